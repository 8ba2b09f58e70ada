/*
 * Base view for a progress bar whose fill is a LinearLayout inflated from the subclass's
 * getLayoutResId. The constructor adds that layout, then calls initAttributes and initView. These
 * calls run inside the superclass constructor, before the subclass's own field initializers, so
 * those methods must not rely on subclass fields set by initializers. Every setter and every size
 * change goes through refresh, which passes the current values and width to drawProgress and then
 * calls onViewDraw.
 */
package com.zallaro.student.ui.video.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Base of a progress bar with round corners. The subclass's layout is the progress fill; it is
 * redrawn through drawProgress whenever the bar's size or one of its values changes.
 */
public abstract class BaseRoundCornerProgressBar extends LinearLayout {
    private LinearLayout progressLayout;
    /**
     * No code here changes max, so progress is always measured against 100.
     */
    private float max = 100f;
    private float progress;
    private int radius;
    private int padding;
    private int progressColor;

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added by hand, so progressLayout is the inflated
        // root itself; the cast requires that root to be a LinearLayout.
        progressLayout = (LinearLayout) LayoutInflater.from(context).inflate(getLayoutResId(), this, false);
        addView(progressLayout);
        initAttributes(context, attrs);
        initView();
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs);

    protected abstract void initView();

    public abstract int getLayoutResId();

    protected abstract void onViewDraw();

    protected abstract void drawProgress(LinearLayout progressLayout, float max, float progress, float maxWidth, int radius, int padding, int color, boolean tagEnable);

    /**
     * Builds a solid rectangle in the given colour; no corner radius is set here.
     */
    protected GradientDrawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Each setter stores its value and redraws at once, so setting several values calls
     * drawProgress once per call.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        refresh();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        refresh();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        refresh();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fill width depends on getWidth, so it is redrawn whenever layout changes the bar's
        // size.
        refresh();
    }

    /**
     * Before the first layout getWidth is 0, so setters called that early draw with zero width
     * until onSizeChanged runs; tagEnable is always passed as false.
     */
    private void refresh() {
        drawProgress(progressLayout, max, progress, getWidth(), radius, padding, progressColor, false);
        onViewDraw();
    }
}
