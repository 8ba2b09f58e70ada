/*
 * The presenter declares a load method keyed by an integer message id; the view shows loading, an
 * error or one message's detail.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.MsgDetailModel;
import com.zallaro.student.base.BaseView;

public interface MsgDetailContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        void loadDetail(int messageId);
    }

    interface View2 extends BaseView{

        void showLoading();

        void showError();

        void showMessageDetail(MsgDetailModel msgModel);
    }
}
