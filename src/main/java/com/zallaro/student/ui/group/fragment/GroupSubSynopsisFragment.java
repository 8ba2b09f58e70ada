/*
 * Shows a group's synopsis in a vertical list: the layout and adapter are built once, and each
 * onCreateView parses the "data" argument again and hands the group to the adapter.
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

import com.zallaro.student.R;
import com.zallaro.student.base.BaseFragment;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.ui.group.adapter.GroupSynopsisAdapter;
import com.zallaro.student.utils.JsonUtils;

public class GroupSubSynopsisFragment extends BaseFragment {

    View rootView;
    RecyclerView recyclerView;

    GroupNew group;

    GroupSynopsisAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept across view recreations so the recycler view and adapter are set up only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_sub_synopsis, null);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv);
            adapter = new GroupSynopsisAdapter(getContext());
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        // Parsed on every call, so the adapter always receives the group from the current
        // arguments.
        group = JsonUtils.fromJson(getArguments().getString("data"), GroupNew.class);
        adapter.setGroup(group);

        return rootView;
    }
}
