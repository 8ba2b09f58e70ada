/*
 * A FrameLayout that declares OrderTopViewListener, a set of order callbacks: refund, cancel,
 * confirm, supply fee and apply change. The view adds no children and never calls the listener.
 * Its state save and restore only delegate to FrameLayout.
 */
package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.bean.exam.ExamSupplyFee;

public class OrderTopView extends FrameLayout {

    public interface OrderTopViewListener {

        /**
         * The refund amount is passed as a String, not parsed into a number.
         */
        void onRefundRequested(int applyId, String amount);

        void onCancelOrder(int applyId);

        void onOrderConfirmed(ExamOrderInfo examOrderInfo, BaseExamApplyModel baseExamApplyModel);

        void onSupplyFeeSelected(ExamSupplyFee examSupplyFee, BaseExamApplyModel baseExamApplyModel);

        void onApplyChanged(BaseExamApplyModel baseExamApplyModel);
    }

    public OrderTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
}
