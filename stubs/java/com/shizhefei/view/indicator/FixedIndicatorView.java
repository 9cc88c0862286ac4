// Stand-in for the tab indicator library's FixedIndicatorView: the row of tabs with the selected one marked.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.function.IntConsumer;

public class FixedIndicatorView extends LinearLayout {

    OnTransitionTextListener transitionListener;
    ScrollBar scrollBar;
    IntConsumer onTabClick;
    private int current = -1;

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Fills the row with the adapter's tabs in order; a click on a tab hands its position to onTabClick. */
    void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            int position = i;
            View tab = adapter.getViewForTab(i, null, this);
            tab.setOnClickListener(v -> onTabClick.accept(position));
            addView(tab);
        }
    }

    void setCurrentItem(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (transitionListener != null) {
                transitionListener.onTransition(getChildAt(i), i == position);
            }
        }
        invalidate();
    }

    int getCurrentItem() {
        return current;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View tab = getChildAt(current);
        if (scrollBar != null && tab != null) {
            // Sized by the bar from the tab's size, centred behind the tab.
            int w = scrollBar.getWidth(tab.getWidth());
            int h = scrollBar.getHeight(tab.getHeight());
            int left = tab.getLeft() + (tab.getWidth() - w) / 2;
            int top = tab.getTop() + (tab.getHeight() - h) / 2;
            Drawable drawable = scrollBar.getDrawable();
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
