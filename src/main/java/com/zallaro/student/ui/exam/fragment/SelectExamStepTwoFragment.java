/*
 * Runs the second step of an exam sign-up. For the exam picked in step one, it loads the exam info
 * and shows a subject grid, a level grid and, when a fee is set, a sub-certificate choice. It then
 * opens an info-entry screen chosen by the exam's assoc type. All choices collect in applyModel,
 * which onCreate builds from the arguments and which is saved under "submitStuInfo" across
 * re-creation. showExamInfo and the checkboxes fill it in, and the presenter's
 * validateAndFillLevels gets it before it is handed on. The adapter callbacks and the checkboxes
 * recompute the next button's look, and a tap goes through submitApply, which applies the same
 * rules before navigating.
 */
package com.zallaro.student.ui.exam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamFeeInfo;
import com.zallaro.student.bean.exam.ExamInfo;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.exam.adapter.MultipleChoiceAdapter;
import com.zallaro.student.ui.exam.adapter.SubjectAdapter;
import com.zallaro.student.ui.exam.contract.ExamInfoContract;
import com.zallaro.student.ui.exam.presenter.ExamFeeLevelPresenter;
import com.zallaro.student.ui.exam.widget.ExamFeeCallback;
import com.zallaro.student.ui.exam.widget.LinkSpan;
import com.zallaro.student.ui.exam.widget.NoticeCheckDialogHelper;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.Dialogs;
import com.zallaro.student.view.recyclerview.divider.grid.GridDividerBuilder;

import java.util.ArrayList;

