package com.zallaro.student.ui.main.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;

import java.io.File;

public interface UploadContract {
    interface UploadView extends BaseView{
        void showLoading();

        void hideLoading();

        /**
         * Reports for each file whether its upload succeeded. The position identifies which item
         * the file belongs to.
         */
        void onUploaded(int position, File file, boolean isSuccess);
    }

    interface UploadPresenter extends Presenter<UploadView>{
        void savePicture(String url, String dir, boolean showResult);
    }
}
