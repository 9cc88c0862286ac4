/*
 * A Spinner subclass for the config screen that only forwards the plain and XML-inflation
 * constructors to Spinner.
 */
package configviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * 配置界面的下拉框
 */
public class MSpinner extends Spinner {
    public MSpinner(Context context) {
        super(context);
    }

    public MSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
