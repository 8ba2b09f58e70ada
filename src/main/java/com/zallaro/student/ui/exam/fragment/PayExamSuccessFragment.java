/*
 * Shows the result after an exam payment. fromOrderDetail is set by PayExamFragment when the
 * screen below it was OrderApplyDetailFragment, and it decides most of the behaviour. When it is
 * true, the view-certificate and add-student cards are hidden and their clicks do nothing. The
 * complete menu item then pops back to the detail and posts an IntPair of applyId and 2, instead
 * of finishing the activity. Views are bound with ButterKnife in onCreateView and released in
 * onDestroyView, and back presses are consumed.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zallaro.student.R;
import com.zallaro.student.base.StatisticsFragment;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.event.IntPair;
import com.zallaro.student.ui.exam.activity.MyGradeApplyActivity;
import com.zallaro.student.utils.StatisticsUtils;

import org.greenrobot.eventbus.EventBus;

public class PayExamSuccessFragment extends StatisticsFragment {

    /**
     * Bound by ButterKnife in onCreateView and released through unbinder in onDestroyView.
     */
    Toolbar toolbar;
    TextView tipTv;
    CardView seeCertificateCardView;
    TextView seeCertificateTv;
    CardView addStuCardView;
    TextView addStuTv;
    BaseExamApplyModel applyModel;

    /**
     * Held so onDestroyView can release the view bindings made in onCreateView.
     */
    private Unbinder unbinder;
    private int applyId;
    private boolean fromOrderDetail;

    public static PayExamSuccessFragment newInstance(BaseExamApplyModel applyModel, int applyId, boolean fromOrderDetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("submitStuInfo", applyModel);
        bundle.putInt("applyId", applyId);
        bundle.putBoolean("isComeOrderDetail", fromOrderDetail);
        PayExamSuccessFragment paySuccessFragment = new PayExamSuccessFragment();
        paySuccessFragment.setArguments(bundle);
        return paySuccessFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        applyModel = getArguments().getParcelable("submitStuInfo");
        applyId = getArguments().getInt("applyId");
        fromOrderDetail = getArguments().getBoolean("isComeOrderDetail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_pay_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (fromOrderDetail) {
            seeCertificateCardView.setVisibility(View.GONE);
            addStuCardView.setVisibility(View.GONE);
        } else {
            seeCertificateCardView.setVisibility(View.VISIBLE);
            addStuCardView.setVisibility(View.VISIBLE);
        }
        // The tip is hidden for any assocType other than 1; with no model it keeps its layout
        // visibility.
        if (applyModel != null && applyModel.getAssocType() != 1) {
            tipTv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is set up here, after onCreateView has bound it.
        toolbar.inflateMenu(R.menu.menu_complete);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.item_complete) {
                    if (!fromOrderDetail) {
                        // Outside the order-detail flow, completing finishes the whole activity
                        // rather than popping fragments.
                        _mActivity.finish();
                    } else {
                        popTo(OrderApplyDetailFragment.class, false);
                        // The same event as after modifying an application, posted once the detail
                        // screen is back on top.
                        EventBus.getDefault().post(new IntPair(applyId, 2));
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick
    public void onClick(View view) {
        // The card clicks are ignored in the order-detail flow, matching the hidden cards.
        if (fromOrderDetail) {
            return;
        }

        switch (view.getId()) {
            case R.id.see_certificate_tv:
                if (applyModel != null) {
                    StatisticsUtils.trackSimpleEvent(_mActivity, "exam_apply_view");
                    // Opens the applications list on top, without finishing this activity.
                    MyGradeApplyActivity.start(_mActivity, 0, applyModel.getExamId(), applyModel.getAssocType());
                }
                break;
            case R.id.add_stu_tv:
                // Only when resumed, it looks up an existing SelectExamStepTwoFragment in the
                // stack and starts it again; if none is found, the tap does nothing.
                if (isResumed()) {
                    StatisticsUtils.trackSimpleEvent(_mActivity, "exam_apply_continue");
                    SelectExamStepTwoFragment fragment = findFragment(SelectExamStepTwoFragment.class);
                    if (fragment != null) {
                        start(fragment, SINGLETASK);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consuming back keeps the user on this screen; leaving goes through the complete menu
        // item or the cards.
        return true;
    }
}
