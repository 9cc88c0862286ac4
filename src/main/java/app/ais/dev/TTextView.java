/*
 * A TextView subtype that UserActivity's handler matches by class and Utils.getControlType maps to
 * code 2.
 */
package app.ais.dev;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TTextView extends TextView {
    public TTextView(Context context) {
        super(context);
    }

    public TTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
