/*
 * A RadioButton subtype that UserActivity's handler matches by class and Utils.getControlType maps
 * to code 7.
 */
package app.ais.dev;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TRadioButton extends RadioButton {
    public TRadioButton(Context context) {
        super(context);
    }

    public TRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
