// Stand-in for the tab indicator library's scroll bar: the mark drawn on the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.drawable.Drawable;

public interface ScrollBar {

    /**
     * Only one value, unlike the library's several gravities.
     */
    enum Gravity {
        /** Centred behind the selected tab. */
        CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    Drawable getDrawable();
}
