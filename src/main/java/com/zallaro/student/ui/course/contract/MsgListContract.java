/*
 * The presenter declares a load method that takes a boolean flag and a message type id; the view
 * shows loading, an error or a message list.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.MsgListModel;
import com.zallaro.student.base.BaseView;

import java.util.ArrayList;

public interface MsgListContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        void loadList(boolean loading, int messageTypeId);
    }

    interface View2 extends BaseView{

        void showLoading();

        void showError();

        void showMessageList(ArrayList<MsgListModel> messageList);
    }
}
