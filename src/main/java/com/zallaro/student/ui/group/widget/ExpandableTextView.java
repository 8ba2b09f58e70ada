package com.zallaro.student.ui.group.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;

/**
 * A vertical container that needs children with ids expandable_text and expand_collapse, and
 * optionally expand_button_text. Text longer than maxCollapsedLines lines is cut, with a toggle to
 * show it in full.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    /**
     * The ImageButton that expands or collapses the TextView.
     */
    protected ImageButton expandButton;
    /**
     * The TextView that holds and displays the text.
     */
    protected TextView contentText;
    private TextView expandButtonText;
    /**
     * Listener that will be called when the TextViews expanded or collapsed state changes.
     */
    private OnExpandStateChangeListener listener;
    /**
     * The States of {@link #contentText}.
     */
    private SparseBooleanArray expandStates;
    /**
     * The Drawable that should be set, when text is collapsed.
     */
    private Drawable expandIcon;
    /**
     * The Drawable that should be set, when text is expanded.
     */
    private Drawable collapseIcon;
    /**
     * The Text that should be set, when text is collapsed.
     */
    private String expandText;
    /**
     * The Text that should be set, when text is expanded.
     */
    private String collapseText;
    /**
     * The height of this view in collapsed state.
     */
    private int collapsedHeight;
    /**
     * The extra bottom margin of the TextView.
     */
    private int textBottomOffset;

    /**
     * True, when a layout pass is required.
     */
    private boolean needsMeasure;
    /**
     * Determines the number of lines, before the TextView is collapsed.
     */
    private int maxCollapsedLines;
    /**
     * The duration of the collapse and expand animations.
     */
    private int animDuration;
    /**
     * The alpha value to start the expand/collapse animation with.
     */
    private float startAlpha;
    /**
     * The full height of the text, including the compound padding.
     */
    private int heightDiff;
    /**
     * True, when the content is currently collapsed.
     */
    private boolean collapsed = true;
    /**
     * True, when animation is still running.
     */
    private boolean animating;
    /**
     * The position of the TextView in its parent ListView.
     */
    private int position;
    private boolean hasIcon;

    private boolean showExpandText;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // The button is visible only when onMeasure found more lines than the limit, so text that
        // fits ignores clicks.
        if (expandButton.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        if (hasIcon) {
            expandButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);
        }
        // Same condition initViews uses to look up expandButtonText, so the label is updated only
        // when it was set up.
        if (showExpandText && expandButtonText != null && !TextUtils.isEmpty(expandText) && !TextUtils.isEmpty(collapseText)) {
            expandButtonText.setVisibility(View.VISIBLE);
            expandButtonText.setText(collapsed ? expandText : collapseText);
        }
        // The state is stored per list position so a recycled row can restore it through
        // setTextWithState.
        if (expandStates != null) {
            expandStates.put(position, collapsed);
        }
        animating = true;
        Animation animation;
        if (collapsed) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // The target is the current height plus the full text height minus the shown text
            // height. For example, container 300, shown text 200 and full text 500 give 600.
            animation = new ExpandAnimation(this, getHeight(), getHeight() + heightDiff - contentText.getHeight());
        }
        // The final frame is held until onAnimationEnd clears it.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(contentText, startAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (listener != null) {
                    listener.onExpandStateChanged(contentText, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation is running, intercept all the touch events to disable the buttons.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The two-pass measurement runs only after setText; all other passes measure normally.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Setup with optimistic case
        // i.e. Everything fits. No button needed
        needsMeasure = false;
        expandButton.setVisibility(GONE);
        if (expandButtonText != null) {
            expandButtonText.setVisibility(GONE);
        }
        contentText.setMaxLines(Integer.MAX_VALUE);
        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentText.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // Doesn't fit in collapsed mode. Collapse text view as needed. Show
        // button.
        heightDiff = getTextHeight(contentText);
        if (collapsed) {
            contentText.setMaxLines(maxCollapsedLines);
        }
        expandButton.setVisibility(View.VISIBLE);
        if (expandButtonText != null) {
            expandButtonText.setVisibility(View.VISIBLE);
        }
        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // collapsedHeight is recorded only in the cut state. textBottomOffset is read after layout
        // through post, because heights are not final during measuring.
        if (collapsed) {
            // Gets the margin between the TextView's bottom and the ViewGroup's bottom
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    textBottomOffset = ExpandableTextView.this.getHeight() - contentText.getHeight();
                }
            });
            collapsedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Set the TextView's text content.
     */
    public void setText(CharSequence text) {
        needsMeasure = true;
        contentText.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTextWithState(CharSequence text, SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;
        // Positions not yet stored default to true, the cut state.
        boolean isCollapsed = expandStates.get(position, true);

        clearAnimation();
        collapsed = isCollapsed;
        if (hasIcon) {
            expandButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);
        }

        setText(text);
        // Height gets cached
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Force layout pass
        requestLayout();
    }

    /**
     * Returns the {@link #contentText}'s text content.
     */
    public CharSequence getText() {
        // Null until onFinishInflate has run.
        return contentText == null ? "" : contentText.getText();
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by their R.styleable.ExpandableTextView_* index constants
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Defaults are 8 lines, 300 ms and a start alpha of 0.7. Missing icons fall back to
        // text_open and text_close.
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        startAlpha = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        expandIcon = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseIcon = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

        showExpandText = typedArray.getBoolean(R.styleable.ExpandableTextView_showExpandText, false);
        collapseText = typedArray.getString(R.styleable.ExpandableTextView_collapseText);
        expandText = typedArray.getString(R.styleable.ExpandableTextView_expandText);
        hasIcon = typedArray.getBoolean(R.styleable.ExpandableTextView_showIcon, true);
        if (expandIcon == null) {
            expandIcon = getDrawable(getContext(), R.drawable.text_open);
        }
        if (collapseIcon == null) {
            collapseIcon = getDrawable(getContext(), R.drawable.text_close);
        }
        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // Hidden until setText receives non-empty text.
        setVisibility(GONE);
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.expandable_text);
        contentText.setOnClickListener(this);
        expandButton = (ImageButton) findViewById(R.id.expand_collapse);
        if (hasIcon) {
            expandButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);
        }
        expandButton.setOnClickListener(this);
        if (showExpandText && !TextUtils.isEmpty(expandText) && !TextUtils.isEmpty(collapseText)) {
            expandButtonText = (TextView) findViewById(R.id.expand_button_text);
            expandButtonText.setText(collapsed ? expandText : collapseText);
            expandButtonText.setOnClickListener(this);
        }
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View view, float alpha) {
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            // Before Honeycomb, alpha is applied through a zero-length AlphaAnimation held by
            // fillAfter.
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    private static Drawable getDrawable(Context context, int resId) {
        Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(resId, context.getTheme());
        } else {
            return resources.getDrawable(resId);
        }
    }

    /**
     * Bottom of the last line plus the top and bottom compound padding. For example, 10 lines of
     * 40 px with 16 px padding give 416. Requires a laid-out TextView, since getLayout is used.
     */
    private static int getTextHeight(TextView textView) {
        int lineBottom = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return lineBottom + padding;
    }

    /**
     * Simple Listener to get informed when the expanded state of a TextView changes.
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished.
         *
         * @param textView   - TextView being expanded/collapsed.
         * @param isExpanded - The current state.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    class ExpandAnimation extends Animation {

        private final int startHeight;
        private final int endHeight;
        private final View animatedView;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.animatedView = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear interpolation: from 300 to 600 at 0.5 gives 450. The text's max height is
            // kept textBottomOffset below the container.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentText.setMaxHeight(newHeight - textBottomOffset);
            // The fade from startAlpha to 1 is skipped when startAlpha is already 1.
            if (Float.compare(startAlpha, 1f) != 0) {
                float alpha = startAlpha + (1 - startAlpha) * interpolatedTime;
                setViewAlpha(contentText, alpha);
            }
            animatedView.getLayoutParams().height = newHeight;
            animatedView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
