/*
 * Backs a list of log records, one row per RecordItem showing its title and date with a delete
 * icon. getView reuses recycled rows through a ViewHolder whose annotated fields Injector fills
 * from the inflated log_list_item layout. initViews then binds the row's data. Tapping delete
 * removes the record's folder from external storage, drops the record from the list and redraws.
 */
package ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import api.tcapi;

import com.jaldelia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.activity.annotation.Injector;
import ui.activity.annotation.ViewId;
import ui.bean.RecordItem;
import ui.util.FileUtils;

/**
 * 功    能: 日志记录列表的适配器
 */
public class AdapterLogsItem extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<RecordItem> mRecordItemDataList;

    private Dialog mDialog;
    private Context mActivity;

    /**
     * The list is kept by reference, so refreshData also changes the caller's list. Both context
     * fields hold the same object.
     */
    public AdapterLogsItem(Context actyivity, ArrayList<RecordItem> newsItemDataList) {
        mRecordItemDataList = newsItemDataList;
        mContext = actyivity;
        mActivity = actyivity;
    }

    /**
     * 初始化各种控件
     *
     * @param holder     查找控件的管家
     * @param position   位置
     * @param parentView 父控件
     */
    private void initViews(ViewHolder holder, final int position, ViewGroup parentView) {
        // For a position outside the list getItem returns null, and the row's text views keep what
        // they already showed.
        final RecordItem item = getItem(position);
        if (item != null) {
            holder.tvTitle.setText(item.getTitle());
            holder.tvDateTime.setText(item.getDate());
        }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was last bound. notifyDataSetChanged
                // rebinds the visible rows so their listeners get the shifted positions. For
                // example, title log1 maps to the external storage root, then funny_script, then
                // the value of tcapi.getMyPackName(), then log1.
                String title = mRecordItemDataList.get(position).getTitle();
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "funny_script" + File.separator + tcapi.getMyPackName() + File.separator + title;
                File file = new File(filePath);
                FileUtils.deleteAllFilesOfDir(file);
                mRecordItemDataList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mRecordItemDataList != null ? mRecordItemDataList.size() : 0;
    }

    @Override
    public RecordItem getItem(int position) {
        return (mRecordItemDataList != null && position >= 0 && position < mRecordItemDataList.size()) ? mRecordItemDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            mInflater = LayoutInflater.from(mContext);
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it. Storing the holder as the tag lets recycled rows
            // skip the view lookup.
            convertView = mInflater.inflate(R.layout.log_list_item, parentView, false);
            Injector.inject(holder, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        initViews(holder, position, parentView);

        return convertView;
    }


    /**
     * 刷新数据
     * @param dataList
     */
    public void refreshData(ArrayList<RecordItem> dataList) {
        // Clears and refills the existing list object, which may be the list passed to the
        // constructor.
        mRecordItemDataList.clear();
        mRecordItemDataList.addAll(dataList);

        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     * @param dataList
     */
    public void setData(ArrayList<RecordItem> dataList) {
        // Unlike refreshData, this swaps in the given list object itself.
        mRecordItemDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 视图持有者
     */
    private class ViewHolder {
        @ViewId(R.id.tv_date)
        private TextView tvDateTime;
        @ViewId(R.id.tv_title)
        private TextView tvTitle;
        @ViewId(R.id.iv_icon)
        private ImageView ivIcon;
        @ViewId(R.id.iv_delete)
        private ImageView ivDelete;
    }

}
