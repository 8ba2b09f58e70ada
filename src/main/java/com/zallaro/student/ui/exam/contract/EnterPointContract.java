/*
 * Enter-point contract. The view receives an EnterPointWithToken or a LoginCode on success, with
 * separate failure callbacks for verifying and for sending a code.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.EnterPointWithToken;
import com.zallaro.student.bean.personal.LoginCode;

public interface EnterPointContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showEnterPoint(EnterPointWithToken model);

        void showVerifyFailure();

        void showSendCodeFailure();

        void showLoginCode(LoginCode model);
    }
}
