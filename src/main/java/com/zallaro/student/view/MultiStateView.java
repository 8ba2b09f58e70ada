/*
 * setViewState leaves the placeholder for the state as the only visible placeholder and shows the
 * layout's own children only in the content state; getStateView inflates and adds each placeholder
 * the first time it is asked for. A state with no placeholder and not the content state hides
 * every child.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zallaro.student.R;

/**
 * Shows either its content (the children from the layout) or one of the shared placeholder
 * layouts: loading, no data or network error. The placeholders are inflated on first use.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewState(int state) {
        viewState = state;
        // Fetched before the loop so a freshly inflated placeholder is already a child and is
        // shown by it.
        View stateView = getStateView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Placeholders are told apart by identity with the three fields; every other child
            // counts as content.
            boolean placeholder = child == loadingView || child == emptyView || child == errorView;
            if (placeholder) {
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == VIEW_STATE_CONTENT ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Switches to the state and has a tap on that state's view call the listener.
     */
    public void setViewState(int state, final OnRetryListener listener) {
        setViewState(state);
        View stateView = getStateView(state);
        if (stateView != null) {
            // A null listener removes any earlier click listener; the content state has no state
            // view, so nothing is set.
            stateView.setOnClickListener(listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry(v);
                }
            });
        }
    }

    public int getViewState() {
        return viewState;
    }

    private View getStateView(int state) {
        switch (state) {
            case VIEW_STATE_LOADING:
                if (loadingView == null) loadingView = inflateState(R.layout.loading);
                return loadingView;
            case VIEW_STATE_EMPTY:
                if (emptyView == null) emptyView = inflateState(R.layout.common_no_data);
                return emptyView;
            case VIEW_STATE_ERROR:
                if (errorView == null) errorView = inflateState(R.layout.common_no_intent);
                return errorView;
            default:
                return null;
        }
    }

    private View inflateState(int layout) {
        // Inflated against this view so the layout's params apply, then added hidden until
        // setViewState's loop shows it.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public interface OnRetryListener {
        void onRetry(View view);
    }
}
