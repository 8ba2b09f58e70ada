package com.zallaro.student.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;

/**
 * 带有页面加载状态的显示框架。
 * 提供了四种不同类型的状态。
 * 加载：表示数据加载正在进行。
 * 内容：表示数据加载成功，用户正在查看内容。
 * 脱机：表示数据加载失败。
 * 空：表示数据加载成功，但没有结果。
 */
@Deprecated
public class StateView extends FrameLayout implements View.OnClickListener{

    /**
     * Defines different possible states for the StatefulLayout.
     */
    public enum State {
        /**
         * Each value must equal the constant's position in the enum, because fromValue indexes
         * values() directly; reordering or renumbering changes which state a saved or
         * attribute-supplied number maps to.
         */
        CONTENT(0),//代表数据加载成功
        PROGRESS(1),//代表数据的加载过程中
        OFFLINE(2),//代表加载失败
        EMPTY(3),//代表加载数据是空
        ;

        int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * There is no range check: a value outside 0..3, such as 4, throws
         * ArrayIndexOutOfBoundsException.
         */
        static State fromValue(int value) {
            return State.values()[value];
        }
    }

    //状态改变监听接口
    public interface OnStateChangeListener {
        void onStateChanged(View view, State state);
    }

    // The default view for empty state
    private View emptyView;
    // The default view for offline state
    private View offlineView;
    // The default view for progress state
    private View progressView;
    //内容View
    private View contentView;

    private FrameLayout progressContainer;
    private FrameLayout offlineContainer;
    private FrameLayout emptyContainer;

    private TextView emptyTextView;

    private TextView offlineTextView;
    public void setOfflineOnListener(OnOfflineClickListener offlineClickListener) {
        this.offlineClickListener = offlineClickListener;
    }

    public interface OnOfflineClickListener {
        void onOfflineClick(View v);
    }

    private OnOfflineClickListener offlineClickListener;
    @Override
    public void onClick(View v) {
        if (offlineClickListener != null) {
            offlineClickListener.onOfflineClick(v);
        }
    }

