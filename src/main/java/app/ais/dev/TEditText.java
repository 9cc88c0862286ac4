/*
 * An MEditText subtype that UserActivity's handler matches by class and Utils.getControlType maps
 * to code 3.
 */
package app.ais.dev;

import android.content.Context;
import android.util.AttributeSet;
import config.MEditText;

public class TEditText extends MEditText {
    public TEditText(Context context) {
        super(context);
    }

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
