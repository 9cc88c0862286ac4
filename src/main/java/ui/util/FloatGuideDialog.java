/*
 * Guide dialog with one button that reports true to a registered OnConfirmResult. It takes 80% of
 * the screen width and 40% of its height and is dimmed behind through BaseDialog.
 */
package ui.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jaldelia.R;

public class FloatGuideDialog extends BaseDialog implements View.OnClickListener {

    private Button mButtonOpen;
    private OnConfirmResult mConfirmResult;

    public FloatGuideDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    private void initView() {
        mButtonOpen = findViewById(R.id.dialog_miuiguide_button_open);
        mButtonOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click does not dismiss the dialog, and with no listener set the tap does nothing.
        switch (view.getId()) {
            case R.id.dialog_miuiguide_button_open:
                if (mConfirmResult != null) {
                    mConfirmResult.confirmResult(true);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null until it is in
        // place.
        setContentView(R.layout.dialog_float_guide);
        setDialogSize(0.8f, 0.4f);
        initView();
    }

    public void setConfirmResult(OnConfirmResult result) {
        mConfirmResult = result;
    }


    public interface OnConfirmResult {
        void confirmResult(boolean result);
    }
}
