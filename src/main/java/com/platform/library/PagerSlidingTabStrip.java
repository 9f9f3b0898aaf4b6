/*
 * setViewPager builds the tab TextViews in one horizontal LinearLayout and registers a
 * PageListener, and from then on the pager drives the strip. onPageScrolled stores currentPosition
 * and currentPositionOffset, scrolls the strip and invalidates it, and onDraw reads those two
 * fields to slide the underline toward the next tab. onPageSelected restyles the tabs, and the
 * idle scroll state snaps the strip to the current tab. scrollOffset and tabSwitch are read at
 * scroll and click time, so they take effect whenever they are set.
 */
package com.platform.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs for a ViewPager, one per page title. The selected tab is bold and
 * underlined, and the strip scrolls so that it sits scrollOffset pixels from the left edge. The
 * text and underline colour comes from android:textColor on the strip (dark grey by default).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private final int textColor;
    private ViewPager pager;
    /**
     * Left page of the current swipe. currentPositionOffset is how far, from 0 up to but not
     * including 1, the swipe has moved toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int scrollOffset;
    private boolean tabSwitch = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the tab container at least as wide as the strip, so a few weighted tabs stretch to
        // fill it instead of bunching at the left.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        // Only one attribute is requested, so the colour is at index 0. The TypedArray must be
        // recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        textColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
        indicatorPaint.setColor(textColor);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are fixed here in pixels and truncated. At density 2.75, 3 dp gives 8 px of
        // underline and 16 dp gives 44 px of padding.
        indicatorHeight = (int) (3 * density);
        tabPadding = (int) (16 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager's page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have an adapter");
        }
        // Clearing first lets a new adapter's titles replace the old tabs.
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // WRAP_CONTENT with weight 1 spreads any spare width evenly across the tabs, while
            // longer tabs keep their full width and scroll.
            tabsContainer.addView(createTab(i, adapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new PageListener());
        currentPosition = viewPager.getCurrentItem();
        updateTabStyles(currentPosition);
        // Deferred until after layout, because before layout every tab's getLeft is 0 and the
        // scroll would land in the wrong place.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Distance in pixels from the left edge at which the selected tab is kept.
     */
    public void setScrollOffset(int scrollOffsetPx) {
        scrollOffset = scrollOffsetPx;
    }

    /**
     * Whether tapping a tab switches the pager to its page.
     */
    public void setTabSwitch(boolean tabSwitch) {
        this.tabSwitch = tabSwitch;
    }

    private TextView createTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabSwitch) {
                    pager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            // Unselected tabs keep the RGB of textColor but get alpha 0xAA. For example,
            // 0xFF444444 becomes 0xAA444444.
            tab.setTextColor(isSelected ? textColor : (textColor & 0x00FFFFFF) | 0xAA000000);
        }
    }

    private void scrollToChild(int position, int offsetPx) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // HorizontalScrollView clamps this to its scroll range. A tab at left 300 with offset
            // 0 and scrollOffset 100 scrolls to 200, and a tab at left 50 clamps to 0.
            scrollTo(tab.getLeft() + offsetPx - scrollOffset, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges the same fraction of the way toward the next tab. For a tab spanning 0
        // to 100, a next tab spanning 100 to 220 and an offset of 0.5, the underline runs from 50
        // to 160.
        if (next != null && currentPositionOffset > 0f) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            // The extra scroll is the swipe fraction times the current tab's width, so the strip
            // scrolls smoothly in step with the finger.
            scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Resets the offset so the underline sits fully under the newly selected tab even
            // before any further onPageScrolled call.
            currentPositionOffset = 0f;
            updateTabStyles(position);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the swipe settles, this snaps to the exact tab edge, dropping any leftover
                // from the int cast in onPageScrolled.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }
}
