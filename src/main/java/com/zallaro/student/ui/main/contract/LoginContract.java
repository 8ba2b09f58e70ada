/*
 * Declares the login view's callbacks and its presenter's two requests, loadAuth(type) and
 * savePicture(url, dir, showResult), while showSaveResult takes a status, the file and a jsInvoke
 * flag.
 */
package com.zallaro.student.ui.main.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.LoginAuth;

import java.io.File;

public interface LoginContract {
    interface LoginView extends BaseView{

        void showLoginAuth(LoginAuth model);

        /**
         * Receives the type given to loadAuth and the failure code.
         */
        void onAuthCodeFailed(int type, int code);

        void showSaveResult(int status,File file, boolean jsInvoke);
    }

    interface LoginPresenter extends Presenter<LoginView>{
        void savePicture(String url, String dir, boolean showResult);

        void loadAuth(int type);

    }
}
