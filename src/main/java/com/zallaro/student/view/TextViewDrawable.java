/*
 * Sizes the four compound drawables of an AppCompat text view from per-side width and height
 * attributes, where 0 keeps the drawable's intrinsic size. The attributes are read once at
 * construction. Each time the view's size changes, every present drawable gets new bounds, and the
 * set is applied again with setCompoundDrawables, which draws them at those bounds. With
 * centeredText off, side drawables move up toward the first text line and top or bottom drawables
 * move toward the left edge.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zallaro.student.R;

/**
 * TextView 可以在上下左右设置图标，可以设置图标的大小
 */
public class TextViewDrawable extends AppCompatTextView {

    private int topWidth;
    private int topHeight;
    private int leftWidth;
    private int leftHeight;
    private int rightWidth;
    private int rightHeight;
    private int bottomWidth;
    private int bottomHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Defaults to true both here and in readAttributes; when true, each drawable's bounds start at
     * 0,0 and it stays where the text view places it.
     */
    private boolean centeredText = true;
    private boolean measured = false;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Any dimension attribute left out reads as 0, which setDrawableBounds turns into the
     * drawable's intrinsic size on that axis.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        leftWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftWidth, 0);
        topWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopWidth, 0);
        rightWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightWidth, 0);
        bottomWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomWidth, 0);
        leftHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftHeight, 0);
        topHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopHeight, 0);
        rightHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightHeight, 0);
        bottomHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomHeight, 0);
        centeredText = a.getBoolean(R.styleable.TextViewDrawable_centeredText, true);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The array comes back in left, top, right, bottom order, matching the index passed to
        // setDrawableBounds. Bounds are applied only here, so drawables set after the last size
        // change keep the bounds they came with until the size changes again.
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];

        if (left != null) {
            setDrawableBounds(left, 0, leftWidth, leftHeight);
        }

        if (top != null) {
            setDrawableBounds(top, 1, topWidth, topHeight);
        }

        if (right != null) {
            setDrawableBounds(right, 2, rightWidth, rightHeight);
        }

        if (bottom != null) {
            setDrawableBounds(bottom, 3, bottomWidth, bottomHeight);
        }

        setCompoundDrawables(left, top, right, bottom);
    }

    private void setDrawableBounds(Drawable drawable, int index, int width, int height) {
        int actualWidth = width == 0 ? drawable.getIntrinsicWidth() : width;
        int actualHeight = height == 0 ? drawable.getIntrinsicHeight() : height;
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        // top and bottom share the same bounds
        switch(index) {
            case 0: // left
            case 2: // right

                if (centeredText) {
                    top = 0;
                } else {
                    // Moves the drawable up by half the text block height, down by half a line,
                    // then down by the top padding; with 3 lines of height 40 and paddingTop 10
                    // this gives -(120)/2 + 20 + 10 = -30.
                    top =  - (getLineCount() * getLineHeight()) /2 + getLineHeight()/2 + getPaddingTop();
                }

                right = left + actualWidth;
                bottom = top + actualHeight;
                break;
            case 1: // top
            case 3: // bottom
                if (centeredText) {
                    left = 0;
                } else {
                    // This is an offset from the horizontally centered spot where the text view
                    // draws the drawable; with viewWidth 200 and actualWidth 40, left is -100 + 20
                    // = -80.
                    left =  - viewWidth/2 + actualWidth/2;
                }
                right = left + actualWidth;
                top = 0;
                bottom = top + actualHeight;
                break;
        }
        drawable.setBounds(left, top, right, bottom);
    }
}
