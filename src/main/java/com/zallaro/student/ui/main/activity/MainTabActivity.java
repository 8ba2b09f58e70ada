package com.zallaro.student.ui.main.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.bean.main.SplashInfo;
import com.zallaro.student.bean.main.SystemStudent;
import com.zallaro.student.bean.main.VersionUpdate;
import com.zallaro.student.event.BooleanValue;
import com.zallaro.student.receiver.GeTuiIntentService;
import com.zallaro.student.ui.main.adapter.HomeLoopViewpageAdapter;
import com.zallaro.student.ui.main.contract.StartupContract;
import com.zallaro.student.ui.main.fragment.MainFragment;
import com.zallaro.student.ui.main.presenter.MinePresenter;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity;
import com.zallaro.student.utils.AppUpdater;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: hosts MainFragment (the five tabs), runs the startup requests and opens the targets
 * handed over by the splash ad, a deep link or a push message.
 */
public class MainTabActivity extends BasePresenterActivity<MinePresenter> implements StartupContract.StartupView {

    private long exitTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
        EventBus.getDefault().register(this);
        PushManager.getInstance().initialize(getApplicationContext());
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
        presenter.loadVersionAndSplash();
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadMineTips();
            presenter.loadSystemStudent();
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The splash ad's target, a deep link's id and mode (1 institution, 2 course, 3 event, as the
     * web bridge numbers them) or a push message.
     */
    private void handleIntent(Intent intent) {
        SplashInfo info = (SplashInfo) intent.getSerializableExtra("SplashInfo");
        if (info != null && info.getStartPage() != null && info.getStartPage().getJumpType() != null) {
            jumpTo(info.getStartPage().getJumpType(), info.getStartPage().getUrl());
        }
        String h5Id = intent.getStringExtra("h5Id");
        String h5Mode = intent.getStringExtra("h5mode");
        if (h5Id != null && ("1".equals(h5Mode) || "2".equals(h5Mode) || "3".equals(h5Mode))) {
            jumpTo(Integer.parseInt(h5Mode) + 1, h5Id);
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("push_msg"))) {
            startActivity(new Intent(this, NoticeMsgActivity.class));
        }
    }

    /**
     * Opens the target of an ad or special: the jump types of the home banner.
     */
    public void jumpTo(int jumpType, String url) {
        HomeLoopViewpageAdapter.openTarget(this, jumpType, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: the login a signed-out tap on a VIP banner asked for; its target comes back as jumpUrl.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            jumpTo(6, data.getStringExtra("jumpUrl"));
        }
    }

    @Override
    public void showVersionUpdate(VersionUpdate response) {
        AppUpdater.create(this).setVersionUpdate(response).check();
    }

    @Override
    public void showSplash(SplashInfo response) {
        // Read by the next launch's splash screen and by the home pop-up ad.
        PreferenceUtils.put(this, "com.splash.data", JsonUtils.toJson(response));
        if (response.getStartPage() != null && response.getStartPage().getImgUrl() != null) {
            ImageLoader.preloadImage(response.getStartPage().getImgUrl());
        }
    }

    @Override
    public void showSystemStudent(SystemStudent systemStudent) {
        EventBus.getDefault().post(systemStudent);
    }

    @Override
    public void showMineTips(MineTips mineTips) {
        MyApp.setMineTips(mineTips);
        EventBus.getDefault().post(mineTips);
    }

    @Subscribe
    public void onMineTipsEvent(String event) {
        if ("mine_tips_reset".equals(event)) {
            presenter.loadMineTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginStatusEvent(BooleanValue value) {
        if (value.isFlag()) {
            presenter.loadMineTips();
            presenter.loadSystemStudent();
        } else {
            MyApp.setMineTips(null);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back inside a tab's stack pops it; on the main screen two presses within 2 s exit.
        if (!(getTopFragment() instanceof MainFragment)) {
            super.onBackPressedSupport();
        } else if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showToast(getString(R.string.common_exit));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
