/*
 * Shows a pull-to-refresh list of messages for the one notice type passed to newInstance. onCreate
 * reads the type, initView injects the presenter, initListener builds the toolbar, adapter and
 * refresh handler, and initData starts the first load. The presenter answers through showLoading,
 * showError and showMessageList, which switch the PlaceholderHelper between loading, retry, empty
 * and list states. The messages list is created once and shared with the adapter, so later results
 * are copied into it in place.
 */
package com.zallaro.student.ui.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.MsgListModel;
import com.zallaro.student.ui.course.adapter.TipsCenterAdapter;
import com.zallaro.student.ui.course.adapter.TipsListAdapter;
import com.zallaro.student.ui.course.contract.MsgListContract;
import com.zallaro.student.ui.course.presenter.TipsListPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.PtrClassicFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrHandler;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;

import java.util.ArrayList;

public class TipsListFragment extends BasePresenterFragment<TipsListPresenter> implements MsgListContract.View2 {
    /**
     * Bundle key that carries the notice type from newInstance to onCreate.
     */
    private static final String KEY_DATA = "noticeType";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.frameLayout)
    PtrClassicFrameLayout frameLayout;

    private PlaceholderHelper stateHelper;
    private ArrayList<MsgListModel> messages;
    private TipsListAdapter adapter;
    private int noticeType;

    /**
     * Passing the type through arguments lets onCreate read it back even when the fragment is
     * re-created from saved state.
     */
    public static TipsListFragment newInstance(int noticeType) {
        Bundle bunlde = new Bundle();
        bunlde.putInt(KEY_DATA, noticeType);
        TipsListFragment fragment = new TipsListFragment();
        fragment.setArguments(bunlde);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the key is missing from the arguments bundle.
        noticeType = getArguments().getInt(KEY_DATA, 0);
    }

    @Override
    protected void initView() {
        // Sets presenter; initData and the refresh handler call presenter, so this must run before
        // either of them.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tips_list;
    }

    @Override
    protected void initListener() {
        // The toolbar title is the name TipsCenterAdapter maps from this notice type.
        setToolBar(toolbar, TipsCenterAdapter.getNoticeTypeName(noticeType));

        stateHelper = new PlaceholderHelper(frameLayout);
        // The adapter holds this same list instance, so showMessageList clears and refills it
        // rather than assigning a new one.
        messages = new ArrayList<>();
        adapter = new TipsListAdapter(_mActivity, messages, this, noticeType);
        // The adapter is wrapped before being set on the RecyclerView.
        HeaderWrapperAdapter wrapperAdapter = new HeaderWrapperAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(wrapperAdapter);

        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull gesture reloads with false, while initData and the retry click pass true.
                presenter.loadList(false, noticeType);
            }
        });
    }

    /**
     * Ends the pull indicator; both result callbacks call it, whether the load was started by a
     * pull or not.
     */
    void refreshComplete() {
        frameLayout.refreshComplete();
    }

    @Override
    protected void initData() {
        presenter.loadList(true, noticeType);
    }

    @Override
    public void showLoading() {
        stateHelper.showLoading();
    }

    @Override
    public void showError() {
        // Stops the pull indicator first so it does not keep spinning after a failure.
        refreshComplete();

        // The retry placeholder only replaces the list while nothing is shown yet
        if (adapter.getItemCount() == 0) {
            stateHelper.showNoIntent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadList(true, noticeType);
                }
            });
            return;
        }
        // Items are already on screen, so the placeholder is removed and the old list stays
        // visible.
        stateHelper.restore();
    }

    @Override
    public void showMessageList(ArrayList<MsgListModel> messages) {
        refreshComplete();
        // Any loading or error placeholder is removed before the new result is shown.
        stateHelper.restore();

        // Non-empty data replaces the shared list and refreshes the adapter; null or empty data
        // shows the no-message placeholder instead.
        if (messages != null && messages.size() > 0) {
            this.messages.clear();
            this.messages.addAll(messages);
            adapter.notifyDataSetChanged();
            return;
        }
        stateHelper.showNoDataWithIcon("暂无消息", R.drawable.no_data_message, null);
    }
}
