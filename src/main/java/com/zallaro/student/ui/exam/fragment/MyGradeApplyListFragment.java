/*
 * Shows the exam applications for one examId, with pull-to-refresh and loading, empty and error
 * placeholders. Arguments from newInstance are read in onCreate. initListener builds the toolbar,
 * adapter and refresh handler, and initData starts the first load through the presenter. The
 * presenter reports back through hideContent, showEmpty, showError or showApplyList, and each of
 * these except hideContent also ends any running refresh. DetailHolder events from the detail
 * screen either patch one row in place or force a full reload.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.MyApplyListModel;
import com.zallaro.student.event.DetailHolder;
import com.zallaro.student.ui.exam.contract.MyApplyListContract;
import com.zallaro.student.ui.exam.adapter.MyGradeApplyListAdapter;
import com.zallaro.student.ui.exam.presenter.ApplyListPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.PtrClassicFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrHandler;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGradeApplyListFragment extends BasePresenterFragment<ApplyListPresenter> implements MyApplyListContract.View2 {
    private static final String TYPE = "type";
    private static final String EXAM_ID = "examId";
    private static final String ASSOC_TYPE = "assocType";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    private int type;
    private MyGradeApplyListAdapter adapter;
    private int examId;
    private PlaceholderHelper emptyHelper;
    private int assocType;

    public static MyGradeApplyListFragment newInstance(int type, int examId, int assocType) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putInt(EXAM_ID, examId);
        args.putInt(ASSOC_TYPE, assocType);
        MyGradeApplyListFragment fragment = new MyGradeApplyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to type 0, examId 0 and assocType 1; with no arguments at
            // all, the fields keep Java's default of 0.
            type = getArguments().getInt(TYPE, 0);
            examId = getArguments().getInt(EXAM_ID, 0);
            assocType = getArguments().getInt(ASSOC_TYPE, 1);
        }
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_grade_apply_list;
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);

        // Type 2 titles the screen as history; any other type gets the plain exam title.
        setToolBar(toolbar, type == 2 ? R.string.my_exam_history : R.string.my_exam);

        adapter = new MyGradeApplyListAdapter((SupportActivity) _mActivity, type, examId);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        emptyHelper = new PlaceholderHelper(ptr);

        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                presenter.loadApplyList(examId, false);
            }
        });
    }

    @Override
    protected void initData() {
        // The initial load passes true, while pull-to-refresh, the error retry and event-driven
        // reloads pass false.
        presenter.loadApplyList(examId, true);
    }

    @Override
    public void showEmpty() {
        ptr.refreshComplete();
        emptyHelper.showNoDataWithIcon("\u6682\u65e0\u8003\u7ea7", R.drawable.no_data_exam, null);
    }

    @Override
    public void showError() {
        ptr.refreshComplete();
        // Tapping the error placeholder retries with the same call a pull refresh makes.
        emptyHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadApplyList(examId, false);
            }
        });
    }

    @Override
    public void showApplyList(ArrayList<MyApplyListModel> models) {
        // Brings back the content and ends the refresh before handing the new list to the adapter.
        emptyHelper.restore();
        ptr.refreshComplete();
        adapter.setData(models);
    }

    @Override
    public void hideContent() {
        emptyHelper.showLoading();
    }

    @Override
    public void onDestroyView() {
        // Ends any refresh still in progress before the view is torn down; the EventBus
        // registration from initListener is removed after the base teardown.
        ptr.refreshComplete();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DetailHolder holder) {
        // update item
        if (holder.detail != null && holder.detail.getId() > 0) {
            // Finds the row whose applyId equals the event's detail id and copies the status, fee,
            // name, exam number, subject and levels onto it, so a cancel or refund on the detail
            // screen shows here without a reload.
            ArrayList<MyApplyListModel> models = adapter.getModels();
            // If no row matches, dataIndex stays 0 and row 0 is redrawn with unchanged data.
            int dataIndex = 0;
            for (int index = 0; index < models.size(); index++) {
                MyApplyListModel model = models.get(index);
                if (model.getApplyId() == holder.detail.getId()) {
                    dataIndex = index;
                    model.setStatus(holder.detail.getStatus());
                    model.setSupplyFee(holder.detail.getSupplyFee());
                    model.setName(holder.detail.getName());
                    model.setExamNo(holder.detail.getExamNo());
                    model.setSubject(holder.detail.getSubject());
                    model.setLevels(holder.detail.getLevels());
                    break;
                }
            }
            adapter.notifyItemChanged(dataIndex);
        } else {
            // A null detail or an id of zero or less, as posted when the detail screen reloads,
            // triggers a full list reload instead.
            presenter.loadApplyList(examId, false);
        }
    }
}
