package com.zallaro.student.ui.exam.widget;

import com.zallaro.student.bean.exam.ExamFeeInfo;

import java.util.ArrayList;

/**
 * Callbacks of the subject and level lists: a newly chosen subject hands over its levels, and any
 * tap on a level reports a changed selection.
 */
public interface ExamFeeCallback {

    void onFeesLoaded(ArrayList<ExamFeeInfo> fees);

    void onSelectionChanged();
}
