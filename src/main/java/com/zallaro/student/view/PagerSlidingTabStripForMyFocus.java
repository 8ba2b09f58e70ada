/*
 * Binding a pager through setViewPager builds one TextView tab per adapter page and registers the
 * strip as that pager's page listener. From then on onPageScrolled records the page at the left
 * edge and how far it has scrolled, onPageScrollStateChanged snaps both back to the current item
 * once scrolling stops, and each update invalidates so that onDraw repaints the underline and
 * indicator from those two values. The setters store a value and repaint, except the text colour,
 * which is also applied to the existing tabs. Calling setViewPager again replaces every tab.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One equal-width tab per page of the bound pager, titled with the page title. A line along the
 * bottom (the underline) spans the strip, and the indicator sits under the current tab and
 * follows the pager while it scrolls. The indicator is centred under the tab at its set width, or
 * spans the tab when no width is set. Tapping a tab shows its page.
 */
public class PagerSlidingTabStripForMyFocus extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Shared by both rectangles in onDraw; its colour is set before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * The leftmost page the pager shows and the fraction, 0 up to 1, that it has scrolled toward
     * the next page; onDraw blends the two tabs by this fraction.
     */
    private int currentPosition;
    private float currentOffset;
    private int underlineHeight;
    private int underlineColor = 0x1A000000;
    /**
     * 0 means the indicator spans the blended tab; a positive value is a fixed pixel width centred
     * there.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorColor = 0xFF666666;
    private int textColor = 0xFF666666;

    public PagerSlidingTabStripForMyFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw when it has no background, so without this the underline and
        // indicator would never be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Pixel heights, truncated: at density 1.5 the underline is 3 px and the indicator 4 px,
        // since 4.5 is cut down.
        underlineHeight = (int) (2 * density);
        indicatorHeight = (int) (3 * density);
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setTextColorResource(int resId) {
        textColor = ContextCompat.getColor(getContext(), resId);
        // Recolours the tabs that already exist; the stored colour is used for tabs built later.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(textColor);
        }
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first keeps the strip registered only once when setViewPager is called again
        // with the same pager.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        removeAllViews();
        // A pager without an adapter gets no tabs.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(textColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only moves the pager; the pager's scroll callbacks then move the
                    // indicator.
                    PagerSlidingTabStripForMyFocus.this.pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The indicator starts under the pager's current page with no slide in progress.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // The underline runs the full width and is drawn first, so the indicator paints over it.
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            canvas.drawRect(0, height - underlineHeight, getWidth(), height, paint);
        }
        // There is nothing to point at until tabs exist; this also guards a recorded position past
        // the last tab.
        if (getChildCount() == 0 || currentPosition >= getChildCount()) return;
        View tab = getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // While scrolling, both edges move linearly toward the next tab: a tab at 0..100 with the
        // next at 100..200 and offset 0.25 gives 25..125. The last tab has no next tab, so it
        // stays put.
        if (currentOffset > 0f && currentPosition < getChildCount() - 1) {
            View next = getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // A fixed width is re-centred on the blended span: centre 75 with width 40 gives 55..95.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2f;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator follows these scroll calls; onPageSelected is left empty.
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling settles, the fraction is dropped and the pager's chosen item is taken, so
        // a last offset that never reached 0 cannot leave the indicator between two tabs.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPosition = pager.getCurrentItem();
            currentOffset = 0f;
            invalidate();
        }
    }
}
