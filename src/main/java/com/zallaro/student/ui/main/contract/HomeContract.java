package com.zallaro.student.ui.main.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.HomeMode;

/**
 * Home screen contract. The view toggles loading, refreshes, and renders a HomeMode together with
 * the hasAuth flag.
 */
public interface HomeContract {
    interface HomeView extends BaseView{
        void showLoading(boolean visible);
        void refreshHome();
        void showHomeMode(boolean hasAuth, HomeMode mode);
    }

    interface HomePresenter extends Presenter<HomeView>{
        void loadHomeMode(boolean showLoading);
    }
}
