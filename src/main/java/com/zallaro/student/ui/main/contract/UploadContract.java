/*
 * Declares an upload view with loading show and hide calls, and a presenter whose only request,
 * savePicture, takes a URL, a target directory and a showResult flag.
 */
package com.zallaro.student.ui.main.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;

import java.io.File;

public interface UploadContract {
    interface UploadView extends BaseView{
        void showLoading();

        void hideLoading();

        /**
         * Reports the result of saving a downloaded picture.
         */
        void onPictureSaved(int status, File file, boolean showResult);
    }

    interface UploadPresenter extends Presenter<UploadView>{
        void savePicture(String url, String dir, boolean showResult);
    }
}
