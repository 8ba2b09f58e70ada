package com.zallaro.student.ui.main.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.LoginAuth;

import java.io.File;

public interface LoginContract {
    interface LoginView extends BaseView{

        void showLoginAuth(LoginAuth model);

        /**
         * Receives a code and an endTime for the countdown display.
         */
        void showCountdown(int code, int endTime);

        /**
         * Upload results here carry a type, not a position as in UploadContract.
         */
        void showUploadResult(int type,File file, boolean isSuccess);
    }

    interface LoginPresenter extends Presenter<LoginView>{
        void savePicture(String url, String dir, boolean showResult);

        void loadAuth(int type);

    }
}
