/*
 * Pairs a sponsor list view with a presenter that adds no methods; unlike most list contracts
 * here, the view has no empty callback.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.SponsorModel;

import java.util.ArrayList;

public interface SponsorListContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * Sponsor list view with list, loading and error states.
     */
    interface View2 extends com.zallaro.student.base.BaseView{

        void showSponsors(ArrayList<SponsorModel> list);

        void showLoading();

        void showError();
    }
}