public class SelectExamStepTwoFragment extends BasePresenterFragment<ExamFeeLevelPresenter> implements
        ExamInfoContract.View2, ExamFeeCallback {

    /**
     * The exam is stored with putParcelable; onCreate leaves the screen if the exam is missing or
     * the id is not positive.
     */
    public static SelectExamStepTwoFragment newInstance(int examApplyId, MyExamListModel exam) {
        Bundle args = new Bundle();
        args.putInt("exam_apply_id", examApplyId);
        args.putParcelable("exam_grade", exam);
        SelectExamStepTwoFragment fragment = new SelectExamStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar    toolbar;
    @BindView(R.id.subject_rv)
    RecyclerView subjectRv;
    @BindView(R.id.grade_tip)
    TextView     gradeTip;
    @BindView(R.id.grade_rv)
    RecyclerView gradeRv;
    @BindView(R.id.next_btn)
    Button         nextBtn;
    @BindView(R.id.tip_tv)
    TextView         tipTv;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    /**
     * Null until showSubCertFee first inflates the fee row; a non-null value means the row and its
     * checkboxes already exist.
     */
    ViewStub feeViewStub;
    /**
     * The two boxes behave as a pair: neither is checked at first, and after any tap exactly one
     * is checked.
     */
    private CheckBox needSubCertCheck;
    private CheckBox noSubCertCheck;
    /**
     * Null or empty means no fee row is shown and submitApply forces needSubCert to false.
     */
    private String   subCertFee;

    private PlaceholderHelper stateLayout;

    private SubjectAdapter         subjectAdapter;
    private MultipleChoiceAdapter  multipleChoiceAdapter;
    private NoticeCheckDialogHelper noticeDialogHelper;
    private BaseExamApplyModel applyModel;
    private int                examApplyId;
    private MyExamListModel    examGrade;

    /**
     * Coming back here to add another applicant (start with SINGLETASK) drops the submit info;
     * the other choices stay.
     */
    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        if (applyModel != null) {
            applyModel.setSubmitInfo(null);
        }
    }

    /**
     * A restored model is reused so earlier choices survive re-creation; only the exam identity
     * fields are rewritten from the current arguments.
     */
    private void initApplyModel() {
        if (applyModel == null) {
            applyModel = new BaseExamApplyModel();
        }
        applyModel.setExamGroupId(examApplyId);
        applyModel.setExamId(examGrade.getId());
        applyModel.setExamName(examGrade.getName());
        applyModel.setGroupName(examGrade.getGroupName());
        applyModel.setAssocType(examGrade.getAssocType());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examGrade = getArguments().getParcelable("exam_grade");
            examApplyId = getArguments().getInt("exam_apply_id");
        }
        // Incomplete arguments trigger a back press, and the return skips initApplyModel, which
        // would dereference examGrade.
        if (examGrade == null || examApplyId <= 0) {
            _mActivity.onBackPressed();
            return;
        }
        // Restoring before initApplyModel means the restored model is only refreshed, not
        // replaced.
        if (savedInstanceState != null) {
            applyModel = savedInstanceState.getParcelable("submitStuInfo");
        }
        initApplyModel();
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_exam_two;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.grade_unit_apply);
        // Both grids use three columns and scroll with the outer NestedScrollView because their
        // own nested scrolling is off.
        subjectRv.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        subjectRv.setHasFixedSize(true);
        subjectRv.setNestedScrollingEnabled(false);
        subjectRv.addItemDecoration(new GridDividerBuilder(_mActivity).colorResId(R
                .color.transparent).sizeResId(R.dimen.padding10).build());

        gradeRv.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        gradeRv.setHasFixedSize(true);
        gradeRv.setNestedScrollingEnabled(false);
        gradeRv.addItemDecoration(new GridDividerBuilder(_mActivity).colorResId(R
                .color.transparent).sizeResId(R.dimen.padding10).build());
        stateLayout = new PlaceholderHelper(nestedScrollView);
    }

    @Override
    protected void initData() {
        // The result arrives in showExamInfo, showEmpty or showError.
        presenter.loadExamInfo(examGrade.getId(), examApplyId);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_outline, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the item as handled; only the outline entry is handled here, and every other
        // item goes to super.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.exam_outline:
                if (examGrade != null) {
                    _mActivity.startActivity(new Intent(_mActivity, RichTextActivity.class)
                            .putExtra("exam_id", examGrade.getId()));
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Both adapters are created only in showExamInfo, so taps made before the exam
                // info arrives are ignored.
                if (multipleChoiceAdapter == null || subjectAdapter == null) {
                    return;
                }
                if (!UserSession.getInstance().isLoggedIn()) {
                    // This path never calls submitApply, so after logging in the user has to tap
                    // again.
                    LoginActivity.start(_mActivity, null, -1);
                } else {
                    submitApply();
                }
                break;
            default:
                break;
        }

    }

    private void navigateToEditInfo() {
        // Assoc types 1 to 6 each open their own info-entry fragment with the same applyModel, for
        // example 3 opens EditInfoGMFragment; any other value shows a dialog and stays on this
        // screen.
        switch (examGrade.getAssocType()) {
            case 1:
                start(SelectExamStepEditInfoFragment.newInstance(applyModel, false));
                break;
            case 2:
                start(EditInfoYYFragment.newInstance(applyModel));
                break;
            case 3:
                start(EditInfoGMFragment.newInstance(applyModel));
                break;
            case 4:
                start(EditInfoGYFragment.newInstance(applyModel));
                break;
            case 5:
                start(EditInfoXHFragment.newInstance(applyModel));
                break;
            case 6:
                start(EditInfoGZFragment.newInstance(applyModel));
                break;
            default:
                Dialogs.createUpdateDialog(_mActivity, "暂不支持该考级单位，", null);
        }
    }

    private void submitApply() {
        // Submission continues only when the presenter's validateAndFillLevels, given both
        // adapters and applyModel, returns true.
        if (presenter != null && presenter.validateAndFillLevels(subjectAdapter, multipleChoiceAdapter, applyModel)) {
            // When a fee is shown, one box must be checked or the tap does nothing; for example,
            // with neither box checked it returns here, and with "need" checked needSubCert is set
            // to true.
            if (!TextUtils.isEmpty(subCertFee) ) {
                if (needSubCertCheck == null || noSubCertCheck == null ||
                        !needSubCertCheck.isChecked() && !noSubCertCheck.isChecked()) {
                    return;
                }
                applyModel.setNeedSubCert(needSubCertCheck.isChecked());
            } else {
                // Without a fee, needSubCert is reset so that a value carried in a restored model
                // does not pass on.
                applyModel.setNeedSubCert(false);
            }
            navigateToEditInfo();
        }
    }

    @Override
    public void showExamInfo(ExamInfo examInfo) {
        stateLayout.restore();
        // The fee is stored before the adapters are built, so later button updates already see it.
        showSubCertFee(examInfo.getSubCertFee());
        applyModel.setNeedCertTip(examInfo.getNeedCertTip());
        applyModel.setArea(examInfo.getArea());
        applyModel.setTelephone(examInfo.getTelephone());
        applyModel.setNeedCertLevel(examInfo.getNeedCertLevel());
        applyModel.setNeedOldCertLevel(examInfo.getNeedOldCertLevel());
        // For example, a multiLimit of 3 shows the tip with "3", and a value of 1 or less hides
        // it.
        if (examInfo.getMultiLimit() > 1) {
            gradeTip.setVisibility(View.VISIBLE);
            gradeTip.setText(String.format(_mActivity.getString(R.string.exam_subject_grade2),
                    String.valueOf(examInfo.getMultiLimit())));
        } else {
            gradeTip.setVisibility(View.GONE);
        }

        String tip = _mActivity.getString(R.string.exam_apply_subject_tips2);
        SpannableString ss = new SpannableString(tip + (examInfo.getTelephone() == null ? "" : examInfo.getTelephone()));
        // The color span and the link span both cover exactly the telephone text appended after
        // the tip.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#52cc76")), tip.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(_mActivity, examInfo.getTelephone()), tip.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the link span would not be delivered.
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setText(ss);

        // The adapters are built only once, so a later call keeps them and their selections; the
        // subject adapter gets the subject saved in applyModel.
        if (subjectAdapter == null) {
            subjectAdapter = new SubjectAdapter(examInfo.getSubjectLevels(), this, applyModel.getSubject());
        }
        subjectRv.setAdapter(subjectAdapter);

        if (multipleChoiceAdapter == null) {
            // The level grid starts with the first subject's levels, or null when there are no
            // subjects or the first one is null.
            multipleChoiceAdapter = new MultipleChoiceAdapter(_mActivity, examInfo.getMultiLimit(),
                    examInfo.getSubjectLevels() != null && !examInfo.getSubjectLevels().isEmpty()
                            && examInfo.getSubjectLevels().get(0) != null ?
                            examInfo.getSubjectLevels().get(0).getLevels() : null,
                    this);
        }
        gradeRv.setAdapter(multipleChoiceAdapter);
        // Cancelling the notice dialog leaves the screen, and starting it opens RichTextActivity
        // in confirm mode under request 1009.
        if (!TextUtils.isEmpty(examInfo.getTips())) {
            // 显示考试须知
            noticeDialogHelper = new NoticeCheckDialogHelper(_mActivity, new NoticeCheckDialogHelper.Callback2() {
                @Override
                public void onCancel() {
                    onBack();
                }

                @Override
                public void onStart() {
                    if (examGrade != null) {
                        startActivityForResult(new Intent(_mActivity, RichTextActivity.class)
                                .putExtra("exam_id", examGrade.getId())
                                .putExtra("is_confirm", true), 1009);
                        _mActivity.overridePendingTransition(R.anim.zoom_in_start, R.anim.zoom_out);
                    }
                }
            }).show(examGrade.getName(), examInfo.getTips());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1009 dismisses the notice; any other result leaves the dialog
        // open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1009) {
            if (noticeDialogHelper != null)
                noticeDialogHelper.dismissDialog();
        }
    }

    /**
     * The first non-empty fee inflates the stub, fills the fee text and wires both boxes; later
     * calls only change visibility, and an empty fee hides the row if it was ever shown.
     */
    public void showSubCertFee(String subCertFee) {
        this.subCertFee = subCertFee;
        if (!TextUtils.isEmpty(subCertFee) ) {
            if( feeViewStub == null) {
                feeViewStub = (ViewStub) rootView.findViewById(R.id.fee_view_stub);
                feeViewStub.inflate();
                TextView feeTv = (TextView) rootView.findViewById(R.id.subCertFee_tv);
                // fromHtml renders any markup contained in the formatted fee string.
                feeTv.setText(Html.fromHtml(String.format(_mActivity.getString(R.string.exam_sub_free), subCertFee)));
                needSubCertCheck = (CheckBox) rootView.findViewById(R.id.check_need);
                noSubCertCheck = (CheckBox) rootView.findViewById(R.id.check_not_need);
                // Each handler checks its own box, clears the other one, writes the choice into
                // applyModel and refreshes the button.
                needSubCertCheck.setOnClickListener(v -> {
                    needSubCertCheck.setChecked(true);
                    noSubCertCheck.setChecked(false);
                    applyModel.setNeedSubCert(true);
                    updateNextButton();
                });
                noSubCertCheck.setOnClickListener(v -> {
                    noSubCertCheck.setChecked(true);
                    needSubCertCheck.setChecked(false);
                    applyModel.setNeedSubCert(false);
                    updateNextButton();
                });
            } else {
                feeViewStub.setVisibility(View.VISIBLE);
            }
        } else {
            if( feeViewStub != null ) {
                feeViewStub.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEmpty() {
        stateLayout.showNoData("", null);
    }

    @Override
    public void showError() {
        // Retry reloads the same exam and sign-up point.
        stateLayout.showNoIntent(v -> presenter.loadExamInfo(examGrade.getId(), examApplyId));
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole model is saved under the key that onCreate reads back.
        outState.putParcelable("submitStuInfo", applyModel);
    }

    /**
     * The button state is recomputed after every tap on a level.
     */
    @Override
    public void onSelectionChanged() {
        updateNextButton();
    }

    /**
     * Fees replace the level grid's data and are ignored if that adapter has not been built yet.
     */
    @Override
    public void onFeesLoaded(ArrayList<ExamFeeInfo> fees) {
        if (multipleChoiceAdapter != null) {
            multipleChoiceAdapter.setData(fees);
            updateNextButton();
        }
    }
    /**
     * The button turns primary only when a subject is selected, at least one level is selected
     * and, if a fee exists, one box is checked; for example, a subject and two levels with a fee
     * but no box checked stay gray. This only changes the look, because submitApply enforces the
     * rules.
     */
    private void updateNextButton() {
        if (multipleChoiceAdapter == null || subjectAdapter == null || nextBtn == null) {
            return;
        }
        if (!TextUtils.isEmpty(subjectAdapter.getSelectedSubject()) && multipleChoiceAdapter.getSelectedItems() != null
                && multipleChoiceAdapter.getSelectedItems().size() > 0) {
            if (!TextUtils.isEmpty(subCertFee) ) {
                if (needSubCertCheck == null || noSubCertCheck == null ||
                        !needSubCertCheck.isChecked() && !noSubCertCheck.isChecked()) {
                    nextBtn.setBackgroundResource(R.drawable.btn_gray);
                    return;
                }
            }
            nextBtn.setBackgroundResource(R.drawable.btn_primary);
        } else {
            nextBtn.setBackgroundResource(R.drawable.btn_gray);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the notice dialog's timer so it does not keep running after the view is gone.
        if (noticeDialogHelper != null) {
            noticeDialogHelper.cancelTimer();
        }
    }
}
