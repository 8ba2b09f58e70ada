/*
 * Base for the app's activities. Each instance is registered with ActivityStack on create and
 * removed on destroy, the status bar is tinted whenever a layout is set, and page start and end go
 * to TCAgent around resume and pause. Touches outside the focused EditText hide the soft keyboard.
 * The loading dialog, share dialog, favourite helper and subscription group are created on first
 * use and released together in onDestroy. Subclasses adjust behaviour by overriding
 * isKeepSingActivity, isStatisticsPager, isInterceptTouchEvent, setStatusBar and onBack.
 */
package com.zallaro.student.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TCAgent;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.component.ActivityComponentImpl;
import com.zallaro.student.component.ActivityInjector;
import com.zallaro.student.di.module.ActivityModule;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.helper.ActionListener;
import com.zallaro.student.utils.helper.ActivityStack;
import com.zallaro.student.utils.helper.FavoriteHelper;
import com.zallaro.student.view.LoadingDialog;
import com.zallaro.student.view.ShareDialog;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@SuppressLint("Registered")
public abstract class BaseActivity extends SupportActivity {

    /**
     * Created on the first showProgress call and reused after that.
     */
    private LoadingDialog dialog;
    /**
     * Collects everything passed to addSubscription; created on first use and unsubscribed from
     * onDestroy through removeSubscription.
     */
    private CompositeSubscription mSubscriptions;
    private FavoriteHelper favoriteHelper;
    /**
     * Reused across share calls; removeSubscription dismisses it and drops the reference, but only
     * while it is showing.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isKeepSingActivity is called while this onCreate runs, so an override cannot rely on
        // fields a subclass assigns later in its own onCreate.
        ActivityStack.getInstance().push(this, isKeepSingActivity());
    }

    /**
     * 设置布局
     *
     * @param layResId R.layout.x
     */
    @Override
    public void setContentView(int layResId) {
        super.setContentView(layResId);
        // Runs after every layout change, so the colour is reapplied each time, and a subclass
        // that overrides setStatusBar changes it for every layout.
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * 是否保持单个Activity实例
     *
     * @return true，保持单个实例
     */
    public boolean isKeepSingActivity() {
        return false;
    }

    /**
     * 页面的时间统计
     *
     * @return true,需要统计, false:不需要
     */
    public boolean isStatisticsPager() {
        return true;
    }

    /**
     * 是否在点击输入框以外区域时隐藏软键盘
     */
    public boolean isInterceptTouchEvent() {
        return true;
    }

    /**
     * @param toolbar    设置的toolbar
     * @param titleResId title ID, 不设置传0
     */
    protected void setToolBar(Toolbar toolbar, int titleResId) {
        // Zero or a negative id clears the title instead of looking up a string resource.
        if (titleResId <= 0) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(getString(titleResId));
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The navigation arrow routes through onBack, so a subclass override of onBack also
        // governs the toolbar arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    protected void onBack() {
        onBackPressedSupport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same isStatisticsPager check in onPause keeps start and end calls paired, and both
        // use the simple class name as the page name.
        if (isStatisticsPager()) {
            TCAgent.onPageStart(this, getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isStatisticsPager()) {
            TCAgent.onPageEnd(this, getClass().getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog, unsubscribes the favourite helper and the subscription
        // group, and closes a showing share dialog. It then removes this activity from
        // ActivityStack, which balances the push in onCreate.
        dismissProgress();
        clearHelper();
        removeSubscription();
        ActivityStack.getInstance().remove(this);
    }

    /**
     * 提供给子类实现构建Component功能
     *
     * @return
     */
    protected ActivityInjector getActivityComponent() {
        // A new component is built on every call, so callers that inject more than once get
        // separate component instances.
        return ActivityComponentImpl.builder()
                .setHttpComponent(MyApp.getInstance().getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build();
    }

    public void focus(String targetId, int actionFocus, boolean isFilled, ActionListener listener) {
        // The helper is created once and shared by every later focus call from this activity.
        if (favoriteHelper == null) {
            favoriteHelper = new FavoriteHelper(this);
        }
        favoriteHelper.toggleFavorite(targetId, actionFocus, isFilled, listener);

    }

    public void clearHelper() {
        if (favoriteHelper != null) {
            favoriteHelper.unsubscribeAll();
        }
    }

    /**
     * 分享
     */
    public void share(ShareModel model) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareModel(model);
        shareDialog.show();
    }

    public void share(ShareModel model, String tag) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Each selection posts the tag string on the default EventBus, so subscribers to String
        // events can react to a share; the chosen index is not used.
        shareDialog.setShareData(model, new ShareDialog.OnShareItemListener() {
            @Override
            public void onItemSelected(int which) {
                EventBus.getDefault().post(tag);
            }
        });
        shareDialog.show();
    }

    /**
     * 显示请求进度,
     *
     * @param cancelable true为可以手动退出
     */
    public void showProgress(boolean cancelable) {

        // Nothing is shown while the activity is finishing. The dialog is built only on the first
        // call, so that call's cancelable flag stays in effect for all later calls.
        if (!isFinishing()) {

            if (dialog == null) {
                dialog = new LoadingDialog(this, cancelable);
            }
            dialog.show();
        }
    }

    /**
     * 显示图片（失败时显示指定的默认图片）；url 为空时 view 保持原图
     */
    public void displayImage(String url, ImageView view, int defaultImageResId, int errorImageResId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Glide ties the request to this activity's lifecycle. The placeholder shows while
        // loading, and the error image shows if loading fails.
        Glide.with(this).load(url).placeholder(defaultImageResId).error(errorImageResId).into(view);
    }

    /**
     * 隐藏进度
     */
    public void dismissProgress() {
        // Only a dialog that is showing is dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 添加订阅
     * 在{onDestroy()}解订阅Activity创建时候注册的订阅
     *
     * @param s
     */
    public void addSubscription(Subscription s) {
        // Created on first use; everything added here is unsubscribed in onDestroy.
        if (this.mSubscriptions == null) {
            this.mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(s);
    }

    /**
     * 解除所有订阅
     */
    public void removeSubscription() {

        if (mSubscriptions != null) {
            this.mSubscriptions.unsubscribe();
        }

        //处理分享弹窗
        if (shareDialog!=null&&shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean result;
        // With interception on, a down event first hides the keyboard if it falls outside the
        // focused EditText. It is then dispatched normally, so the touched view still receives it.
        if (isInterceptTouchEvent()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v != null && isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                result = super.dispatchTouchEvent(ev);
            } else {
                // Other actions go straight to the window and fall back to onTouchEvent when no
                // view consumes them.
                result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
            }
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;

    }

    /**
     * 判断点击位置是否在获取焦点的输入框以外
     *
     * @param v     当前获取焦点的View
     * @param event 点击事件
     * @return true 需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can ask for hiding; any other focused view returns false and
        // leaves the keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive. For an EditText at left 100 and top 200, 300 wide and 50
            // high, a touch at x 250, y 220 is inside and returns false, while a touch at x 100
            // lies on the edge and returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }
            return true;
        }
        return false;
    }
}
