/*
 * A Button subtype that UserActivity's handler matches by class and Utils.getControlType maps to
 * code 1.
 */
package app.ais.dev;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TButton extends Button {
    public TButton(Context context) {
        super(context);
    }

    public TButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
