/*
 * Shows one student's leave record for a class session and lets the user apply for leave or cancel
 * it. onCreate reads the trainee, session and class ids from the arguments, and initData asks the
 * presenter to load the record. showLeave fills the text rows and sets the status field and the
 * action button from it. A throttled click hands the status to the presenter, and its
 * confirmLeaveAction callback opens a confirmation dialog whose positive button calls submitLeave.
 * onLeaveActionDone then switches status between 1 and 2, so the next click does the opposite
 * action.
 */
package com.zallaro.student.ui.course.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.ui.course.contract.LeaveDetailContract;
import com.zallaro.student.ui.course.presenter.LeaveDetailPresenter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 请假详情
 */
public class LeaveOperatingFragment extends BasePresenterFragment<LeaveDetailPresenter> implements LeaveDetailContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_name)
    TextView stuName;
    @BindView(R.id.leave_class)
    TextView leaveClass;
    @BindView(R.id.leave_class_num)
    TextView leaveClassNum;
    @BindView(R.id.class_time)
    TextView classTime;
    @BindView(R.id.remark)
    TextView reamk;
    @BindView(R.id.leave_time)
    TextView leaveTime;
    @BindView(R.id.confirm)
    TextView confirmTv;
    @BindView(R.id.remark_title)
    TextView remarkTitle;
    @BindView(R.id.info_body)
    LinearLayout infoBody;

    private int traineeId;
    private int classTimeId;
    private int classId;
    /**
     * Leave status from the last load or action: 0 hides the button, 1 offers applying, 2 offers
     * cancelling; it stays 0 until showLeave runs.
     */
    private int status;

    private PlaceholderHelper statusLayout;

    public static LeaveOperatingFragment newInstance(int traineeId, int classTimeId, int classId) {
        Bundle bundle = new Bundle();
        bundle.putInt("traineeId", traineeId);
        bundle.putInt("classTimeId", classTimeId);
        bundle.putInt("classId", classId);
        LeaveOperatingFragment fragment = new LeaveOperatingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        traineeId = getArguments().getInt("traineeId");
        classTimeId = getArguments().getInt("classTimeId");
        classId = getArguments().getInt("classId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_operating;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.leave_title);
        // INVISIBLE hides the button but keeps its space, and a hidden view receives no touches,
        // so clicks only arrive once showLeave has shown it.
        confirmTv.setVisibility(View.INVISIBLE);
        statusLayout = new PlaceholderHelper(infoBody);
        // throttleFirst passes the first click and drops the others for one second: taps at 0.0 s,
        // 0.4 s and 1.3 s forward the first and third, so a double tap cannot start two actions.
        com.jakewharton.rxbinding.view.RxView.clicks(confirmTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only -1 is filtered here; any other status, including one showLeave does not
                // match, reaches the presenter.
                if (status != -1)
                    presenter.handleLeaveCheckResult(status);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_att_leave, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The leave-record item opens LeaveRecordFragment for the same trainee and class; any
        // other item goes to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case R.id.item_leave_recode:
                start(LeaveRecordFragment.newInstance(traineeId, classId));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void initData() {
        presenter.loadLeave(traineeId, classTimeId);
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void showLoadError() {
        statusLayout.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadLeave(traineeId, classTimeId);
            }
        });
    }

    @Override
    public void showLeave(LeaveModel data) {
        statusLayout.restore();
        // data must be non-null. Optional rows with an empty value are set to GONE, which also
        // frees their space, and a later load that has a value makes them VISIBLE again.
        if (TextUtils.isEmpty(data.getTraineeName())) {
            stuName.setVisibility(View.GONE);
        } else {
            stuName.setVisibility(View.VISIBLE);
            // Each row comes from a format resource filled with the value and parsed with
            // Html.fromHtml, so the resource text may contain markup.
            stuName.setText(Html.fromHtml(String.format(getString(R.string.leave_stu_name), data.getTraineeName())));
        }
        leaveClass.setText(Html.fromHtml(String.format(getString(R.string.leave_class_name), data.getCourseName())));
        leaveClassNum.setText(Html.fromHtml(String.format(getString(R.string.leave_class_num), data.getClassTimeNo())));
        classTime.setText(Html.fromHtml(String.format(getString(R.string.leave_class_time), data.getTime())));
        if (TextUtils.isEmpty(data.getLeaveTime())) {
            leaveTime.setVisibility(View.GONE);
        } else {
            leaveTime.setVisibility(View.VISIBLE);
            leaveTime.setText(Html.fromHtml(String.format(getString(R.string.leave_time), data.getLeaveTime())));
        }
        if (TextUtils.isEmpty(data.getRemark())) {
            reamk.setVisibility(View.GONE);
            remarkTitle.setVisibility(View.GONE);
        } else {
            reamk.setVisibility(View.VISIBLE);
            // When a remark time exists, it goes on a second line under the remark.
            if (!TextUtils.isEmpty(data.getRemarkTime())) {
                reamk.setText(data.getRemark() + "\n" + data.getRemarkTime());
            } else {
                reamk.setText(data.getRemark());
            }
            remarkTitle.setText(Html.fromHtml(getString(R.string.leave_remark)));
        }

        // The status is kept for the click handler. The button is made visible first and hidden
        // again for 0; any value other than 0, 1 or 2 leaves it visible with the layout's own text
        // and background.
        status = data.getStatus();
        confirmTv.setVisibility(View.VISIBLE);
        if (status == 0) {
            confirmTv.setVisibility(View.GONE);
        } else if (status == 1) {
            confirmTv.setBackgroundResource(R.drawable.btn_primary);
            confirmTv.setText(getString(R.string.leave_apply));
        } else if (status == 2) {
            confirmTv.setBackgroundResource(R.drawable.btn_primary);
            confirmTv.setText(getString(R.string.leave_cancel));
        }
    }

    @Override
    public void confirmLeaveAction(boolean isSubmit) {
        // Both branches build the same dialog with different messages; the negative button has a
        // null listener and only dismisses it, and the positive one calls submitLeave with
        // isSubmit passed through.
        if (isSubmit) {
            new AlertDialog.Builder(_mActivity)
                    .setMessage(_mActivity.getString(R.string.isLeave))
                    .setNegativeButton(_mActivity.getString(R.string.cancel), null)
                    .setPositiveButton(_mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.submitLeave(true, traineeId, classTimeId);
                        }
                    }).show();
        } else {
            new AlertDialog.Builder(_mActivity)
                    .setMessage(_mActivity.getString(R.string.isLeave_cancel))
                    .setNegativeButton(_mActivity.getString(R.string.cancel), null)
                    .setPositiveButton(_mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.submitLeave(false, traineeId, classTimeId);
                        }
                    }).show();
        }
    }

    @Override
    public void onLeaveActionDone(boolean isSubmit) {
        // Sets status to the value a reload would report after the action, so the label and the
        // next click agree: an apply gives 2 and the cancel label, a cancel gives 1 and the apply
        // label; the toasts say the leave request or the cancellation succeeded.
        if (isSubmit) {
            status = 2;
            ToastUtils.showToast("请假成功");
            confirmTv.setBackgroundResource(R.drawable.btn_primary);
            confirmTv.setText(getString(R.string.leave_cancel));
        } else {
            status = 1;
            ToastUtils.showToast("取消请假成功");
            confirmTv.setBackgroundResource(R.drawable.btn_primary);
            confirmTv.setText(getString(R.string.leave_apply));
        }
    }
}
