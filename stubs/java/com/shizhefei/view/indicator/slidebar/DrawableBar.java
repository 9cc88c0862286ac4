// Stand-in for the tab indicator library's DrawableBar: a drawable resource as the selected tab's bar.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableBar implements ScrollBar {

    protected Drawable drawable;

    /**
     * CENTENT_BACKGROUND, the only gravity, draws the bar centred behind the selected tab.
     */
    public DrawableBar(Context context, int drawableResId, Gravity gravity) {
        // The gravity argument is ignored here; the library's DrawableBar keeps it and places the
        // bar by it.
        drawable = context.getDrawable(drawableResId);
    }

    @Override
    public int getHeight(int tabHeight) {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth(int tabWidth) {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
