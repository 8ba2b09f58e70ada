package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.MsgListModel;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.IPresenter;

import java.util.ArrayList;

public interface MsgListContract {

    interface Presenter extends IPresenter {

    }

    /**
     * Callbacks for the message list: loading, error, and the loaded list of messages.
     */
    interface View2 extends BaseView{

        void showLoading();

        void showError();

        void showMessageList(ArrayList<MsgListModel> messageList);
    }
}
