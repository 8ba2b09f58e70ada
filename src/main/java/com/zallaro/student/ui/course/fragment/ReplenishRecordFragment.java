/*
 * Shows the replenish records of one trainee in one group, loaded through an injected presenter.
 * newInstance stores both ids in the arguments and onCreate reads them back. initListener sets up
 * the placeholder helper, the list and an adapter with no data yet, and initData asks the
 * presenter to load. The presenter then calls showLoading, showError, showEmpty or
 * showReplenishRecords, which switch the placeholder and fill the adapter. Those callbacks use
 * stateHelper and adapter, so initListener must have run before any of them.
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
import com.zallaro.student.bean.course.ReplenishRecord;
import com.zallaro.student.ui.course.adapter.ReplenishRecordAdapter;
import com.zallaro.student.ui.course.contract.ReplenishRecordContract;
import com.zallaro.student.ui.course.presenter.ReplenishRecordPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.recyclerview.divider.decoration.DividerBuilder;

import java.util.ArrayList;

public class ReplenishRecordFragment extends BasePresenterFragment<ReplenishRecordPresenter> implements
    ReplenishRecordContract.View2 {

  @BindView(R.id.toolbar)
  Toolbar            toolbar;
  @BindView(R.id.recyclerView_att)
  RecyclerView       recyclerView;

  private int traineeId;
  private int groupId;

  private PlaceholderHelper stateHelper;
  ReplenishRecordAdapter    adapter;


  /**
   * The keys "traineeId" and "groupId" must match the ones read in onCreate, or both ids come back
   * as 0.
   */
  public static ReplenishRecordFragment newInstance(int traineeId, int groupId) {
    Bundle args = new Bundle();
    args.putInt("traineeId", traineeId);
    args.putInt("groupId", groupId);
    ReplenishRecordFragment fragment = new ReplenishRecordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initView() {
    // Injection supplies presenter, which initData and the retry listener depend on.
    getFragmentComponent().inject(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_attendance_detail;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on arguments set by newInstance; getArguments() is called without a null check.
    traineeId = getArguments().getInt("traineeId");
    groupId = getArguments().getInt("groupId");
  }

  @Override protected void initListener() {
    setToolBar(toolbar, R.string.class_replenish);
    // The placeholder wraps the list, so the loading, error and empty states take its place.
    stateHelper = new PlaceholderHelper(recyclerView);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
    recyclerView.addItemDecoration(new DividerBuilder(_mActivity).colorResId(R.color.common_divide).sizeResId(R.dimen.dp05).build());
    adapter = new ReplenishRecordAdapter(null);
    recyclerView.setAdapter(adapter);
  }

  @Override protected void initData() {
    presenter.loadRecords(traineeId, groupId);
  }

  @Override public void showLoading() {
    stateHelper.showLoading();
  }

  @Override public void showError() {
    // The retry button reloads with the same trainee and group ids.
    stateHelper.showNoIntent(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.loadRecords(traineeId, groupId);
      }
    });
  }

  @Override public void showEmpty() {
    stateHelper.showNoDataWithIcon("无补课记录或尚未安排", R.drawable.no_data_replenish, null);
  }

  @Override public void showReplenishRecords(ArrayList<ReplenishRecord> records) {
    // The placeholder is restored first so the list shows again once the records are set.
    stateHelper.restore();
    adapter.setRecords(records);
  }


}
