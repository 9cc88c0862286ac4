/*
 * Builds a full-width overlay strip anchored to the bottom of the screen, and the strip carries
 * its own window params. ElfinFloatView shows it while the icon is dragged, hides it on release,
 * and asks isInside whether the raw release point landed on it.
 */
package app.ais.dev;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jaldelia.R;

import configutils.DensityUtil;

/**
 * The drop area at the bottom of the screen: invisible until the elfin is dragged, and a drop on
 * it closes the float window.
 */
public class DeleteFloatView extends FrameLayout {

    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    @SuppressLint("WrongConstant")
    public DeleteFloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.delete_floatview, this);
        // This overlay type needs the draw-over-other-apps permission, which MainActivity checks
        // before it starts the service.
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.RGBA_8888;
        // It never takes touches: the drag stays with the elfin window above it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = DensityUtil.dip2px(context, 80);
        // Invisible rather than gone, so it keeps its place on the screen for isInside.
        setVisibility(INVISIBLE);
    }

    /**
     * Hands out the overlay params held in mParams instead of any params assigned by a parent.
     */
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return mParams;
    }

    /**
     * Whether the screen point (rawX, rawY) lies on this view.
     */
    public boolean isInside(float rawX, float rawY) {
        // Compares screen coordinates, which match MotionEvent raw values. The left and top edges
        // count as inside and the right and bottom edges do not: at (0, 1800) with height 200, a y
        // of 1999 is inside and 2000 is not.
        int[] location = new int[2];
        getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + getWidth()
                && rawY >= location[1] && rawY < location[1] + getHeight();
    }
}
