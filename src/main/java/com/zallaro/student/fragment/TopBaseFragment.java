/*
 * Hosts a title bar with a title, an action text and a back button above a FrameLayout that holds
 * a content view supplied by the caller. Callers can assign pendingView before the view hierarchy
 * exists, and onViewCreated then moves it into the container. setContent works only after
 * onCreateView has looked up the container.
 */
package com.zallaro.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallaro.student.R;

public class TopBaseFragment extends BaseFragment {

    /**
     * 用于显示内容的 view
     */
    public View pendingView;
    FrameLayout container;

    public TextView titleView;

    public TextView actionText;

    public ImageButton backButton;

    private void initViews(View rootView) {
        container = (FrameLayout) rootView.findViewById(R.id.container);
        titleView = (TextView) rootView.findViewById(R.id.title);
        actionText = (TextView) rootView.findViewById(R.id.action);
        backButton = (ImageButton) rootView.findViewById(R.id.BackButton);
    }

    public void setContent(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The container is cleared first so it holds a single child, stretched to fill it in both
        // directions.
        container.removeAllViews();
        container.addView(view, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_top_base, container,
                false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingView != null) {
            // Android raises an error when adding a view that already has a parent, so the view is
            // detached first. This matters if it was shown before or if this fragment's view is
            // recreated.
            if (pendingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) pendingView.getParent()).removeView(pendingView);
            }
            setContent(pendingView);
        }
    }
}