    private int emptyImageResource = 0;
    private int offlineImageResource = 0;
    //状态
    private State state = null;
    private int textAppearance;
    private String emptyMessage;
    private String offlineMessage;
    private State initialState;
    //状态改变监听
    private OnStateChangeListener stateChangeListener;
    //是否已初始化
    private boolean initialized;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatefulLayout);
        //文字样式
        textAppearance = a.getResourceId(R.styleable.StatefulLayout_stateTextAppearance, R.style.sfl_TextAppearanceStateDefault);
        //      无可用网络布局
        offlineView = LayoutInflater.from(context).inflate(
                a.getResourceId(R.styleable.StatefulLayout_stateOfflineLayout,  R.layout.common_no_intent), null);
        //空布局
        emptyView = LayoutInflater.from(context).inflate(
                a.getResourceId(R.styleable.StatefulLayout_stateEmptyLayout, R.layout.common_no_data), null);
        //加载布局
        progressView = LayoutInflater.from(context).inflate(
                a.getResourceId(R.styleable.StatefulLayout_stateProgressLayout,R.layout.loading), null);
        //加载背景
        progressView.findViewById(R.id.loading_ll).setBackgroundColor(Color.parseColor("#00000000"));
        // Messages and images are only stored here. The text views are looked up in initViews, and
        // the stored values are applied there.
        if (a.hasValue(R.styleable.StatefulLayout_stateEmptyMessage)) {
            emptyMessage = a.getString(R.styleable.StatefulLayout_stateEmptyMessage);
        }
        if (a.hasValue(R.styleable.StatefulLayout_stateOfflineMessage)) {
            offlineMessage = a.getString(R.styleable.StatefulLayout_stateOfflineMessage);
        }

        if (a.hasValue(R.styleable.StatefulLayout_stateInitial)) {
            initialState = State.fromValue(a.getInt(R.styleable.StatefulLayout_stateInitial, State.CONTENT.getValue()));
        }
        if (a.hasValue(R.styleable.StatefulLayout_stateOfflineImage)) {
            offlineImageResource = a.getResourceId(R.styleable.StatefulLayout_stateOfflineImage, 0);
        }
        if (a.hasValue(R.styleable.StatefulLayout_stateEmptyImage)) {
            emptyImageResource = a.getResourceId(R.styleable.StatefulLayout_stateEmptyImage, 0);
        }
        // The array must not be read after recycle, so every attribute is copied out first.
        a.recycle();
    }

    /**
     * Sets the text displayed in the empty container.
     *
     * @param resId - String resource ID.
     */
    public void setEmptyText(int resId) {
        setEmptyText(getResources().getString(resId));
    }

    /**
     * Sets the text displayed in the empty container.
     *
     * @param text - Text to set.
     */
    public void setEmptyText(CharSequence text) {
        // Before initViews runs, emptyTextView is null and this call does nothing; a message from
        // attributes is still applied later in initViews.
        if (emptyTextView != null) {
            emptyTextView.setText(text);
        }
    }
    /**
     * Sets the image displayed in the empty container.
     */
    public void setEmptyImageDrawable(Drawable drawable) {
        // emptyView exists from the constructor on, so this works before inflation finishes. A
        // null drawable hides the image instead of leaving an empty gap.
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.no_data_img);
        if (imageView != null) {
            imageView.setVisibility(drawable != null ? VISIBLE : View.GONE);
            imageView.setImageDrawable(drawable);
        }
    }
    /**
     * Sets the image displayed in the empty container.
     *
     * @param resId - Drawable resource ID.
     */
    public void setEmptyImageResource(int resId) {
        setEmptyImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * Sets the background color of the empty, offline and progress views.
     */
    public void setLoadingBackground(int color){
        emptyView.setBackgroundColor(color);
        offlineView.setBackgroundColor(color);
        progressView.setBackgroundColor(color);

    }

    /**
     * Sets the text displayed in the offline container.
     *
     * @param resId - String resource ID.
     */
    public void setOfflineText(int resId) {
        setOfflineText(getResources().getString(resId));
    }

    /**
     * Sets the text displayed in the offline container.
     *
     * @param text - Text to set.
     */
    public void setOfflineText(CharSequence text) {
        if (offlineTextView != null) {
            offlineTextView.setText(text);
        }
    }

    /**
     * Sets the image displayed in the offline container.
     */
    public void setOfflineImageDrawable(Drawable drawable) {
        // The offline layout is searched for the same no_data_img id as the empty layout.
        ImageView imageView = (ImageView) offlineView.findViewById(R.id.no_data_img);
        if (imageView != null) {
            imageView.setVisibility(drawable != null ? VISIBLE : View.GONE);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Sets the image displayed in the offline container.
     *
     * @param resId - Drawable resource ID.
     */
    public void setOfflineImageResource(int resId) {
        setOfflineImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * Sets the text color in this text view
     */
    public void setTextColor(int color) {
        ((TextView) emptyView.findViewById(R.id.no_data_txt)).setTextColor(color);
        ((TextView) offlineView.findViewById(R.id.no_data_txt)).setTextColor(color);
    }


    /**
     * Sets the state to CONTENT.
     */
    public void showContent() {
        setState(State.CONTENT);
    }

    /**
     * Sets the state to PROGRESS.
     */
    public void showProgress() {
        setState(State.PROGRESS);
    }

    /**
     * Sets the state to OFFLINE
     */
    public void showOffline() {
        setState(State.OFFLINE);
    }

    /**
     * Sets the state to EMPTY.
     */
    public void showEmpty() {
        setState(State.EMPTY);
    }

    /**
     * Returns the current state of the StatefulLayout.
     * @return Current state.
     */
    public State getState() {
        return state;
    }

    /**
     * Sets current state of the StatefulLayout.
     *
     * @param state - The state to switch to.
     */
    public void setState(State state) {
        // The state is recorded even before initViews has created the containers. The listener
        // fires on every call, including a repeat of the current state.
        this.state = state;
        if (contentView != null) {
            contentView.setVisibility(state == State.CONTENT ? View.VISIBLE : View.GONE);
        }
        if (progressContainer != null) {
            progressContainer.setVisibility(state == State.PROGRESS ? View.VISIBLE : View.GONE);
        }
        if (offlineContainer != null) {
            offlineContainer.setVisibility(state == State.OFFLINE ? View.VISIBLE : View.GONE);
            // The whole offline container forwards taps to onClick and then to
            // OnOfflineClickListener, but only while it exists and after the first setState.
            offlineContainer.setOnClickListener(this);
        }
        if (emptyContainer != null) {
            emptyContainer.setVisibility(state == State.EMPTY ? View.VISIBLE : View.GONE);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, state);
        }
    }

    /**
     * Specifies an OnStateChangeListener that's called every time when the state changes on
     * StatefulLayout.
     *
     * @param listener - Interface that contains onStateChanged() method to be called.
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The guard keeps a second onFinishInflate from adding the state layout and its views
        // twice.
        if (!initialized) {
            initViews();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under "instanceState" so the state number can travel beside
        // it; onRestoreInstanceState unwraps it before handing it back to super.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        saveState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The state is applied before super restores the nested state; anything other than a
            // Bundle is passed on unchanged.
            restoreState(bundle);
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    public void saveState(Bundle outItem) {
        // When no state was ever set, nothing is written, and restoreState then reads getInt's
        // default of 0, which is CONTENT.
        if (state != null) {
            outItem.putInt("stateful_layout_state", state.getValue());
        }
    }

    public State restoreState(Bundle inState) {
        State restoredState = State.fromValue(inState.getInt("stateful_layout_state"));
        // A restored PROGRESS is returned but not applied, so the views keep whatever state they
        // already have, such as the initial state from attributes.
        if(!restoredState.name().equals("PROGRESS")){
            setState(restoredState);
        }
        return restoredState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initViews() {
        // The content must be the first child declared in XML. view_stateful is added after it, so
        // FrameLayout draws the state containers over the content.
        contentView = this.getChildAt(0);
        // Inflating against this with attachToRoot false resolves the layout params for a
        // FrameLayout; addView then attaches it. The container lookups below only work after this
        // add.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_stateful, this, false));

        //加载状态
        progressContainer = (FrameLayout) this.findViewById(R.id.container_progress);
        progressContainer.addView(progressView);

        //离线状态
        offlineContainer = (FrameLayout) this.findViewById(R.id.container_offline);
        offlineContainer.addView(offlineView);

        //空状态
        emptyContainer = (FrameLayout) this.findViewById(R.id.container_empty);
        emptyContainer.addView(emptyView);

        emptyTextView = (TextView) emptyView.findViewById(R.id.no_data_txt);
        if (emptyTextView != null && emptyMessage != null) {
            setEmptyText(emptyMessage);
        }

        offlineTextView = (TextView) offlineView.findViewById(R.id.no_data_txt);
        if (offlineTextView != null && offlineMessage != null) {
            setOfflineText(offlineMessage);
        }

        if (offlineImageResource != 0) {
            setOfflineImageResource(offlineImageResource);
        }

        if (emptyImageResource != 0) {
            setEmptyImageResource(emptyImageResource);
        }
        // Without an initial-state attribute, no visibility is changed until a show method or
        // setState is called.
        if (initialState != null) {
            setState(initialState);
        }
        initialized = true;
    }

}
