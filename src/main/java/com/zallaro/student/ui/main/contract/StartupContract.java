/*
 * The presenter exposes two load requests while the view declares four display callbacks, so these
 * interfaces alone do not fix which request leads to which callbacks; the implementations decide
 * that.
 */
package com.zallaro.student.ui.main.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.bean.main.SplashInfo;
import com.zallaro.student.bean.main.SystemStudent;
import com.zallaro.student.bean.main.VersionUpdate;

/**
 * Startup callbacks, one for each response: version update, splash, system student and mine tips.
 */
public interface StartupContract {
    interface StartupView extends BaseView{
        void showVersionUpdate(VersionUpdate response);

        void showSplash(SplashInfo response);

        void showSystemStudent(SystemStudent systemStudent);

        void showMineTips(MineTips mineTips);
    }

    interface StartupPresenter extends Presenter<StartupView> {
        void loadVersionAndSplash();

        void loadSystemStudent();
    }
}
