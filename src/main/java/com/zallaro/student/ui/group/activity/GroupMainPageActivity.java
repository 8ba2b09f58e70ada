/*
 * Shows a group's main page. onCreate puts base top type 2 into the bundle and registers with
 * EventBus before the base onCreate runs. The base onCreate then calls initTopBar, which reads the
 * group id and scan flag, logs an enter event and starts a LoadStateView. That view's onLoad
 * fetches the group's home data. A versionType 2 result is turned into JSON and passed to
 * GroupMainPageNewFragment, which replaces group_container. Favourite status is refreshed on an
 * EventBus string event or after login returns, and is pushed into the fragment. onDestroy logs a
 * leave event and unregisters.
 */
package com.zallaro.student.ui.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tendcloud.tenddata.TCAgent;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.FavMode;
import com.zallaro.student.bean.group.GroupCommon;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.fragment.GroupMainPageNewFragment;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.IntroView.ShowcaseView;
import com.zallaro.student.view.LoadStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class GroupMainPageActivity extends GroupBaseActivity {

    LoadStateView stateView;
    FrameLayout groupContainer;

    GroupMainPageNewFragment pageFragment;

    /**
     * When true, onDestroy skips the leave analytics event.
     */
    boolean skipLeaveEvent = false;
    /**
     * Set from an intent extra in initTopBar. When true, a load failure with error 50 shows the
     * scan-failure message instead of the generic retry state.
     */
    boolean scanMode = false;

    private ShowcaseView guideView;

    /**
     * Reuses one fragment instance and hands it the page JSON through the "data" argument.
     * commitAllowingStateLoss lets the replace go through even when the network callback arrives
     * after state has been saved.
     */
    private void showGroupPage(String data) {
        if (pageFragment == null) {
            pageFragment = new GroupMainPageNewFragment();
        }
        Bundle args;
        args = new Bundle();
        args.putString("data", data);
        pageFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.group_container, pageFragment).commitAllowingStateLoss();
        titleBar.setVisibility(View.GONE);
    }

    private void showGroupInfo(GroupCommon groupCommon) {
        // Only versionType 2 is rendered. Any other version shows a toast and the no-data state
        // instead of a page.
        if (2 == groupCommon.getVersionType()) {
            showGroupPage(JsonUtils.toJson(groupCommon.getBizInfo()));
        } else {
            ToastUtils.showToast("网店正在装修改版，如有疑问请联系星河学苑");
            stateView.showMessage(2, R.drawable.no_data, R.string.no_data);
        }
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle is replaced so the top-type key can be placed in the bundle that the base
        // onCreate receives.
        if (savedInstanceState == null)
            savedInstanceState = new Bundle();
        savedInstanceState.putInt("com.key.baseTopType", 2);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on whichever thread posts the event. A group id of 0 is used when the fragment has no
     * group yet, and loadFavStatus ignores 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
        if ("GroupMainPageActivity_update".equals(event)) {
            loadFavStatus(pageFragment.getGroup() != null ? pageFragment.getGroup().getGroupId() : 0);
        }
    }

    /**
     * Logged-in users go straight to the page. Otherwise login starts with request code 210 and
     * the url is carried as "jumpUrl", so onActivityResult can open the url afterwards.
     */
    public void openUrlAfterLogin(String url) {
        if (UserSession.getInstance().isLoggedIn()) {
            openWebPage(url);
        } else {
            LoginActivity.start(GroupMainPageActivity.this, new Intent(GroupMainPageActivity.this, LoginActivity.class).putExtra("jumpUrl", url), 210);
        }
    }

    /**
     * On a successful login for request 210, the echoed jumpUrl triggers a favourite-status
     * reload, since the user is now logged in, and then the page opens. An empty url does neither.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 210) {
                String url = data.getExtras().getString("jumpUrl");
                if (!TextUtils.isEmpty(url)) {
                    loadFavStatus(pageFragment.getGroup() != null ? pageFragment.getGroup().getGroupId() : 0);
                    openWebPage(url);
                }
            }
        }
    }

    /**
     * Does nothing for id 0. Failures are ignored silently, and a result that arrives after the
     * fragment is gone is dropped.
     */
    public void loadFavStatus(int groupId) {
        if (groupId != 0) {
            addSubscription(RetrofitClient.getDefaultApiService()
                    .checkFavoriteGroup(groupId)
                    .compose(ResponseTransformer.applySchedulers())
                    .compose(ResponseTransformers.handleResponse())
                    .lift(new SoftSubscriberOperator<>()).subscribe(new ResultSubscriber<FavMode>() {
                        @Override
                        public void onSuccess(FavMode favMode) {
                            if (favMode != null && pageFragment != null) {
                                pageFragment.updateCollectState(favMode.isResult());
                            }
                        }

                        @Override
                        public void onFailure(int errNo, String errStr) {

                        }
                    }));
        }
    }

    /**
     * Passes the url to WebviewActivity as the "subject" extra and ignores empty urls.
     */
    private void openWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("subject", url);
            startActivity(intent);
        }
    }

    @Override
    public void initTopBar() {
        groupContainer = (FrameLayout) findViewById(R.id.group_container);
        titleBar.setBackgroundColor(Color.parseColor(""));

        // A missing extras bundle throws, is caught, and leaves scanMode false.
        try {
            scanMode = getIntent().getExtras().getBoolean("");
        } catch (Exception e) {
        }
        // First tries the id as a string extra and falls back to an int extra. Example: the string
        // "123" gives 123. An int extra 45 makes getString return null, which throws, so getInt
        // returns 45. If extras exist but neither key is present, getInt sets 0. If extras are
        // null, both lookups throw and the -1 from the base onCreate remains.
        try {
            String id = getIntent().getExtras().getString("com.key.searchGroup");
            if (TextUtils.isEmpty(id)) {
                throw new Exception();
            }
            searchGroupId = Integer.valueOf(id);
        } catch (Exception e) {
            try {
                searchGroupId = getIntent().getExtras().getInt("com.key.searchGroup");
            } catch (Exception e1) {
            }
        }

        // The event name carries the id, for example "enter_group_45". onDestroy logs the matching
        // leave event.
        TCAgent.onEvent(this, "enter_group_" + searchGroupId);
        initStateView();
    }

    @Override
    protected void onDestroy() {
        if (!skipLeaveEvent)
            TCAgent.onEvent(this, "leave_group_" + searchGroupId);
        // The guide is only non-null if showInviteGuide displayed it, so both the overlay and the
        // invite icon animation are cleaned up here.
        if (guideView != null) {
            guideView.dismiss();
            titleBar.getInviteIv().clearAnimation();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        System.gc();
    }

    /**
     * Creates the state view once over groupContainer. onRetry restarts it with start(1), the same
     * call made at the end of this method.
     */
    private void initStateView() {
        if (stateView == null) {
            stateView = new LoadStateView(groupContainer, Color.parseColor("")) {

                @Override
                public void onLoad() {
                    Map data = new HashMap();
                    // The group id is sent as a string, so it may be -1 or 0 if initTopBar found
                    // no usable extra.
                    data.put("groupId", "" + searchGroupId);
                    addSubscription(RetrofitClient.getDefaultApiService()
                            .getSmartHome(data)
                            .compose(ResponseTransformer.applySchedulers())
                            .compose(ResponseTransformers.handleResponse())
                            .lift(new SoftSubscriberOperator<>()).subscribe(new ResultSubscriber<GroupCommon>() {
                                @Override
                                public void onSuccess(GroupCommon groupCommon) {
                                    stateView.stop();
                                    showGroupInfo(groupCommon);
                                }

                                @Override
                                public void onFailure(int errNo, String errStr) {
                                    // Error 50 in scan mode shows the scan-failure image and text.
                                    // Every other failure goes to the generic handler.
                                    if (errNo == 50 && scanMode) {
                                        showMessage(0, R.drawable.fail_code, R.string.zxing_fail);
                                    } else {
                                        stateView.handleResult(null, true);
                                    }
                                }
                            }));
                }

                @Override
                public void onRetry(int type) {
                    start(1);
                }
            };
        }
        stateView.start(1);
    }

    /**
     * Shares only when there is a url. A non-empty icon becomes a 144x144 thumbnail url, otherwise
     * the icon field is empty. groupName fills both the title and the text templates.
     */
    public void shareGroup(String groupName, String shareUrl, String shareIcon) {
        if (!TextUtils.isEmpty(shareUrl)) {
            if (!TextUtils.isEmpty(shareIcon)) {
                share(new ShareModel(String.format(getString(R.string.share_group_title), groupName),
                        String.format(getString(R.string.share_group_context), groupName), "",
                        ImageUtils.buildThumbnailUrl(shareIcon, 144, 144), shareUrl));
            } else {
                share(new ShareModel(String.format(getString(R.string.share_group_title), groupName),
                        String.format(getString(R.string.share_group_context), groupName), "", "", shareUrl));
            }
        }
    }

    /**
     * Always shows and wires v when shopName is non-empty. The guide overlay appears at most once,
     * controlled by the "com.home.fragment.ISInvite" preference, and only 250 ms later.
     */
    public void showInviteGuide(String shopName, View v, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(shopName)) {
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(onClickListener);

            if (!PreferenceUtils.getBoolean(this, "com.home.fragment.ISInvite")) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guideView = ShowcaseView.create(GroupMainPageActivity.this);
                        guideView.setTarget(v).setOverlayColor(Color.parseColor(""))
                                .setRoundRectPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()))
                                .setClearRectPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))
                                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                                .setIndicatorOffset(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))
                                .setIndicator(GroupMainPageActivity.this.getResources().getDrawable(R.drawable.guide_arrow), Gravity.BOTTOM)
                                .addLayout(R.layout.guide_group_invite, Gravity.BOTTOM)
                                .setContentPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78, getResources().getDisplayMetrics()));
                        guideView.show();
                        Animation animation = AnimationUtils.loadAnimation(GroupMainPageActivity.this, R.anim.scaling);
                        v.startAnimation(animation);
                        // The flag is stored as soon as the guide appears, so it never shows again
                        // even if the user leaves without pressing the dismiss button.
                        PreferenceUtils.put(GroupMainPageActivity.this, "com.home.fragment.ISInvite", true);
                        // The iknow button dismisses the overlay and stops the scaling animation
                        // started on v.
                        guideView.setViewClickListener(R.id.iknow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                guideView.dismiss();
                                v.clearAnimation();
                            }
                        });
                    }
                }, 250);
            }
        }
    }
}
