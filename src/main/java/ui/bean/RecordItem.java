/*
 * Holds one list record: id, image address, title and date behind getters and setters. Two public
 * fields carry a newest-version flag and a script address.
 */
package ui.bean;

/**
 * <br>
 * 功 能: 列表记录item<br>
 */
public class RecordItem {
    /**
     * id
     */
    private String mId;
    /**
     * 图片地址
     */
    private String mImgUrl;
    /**
     * 标题
     */
    private String mTitle;
    /**
     * 日期
     */
    private String mDate;

    /**
     * 是否为最新版
     */
    public  boolean mIsNewVersion;

    /**
     * 脚本地址
     */
    public String mScriptUrl;

    /**
     * Only the four private fields are set here. mIsNewVersion starts false and mScriptUrl null
     * until they are assigned directly.
     */
    public RecordItem(String id, String imgUrl, String title, String date) {
        this.mId = id;
        this.mImgUrl = imgUrl;
        this.mTitle = title;
        this.mDate = date;
    }

    public String getDate() {
        return mDate;
    }

    public String getId() {
        return mId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
