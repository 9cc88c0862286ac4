/*
 * A CheckBox subtype that UserActivity's handler matches by class and Utils.getControlType maps to
 * code 6.
 */
package app.ais.dev;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class TCheckBox extends CheckBox {
    public TCheckBox(Context context) {
        super(context);
    }

    public TCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
