package com.zallaro.student.ui.events.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.events.EventsDetailInfo;
import com.zallaro.student.bean.main.Msg;

/**
 * 活动详情的协议接口
 */
public interface EventsDetailContract {
    /**
     * Callbacks the events detail presenter drives on its view.
     */
    interface View2 extends BaseView {

        void showLoading();

        void showLoadError();

        void showEventsDetail(EventsDetailInfo info);

        /**
         * isSubmit is true after a form submission and false after cancelling an existing
         * registration.
         */
        void showSignUpResult(Msg head, boolean isSubmit);

        void showFavoriteState(boolean isFavorite);
    }

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }
}
