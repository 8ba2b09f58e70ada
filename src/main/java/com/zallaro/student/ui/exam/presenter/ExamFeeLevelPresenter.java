/*
 * Loads one exam's details for a view and checks the user's chosen subject and fee levels before
 * writing them into an apply model. loadExamInfo shows loading at subscription, then gives the
 * view the exam info, an empty state for a null payload, or an error. validateAndFillLevels reads
 * the selection from two adapters, rejects gaps between levels, derives the prior certificate
 * level, and only when every check passes writes the levels, their names and the subject into the
 * model.
 */
package com.zallaro.student.ui.exam.presenter;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamFeeInfo;
import com.zallaro.student.bean.exam.ExamInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.ExamInfoContract;
import com.zallaro.student.ui.exam.adapter.MultipleChoiceAdapter;
import com.zallaro.student.ui.exam.adapter.SubjectAdapter;
import com.zallaro.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import rx.functions.Action0;

public class ExamFeeLevelPresenter extends BasePresenter<ExamInfoContract.View2> implements ExamInfoContract.Presenter {
    private RetrofitClient apiService;

    ExamFeeLevelPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * examId and examGroupId are forwarded unchanged to getExamInfo; no range check.
     */
    public void loadExamInfo(int examId, int examGroupId) {
        addSubscription(apiService.getApiService()
                                   .getExamInfo(examId, examGroupId)
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           view.showLoading();
                                       }
                                   })
                                   .compose(ResponseTransformers.<ExamInfo>handleResponse())
                                   .subscribe(new ResultSubscriber<ExamInfo>() {
                                       @Override public void onSuccess(ExamInfo data) {
                                           if (data != null) {
                                               view.showExamInfo(data);
                                           } else {
                                               view.showEmpty();
                                           }
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           view.showError();
                                       }
                                   }));
    }

    /**
     * Returns false without touching examApplyModel when nothing is selected, the subject is
     * empty, or the levels are not contiguous; every setter runs only after all checks pass.
     */
    public boolean validateAndFillLevels(SubjectAdapter subjectAdapter, MultipleChoiceAdapter feeInfoAdapter, BaseExamApplyModel examApplyModel) {
        String selectSubject = subjectAdapter.getSelectedSubject();
        ArrayList<ExamFeeInfo> selectList = feeInfoAdapter.getSelectedItems();
        StringBuilder levelList = new StringBuilder();
        StringBuilder levelNames = new StringBuilder();
        if (selectList == null || selectList.size() == 0 || TextUtils.isEmpty(selectSubject)) {
            return false;
        }
        int certLevel = examApplyModel.getNeedCertLevel();
        // Extremes follow ExamFeeInfo's natural ordering; the levels of these two items bound the
        // gap check below.
        ExamFeeInfo maxInfo = Collections.max(selectList);
        ExamFeeInfo minInfo = Collections.min(selectList);
        int maxLevel = maxInfo.getLevel();
        int minLevel = minInfo.getLevel();
        boolean divide = false;
        // Each level from minLevel up to maxLevel - 1 must be reported present by containsLevel;
        // e.g. min 2 and max 5 checks 2, 3 and 4, so a selection of 2, 3 and 5 stops at 4.
        for (int i = minLevel; i < maxLevel; i++) {
            if (!feeInfoAdapter.containsLevel(selectList, i)) {
                divide = true;
                break;
            }
        }
        if (divide) {
            ToastUtils.showToast("请选择相邻的等级");
            return false;
        }
        //上一级证书等级ID
        if (certLevel > 0 && minLevel >= certLevel) {
            // With a required cert level, e.g. certLevel 3 and minLevel 4, the prior level becomes
            // 3; a minLevel below certLevel falls through to the branches below.
            examApplyModel.setCertLevel(minLevel - 1);
        } else if (examApplyModel.getAssocType() == 3 && minLevel > 1) {
            // For assocType 3 with a lowest level above 1, the prior level is fixed at 1 rather
            // than minLevel - 1.
            examApplyModel.setCertLevel(1);
        } else {
            // No required level and no assocType 3 rule, or a lowest level of 1 under that rule,
            // gives a prior level of 0.
            examApplyModel.setCertLevel(0);
        }
        // Sorts the list object returned by getSelectedItems in place, so both strings below list
        // levels in ascending order.
        Collections.sort(selectList);
        for (int i = 0; i < selectList.size(); i++) {
            levelList.append(selectList.get(i).getLevel()).append(",");
            levelNames.append(selectList.get(i).getName()).append("+");
        }
        // The list is known to be non-empty here, so a trailing separator always exists; levels 2
        // and 3 named A and B give "2,3" and "A+B".
        levelList.deleteCharAt(levelList.length() - 1);
        levelNames.deleteCharAt(levelNames.length() - 1);
        examApplyModel.setLevels(levelList.toString());
        examApplyModel.setLevelString(levelNames.toString());
        examApplyModel.setSubject(subjectAdapter.getSelectedSubject());
        return true;
    }
}
