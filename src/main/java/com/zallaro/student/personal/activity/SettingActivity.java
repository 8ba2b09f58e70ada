/*
 * Shows the settings screen and routes its rows to safety, notification, about, cache clearing and
 * logout. onCreate registers on the event bus, finds the cache directory and picks one of two
 * setups by login state; logged-out users don't see the safety, notice and logout rows. Logout
 * removes the stored session keys and clears the app token. It then posts a logout StateAction,
 * which this activity also receives and answers by closing. onDestroy undoes the bus registration.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.personal.view.PersonalItemView;
import com.zallaro.student.personal.vo.StateAction;
import com.zallaro.student.utils.ClickUtil;
import com.zallaro.student.utils.FileUtil;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.view.MyDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private String cachePath;
    @InjectView(R.id.public_title)
    private TextView mTitle;
    @InjectView(R.id.public_title_back)
    private View mBack;
    @InjectView(R.id.setting_safe)
    private PersonalItemView mSafe;
    @InjectView(R.id.setting_notice)
    private PersonalItemView mNotice;
    @InjectView(R.id.setting_about)
    private PersonalItemView mAbout;
    @InjectView(R.id.setting_cache_size)
    private TextView mCacheSize;
    @InjectView(R.id.setting_clear)
    private View mClear;
    @InjectView(R.id.setting_logout)
    private View mLogout;
    @InjectView(R.id.include_rl_title)
    private View mTitleParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Found once here; getCacheSize and clearCaches both work on this directory.
        cachePath = StorageUtils.getOwnCacheDirectory(this, "/RuneduUser/cache/").getAbsolutePath();
        if (MyApp.isLogin()) {
            initializeLoginedView();
        } else {
            initializeUnLoginView();
        }

    }

    /**
     * The cache size label is not filled in on this path, so it keeps the layout's text.
     */
    private void initializeUnLoginView() {
        mTitle.setText("设置");
        mBack.setOnClickListener(this);
        // Only the logged-out setup sets the title background.
        mTitleParent.setBackgroundResource(R.color.top_title);
        mSafe.setVisibility(View.GONE);
        mNotice.setVisibility(View.GONE);
        mLogout.setVisibility(View.GONE);
        mClear.setOnClickListener(this);
        mAbout.setOnClickListener(this);
    }

    private void initializeLoginedView() {
        mTitle.setText("设置");
        mBack.setOnClickListener(this);
        mCacheSize.setText(getCacheSize());
        mClear.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mSafe.setOnClickListener(this);
        mNotice.setOnClickListener(this);
        mLogout.setOnClickListener(this);
    }

    /**
     * EventBus calls this on the main thread for each posted StateAction while the activity is
     * registered; only logout acts, by closing this screen.
     */
    public void onEventMainThread(StateAction event) {
        switch (event.getStatus()) {
            case logout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtil.isFastDoubleClick(800) reports as repeats, so one quick burst
        // cannot open a screen twice.
        if (ClickUtil.isFastDoubleClick(800)) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.public_title_back:
                finish();
                break;
            case R.id.setting_safe:
                intent.setClass(this, SafeActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_notice:
                intent.setClass(this, NoticeSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_clear:
                // Clearing waits for the user to confirm; cancel leaves the cache as it is.
                MyDialog.showRadioDialog1(this, getString(R.string.more_clearcache_confirm), new MyDialog.DialogClickListener() {

                    @Override
                    public void confirm() {
                        clearCaches();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.setting_about:
                intent.setClass(this, AboutusActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_logout:
                // Removes the four stored keys before the token held by MyApp is cleared.
                SharePreferenceUtil.remove(this, "com.key.token");
                SharePreferenceUtil.remove(this, "com.key.personInfo");
                SharePreferenceUtil.remove(this, "com.key.searchCourses");
                SharePreferenceUtil.remove(this, "com.key.searchTeachers");
                MyApp.setToken("");
                // Tells every subscriber, this activity included, that the user has logged out.
                EventBus.getDefault().post(new StateAction(StateAction.StatusType.logout, null));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Falls back to "0M" when reading or formatting the size throws.
     */
    private String getCacheSize() {
        String size = null;
        try {
            long fileSize = FileUtil.getFileSize(new File(cachePath));
            size = FileUtil.FormetFileSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
            size = "0M";
        }
        return size;
    }

    private void clearCaches() {
        FileUtil.delete(new File(cachePath));
        // Shows zero without measuring again after the delete.
        mCacheSize.setText("0M");
        MyToast.show(SettingActivity.this, getString(R.string.more_clearcache_success));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no later event reaches the closed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
