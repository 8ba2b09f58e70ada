/*
 * Unlike most contracts here, the presenter declares its own load method, taking a boolean flag,
 * while the view offers loading, error and message-list callbacks.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.MsgCenterModel;
import com.zallaro.student.base.BaseView;

import java.util.ArrayList;

public interface MsgCenterContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        void loadMessages(boolean loading);
    }

    interface View2 extends BaseView{

        void showLoading();

        void showError();

        void showMessages(ArrayList<MsgCenterModel> msgModels);
    }
}
