package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.SponsorModel;

public interface SponsorContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadSponsor(int sponsorId, int assocId);
    }

    /**
     * Single sponsor view with data, loading and error states only.
     */
    interface View2 extends com.zallaro.student.base.BaseView{

        void showSponsor(SponsorModel model);

        void showLoading();

        void showError();
    }
}
