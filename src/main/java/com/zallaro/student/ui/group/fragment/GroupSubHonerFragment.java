/*
 * Shows a group's honors in a two-column grid with paging, loaded and appended the same way as the
 * course list but without filters. The "data" argument supplies the group, whose id is sent as
 * groupId; loadData starts page one through a LoadStateView while the list is empty, and scrolling
 * to the end appends the next page. The honors list is handed to the adapter once and afterwards
 * only changed in place before adapter.refresh().
 */
package com.zallaro.student.ui.group.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.student.R;
import com.zallaro.student.base.LazyPagerFragment;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.bean.group.Honor;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.adapter.HonorAdapter;
import com.zallaro.student.ui.video.widget.GridSpacingItemDecoration;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.view.LoadStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSubHonerFragment extends LazyPagerFragment {

    View rootView;
    LoadMoreRecyclerView recyclerView;
    LoadStateView stateHelper;

    GroupNew group;

    HonorAdapter adapter;

    private boolean viewCreated;
    private String type;

    /**
     * Same arguments as the course fragment: the group JSON under "data" and "type" fixed to
     * "activity".
     */
    public static GroupSubHonerFragment newInstance(String data) {
        Bundle b = new Bundle();
        b.putString("data", data);
        b.putString("type", "activity");
        GroupSubHonerFragment fragment = new GroupSubHonerFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = JsonUtils.fromJson(getArguments().getString("data"), GroupNew.class);
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and set up once; later calls reuse the view and only rerun loadData.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_sub_honer, null);
            initViews();
        }
        loadData();

        return rootView;
    }

    private void initViews() {
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.rcv);
        adapter = new HonorAdapter(getContext());
        adapter.setHonors(honors);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns with 2dp spacing between items.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 2), false));
        // The footer spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A footer position takes the whole span count of 2 and every other item one
                // column, so the footer never sits beside an honor.
                return adapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setOnLoadMore(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHonors(false);
            }
        });

        viewCreated = true;
    }

    private void loadFirstPage() {
        // Built on first use and reused; its onLoad override is the only caller of
        // loadHonors(true), and onRetry starts it again.
        if (stateHelper == null) {
            stateHelper = new LoadStateView(recyclerView, 0, true) {
                @Override
                public void onLoad() {
                    loadHonors(true);
                }

                @Override
                public void onRetry(int type) {
                    stateHelper.start(1);
                }
            };
        }

        stateHelper.start(1);
    }

    // Next page number, derived from the number of items already loaded
    private int getPageNo(boolean refresh) {
        // Same paging rule as the course list: 15 loaded gives (15+9)/10+1 = 3. The 10 must match
        // pageSize in loadHonors.
        return refresh ? 1 : (honors.size() + 10 - 1) / 10 + 1;
    }

    /**
     * Unlike resetFooterState, the states posted here carry no click listener.
     */
    private void setFooterState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setFooterState(state, null);
            }
        });
    }

    private void resetFooterState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setFooterState(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHonors(false);
                    }
                });
            }
        });
    }

    Handler handler = new Handler();

    List<Honor> honors = new ArrayList<>();

    /**
     * Does nothing while group is null; otherwise sends groupId, pageNo and pageSize.
     */
    private void loadHonors(final boolean refresh) {
        if (group != null) {
            if (!refresh) {
                setFooterState(1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("groupId", group.getGroupId() + "");
            params.put("pageNo", getPageNo(refresh) + "");
            params.put("pageSize", "10");
            addSubscription(RetrofitClient.getDefaultApiService()
                    .getHonorList(params)
                    .compose(ResponseTransformer.applySchedulers())
                    .compose(ResponseTransformers.<Honor>handleListResponse())
                    .lift(new SoftSubscriberOperator<ArrayList<Honor>>())
                    .subscribe(new ResultSubscriber<ArrayList<Honor>>() {
                        @Override
                        public void onSuccess(ArrayList<Honor> newHonors) {
                            // A refresh replaces the whole list; a next page is appended.
                            if (refresh) {
                                honors.clear();
                                honors.addAll(newHonors);
                            } else {
                                honors.addAll(newHonors);

                            }

                            if (honors == null || honors.size() == 0) {
                                stateHelper.showMessage(2, R.drawable.no_data_group_honner, R.string.honer_list_no_data);
                            } else {
                                if (refresh) {
                                    stateHelper.stop();
                                }
                                resetFooterState();
                            }

                            // Posted after the 0 from resetFooterState, so an empty next page with
                            // honors already shown leaves the footer at -1.
                            if (honors != null && honors.size() != 0 && newHonors.size() == 0) {
                                setFooterState(-1);
                            }

                            adapter.refresh();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Any failure with honors already shown only sets footer -2, a failed
                            // refresh included; the state view takes over only when the list is
                            // empty, so its second argument is always true here.
                            if (honors != null && honors.size() != 0) {
                                setFooterState(-2);
                            } else {
                                stateHelper.handleResult(null, honors == null || honors.isEmpty());
                            }
                        }
                    }));
        }
    }

    @Override
    protected void loadData() {
        // An empty type waits for viewCreated and the inherited isLoaded; any other type,
        // including the "activity" from newInstance, loads whenever the list is empty.
        if (TextUtils.isEmpty(type)) {
            if (viewCreated && isLoaded && honors.size() == 0) {
                loadFirstPage();
            }
        } else {
            if (honors.size() == 0) {
                loadFirstPage();
            }
        }
    }
}
