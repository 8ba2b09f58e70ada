/*
 * Shows the group's main page in a recycler view built in code, whose GroupPageAdapter gets the
 * "data" argument both parsed into a group and as the raw string. Carousels in the adapter run
 * only while the fragment is resumed.
 */
package com.zallaro.student.ui.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.student.base.LazyPagerFragment;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.ui.group.adapter.GroupPageAdapter;
import com.zallaro.student.utils.JsonUtils;

public class GroupSubMainPageFragment extends LazyPagerFragment {

    RecyclerView recyclerView;
    GroupNew group;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created once and kept across calls, with over-scroll effects turned off.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        String data = getArguments().getString("data");
        group = JsonUtils.fromJson(data, GroupNew.class);
        // A new adapter is built on every onCreateView and replaces the previous one.
        adapter = new GroupPageAdapter(getActivity(), group, data);
        recyclerView.setAdapter(adapter);


        loadData();

        return recyclerView;
    }

    GroupPageAdapter adapter = null;

    @Override
    public void onPause() {
        // Carousels stop before the base pause and restart after the base resume.
        adapter.stopCarousels();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.startCarousels();
    }

    /**
     * Lazy loading has nothing to do here; all content comes from the adapter.
     */
    @Override
    protected void loadData() {

    }
}
