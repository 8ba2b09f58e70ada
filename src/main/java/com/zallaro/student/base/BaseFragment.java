/*
 * Base for the app's fragments. It sets up the toolbar on the host activity and lazily creates a
 * loading dialog, share dialog, favourite helper and subscription group, all released in
 * onDestroyView. Because cleanup follows the view lifecycle, subscriptions added for one view are
 * cancelled when that view goes, and the next addSubscription starts a fresh group.
 * getFragmentComponent builds a dependency component bound to this fragment, and the keyboard is
 * hidden whenever the fragment becomes invisible.
 */
package com.zallaro.student.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zallaro.student.MyApp;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.component.FragmentInjector;
import com.zallaro.student.component.StudentComponent;
import com.zallaro.student.di.module.FragmentModule;
import com.zallaro.student.utils.helper.ActionListener;
import com.zallaro.student.utils.helper.FavoriteHelper;
import com.zallaro.student.view.LoadingDialog;
import com.zallaro.student.view.ShareDialog;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@SuppressLint("Registered")
public class BaseFragment extends SupportFragment {
    private CompositeSubscription subscriptions;
    /**
     * Public so subclasses can reach it; created in focus on first use and unsubscribed in
     * onDestroyView.
     */
    public FavoriteHelper favoriteHelper;
    private LoadingDialog progressDialog;
    public ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 提供给子类实现构建Component功能
     *
     * @return
     */
    protected FragmentInjector getFragmentComponent() {
        // A new component is built on each call, wrapping a FragmentModule that reads the host
        // activity when asked.
        return StudentComponent.builder()
                .setHttpComponent(MyApp.getInstance().getAppComponent())
                .setFragmentModule(new FragmentModule(this))
                .build();
    }

    protected void setToolBar(Toolbar toolbar, int titleResId) {
        // Zero or a negative id clears the title.
        if (titleResId <= 0) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(getString(titleResId));
        }
        setupToolbar(toolbar);

    }

    protected void setToolBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setupToolbar(toolbar);

    }

    /**
     * Enables this fragment's options menu and installs the toolbar as the host activity's action
     * bar with an up arrow, whose click goes to onBack.
     */
    protected void setupToolbar(Toolbar toolbar) {
        // _mActivity must be an AppCompatActivity, or the casts below throw ClassCastException.
        setHasOptionsMenu(true);
        ((AppCompatActivity) _mActivity).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) _mActivity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    protected void onBack() {

        // Toolbar back is handled by the host activity, so overriding onBack lets a subclass
        // intercept it.
        _mActivity.onBackPressed();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what belonged to the destroyed view: the subscriptions and share dialog, the
        // favourite helper requests and the loading dialog.
        removeSubscription();
        clearHelper();
        dismissProgress();
    }


    /**
     * 添加订阅
     * 在{onDestroyView()}解除订阅
     *
     * @param s
     */
    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    /**
     * 解除所有订阅
     */
    public void removeSubscription() {
        if (subscriptions != null) {
            this.subscriptions.unsubscribe();
            // Dropping the group means the next addSubscription, for example after the view is
            // recreated, gets a new composite instead of the one already unsubscribed.
            subscriptions = null;
        }

        //处理分享弹窗
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    public void clearHelper() {
        if (favoriteHelper != null) {
            favoriteHelper.unsubscribeAll();
        }
    }


    /**
     * 显示请求进度
     *
     * @param cancelable true手动退出
     */
    public void showProgress(boolean cancelable) {
        // Nothing is shown while the host activity is finishing. The dialog is created once, so
        // the first call's cancelable flag sticks.
        if (!_mActivity.isFinishing()) {

            if (progressDialog == null) {
                progressDialog = new LoadingDialog(_mActivity, cancelable);
            }
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void share(ShareModel model) {
        if (shareDialog == null) {
            // Built once against the host activity and reused until removeSubscription drops it.
            shareDialog = new ShareDialog(_mActivity);
        }
        shareDialog.setShareModel(model);
        shareDialog.show();
    }

    public void focus(String targetId, int actionFocus, boolean isFilled, ActionListener listener) {
        if (favoriteHelper == null) {
            favoriteHelper = new FavoriteHelper(_mActivity);
        }
        favoriteHelper.toggleFavorite(targetId, actionFocus, isFilled, listener);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the soft keyboard whenever the fragment stops being visible to the user.
        hideSoftInput();
    }
}
