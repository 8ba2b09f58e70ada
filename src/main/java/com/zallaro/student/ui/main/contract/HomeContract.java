package com.zallaro.student.ui.main.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.HomeMode;

/**
 * Home screen contract. The view shows loading, shows a load error, and renders a HomeMode together
 * with the isFromInit flag.
 */
public interface HomeContract {
    interface HomeView extends BaseView{
        void showLoadError(boolean isFromInit);
        void showLoading();
        void showHomeMode(boolean isFromInit, HomeMode mode);
    }

    interface HomePresenter extends Presenter<HomeView>{
        void loadHomeMode(boolean showLoading);
    }
}
