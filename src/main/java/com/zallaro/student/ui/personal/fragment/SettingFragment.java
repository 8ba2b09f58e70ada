/*
 * Shows the settings screen and handles its rows: account security or login, a phone call, cache
 * clearing, the about screen, a version check and sign out. Work that needs the server or the disk
 * goes through the presenter, which reports back through onCacheCleared, showVersionUpdate and
 * onLoggedOut. The sign-out button is shown only while a user is logged in, and this is rechecked
 * each time the screen becomes visible. Before signing out, a user whose profile has no password
 * is sent to SetPwdFragment instead.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.main.VersionUpdate;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.ui.personal.account.VersionUpdatePresenter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.contract.VersionUpdateContract;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.utils.AppUpdater;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.FileUtils;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;

import java.io.File;

/**
 * Setting fragment.
 */

public class SettingFragment extends BasePresenterFragment<VersionUpdatePresenter> implements View.OnClickListener, VersionUpdateContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_security_index)
    ViewIndexImgFiledValuePointGo mySecurityIndex;
    @BindView(R.id.phone)
    ViewIndexImgFiledValuePointGo phone;
    @BindView(R.id.clearcache)
    ViewIndexImgFiledValuePointGo clearCache;
    @BindView(R.id.about)
    ViewIndexImgFiledValuePointGo about;
    @BindView(R.id.update)
    ViewIndexImgFiledValuePointGo update;
    @BindView(R.id.account_exit)
    TextView account_exit;

    /**
     * Absolute path of the cache folder, set in initData and used both for the size label and for
     * deleteCache.
     */
    private String cachePath;

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.title_setting);
        mySecurityIndex.setLine(false);
        phone.getValueTextView().setText(getString(R.string.about_phone_index_value));
    }

    @Override
    protected void initData() {
        // The cache size is read once, when the view is set up. After clearing, onCacheCleared
        // updates the label instead of measuring the folder again.
        cachePath = StorageUtils.getStorageDir(_mActivity, "/RuneduUser/cache/").getAbsolutePath();
        clearCache.getValueTextView().setText(calculateCacheSize(cachePath));
    }

    /**
     * 根据登录状态更新退出账户按钮的显示状态。
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Rechecked on every return to this screen, so a logout or login done elsewhere updates
        // the button.
        if (UserSession.getInstance().isLoggedIn()) {
            account_exit.setVisibility(View.VISIBLE);
        } else {
            account_exit.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.my_security_index, R.id.phone, R.id.clearcache, R.id.about, R.id.update, R.id.account_exit})
    public void onClick(View v) {
        // Clicks that arrive after the fragment is detached are ignored, since start and the
        // activity calls need an attached fragment.
        if (isDetached()) {
            return;
        }
        switch (v.getId()) {
            // Security settings need a login; users who are not logged in go to the login screen
            // instead.
            case R.id.my_security_index:
                //判断是否登录
                if (UserSession.getInstance().isLoggedIn()) {
                    start(AccountSecurityFragment.newInstance());
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.phone:
                AppUtils.callPhone("",_mActivity);
                break;
            case R.id.clearcache:
                showClearCacheDialog();
                break;
            case R.id.about:
                start(AboutFragment.newInstance());
                break;
            case R.id.update:
                presenter.checkVersion(1);
                break;
            case R.id.account_exit:
                exitAccount();
                break;
        }
    }

    private void exitAccount() {
    	StudentModel profile = UserSession.getInstance().getStudentModel();
        // A profile without a password opens the set-password screen with the skip option and does
        // not sign out. With no profile, logout runs directly.
        if (profile != null) {
            if (!profile.isPasswordSet()) {
                start(SetPwdFragment.newInstance(true));
                return;
            }
        }
        presenter.logout();
    }

    private void showClearCacheDialog() {
        // Deletion runs only from the positive button; the negative button has a null listener and
        // just closes the dialog.
        new AlertDialog.Builder(_mActivity)
                .setMessage(getString(R.string.more_clearcache_confirm))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), (dialogInterface, i) ->
                        presenter.deleteCache(cachePath))
                .show();
    }

    @Override
    public void onCacheCleared() {
        // The label is set to "0M" without measuring the folder again.
        clearCache.getValueTextView().setText("0M");
        ToastUtils.showToast(getString(R.string.more_clearcache_success));
    }

    /**
     * Measures the folder and formats the byte count; any exception is printed and the label falls
     * back to "0M".
     */
    private String calculateCacheSize(String cachePath) {
        String size;
        try {
            File cacheDirFile = new File(cachePath);
            long cacheSize = FileUtils.getFolderSize(cacheDirFile);
            size = FileUtils.formatSize(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            size = "0M";
        }
        return size;
    }

    @Override
    public void showVersionUpdate(VersionUpdate versionUpdate) {
        AppUpdater.create(_mActivity).setVersionUpdate(versionUpdate).enableToastIfLatest().check();
    }

    @Override
    public void onLoggedOut(boolean success) {
        // The activity finishes whatever success is.
        _mActivity.finish();
    }
}
