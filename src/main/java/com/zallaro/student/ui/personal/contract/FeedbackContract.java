package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.personal.FeedbackModel;

import java.util.ArrayList;

/**
 * 反馈信息的契约
 */
public interface FeedbackContract {

    /**
     * 反馈信息的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 反馈信息的view
     */
    interface View2 extends BaseView {

        /**
         * 显示反馈列表数据
         *
         * @param feedbacks 反馈列表数据
         */
        void showFeedbacks(ArrayList<FeedbackModel> feedbacks);

        /**
         * 隐藏加载框
         */
        void hideLoading();
    }
}
