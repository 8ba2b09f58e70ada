/*
 * Shows one VIP entry's details, fetched by the integer id passed in the launching intent, and
 * lets the user dial its number or share it. initData sets up the toolbar, the collapse listener
 * and a loading placeholder, then starts loadVip. A successful response is kept in the vip field,
 * and fillViews copies it into the bound views. Until then vip stays null, so the title listener,
 * the share item and the dial button check it before reading it. An empty or failed response shows
 * a retry placeholder whose click calls loadVip again with the same id.
 */
package com.zallaro.student.ui.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.bean.personal.VIPModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.main.widget.AppBarStateChangeListener;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class VIPDetailActivity extends BasePresenterActivity<Presenter>
        implements View.OnClickListener,BaseView {


    @BindView(R.id.background)
    SimpleDraweeView background;
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collaspingToolBarlayout)
    CollapsingToolbarLayout collaspingToolBarlayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.mobile)
    ImageView mobile;
    @BindView(R.id.hours)
    TextView hours;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.scroll_content)
    LinearLayout scrollContent;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.bg_transparent)
    View bgTransparentView;
    /**
     * Null until a load returns a non-null model; the collapse listener, the share item and the
     * dial button check this before reading fields.
     */
    private VIPModel vip;
    /**
     * Read once from the "vip_id" extra, or 0 when the extra is absent, and reused by every retry
     * so each retry asks for the same entry.
     */
    private int vipId;


    private PlaceholderHelper statusHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_detail;
    }

    @Override
    protected void initData() {
        setToolBar(toolbar, 0);
        // Only on API 19 exactly: the transparent background view stops fitting system windows,
        // and the helper makes the status bar translucent across the coordinator, app bar, header
        // and toolbar. Other versions keep the layout as declared.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            bgTransparentView.setFitsSystemWindows(false);
            StatusBarUtils.setTranslucentForCollapsing(this, coordinatorLayout, appBar, relativeLayout,
                    toolbar);
        }
        vipId = getIntent().getIntExtra("vip_id", 0);
        mobile.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // EXPANDED clears the title. COLLAPSED sets it to the name, but only once vip is
                // loaded with a non-empty name. Any other state leaves the current title as it is.
                if (state == State.EXPANDED) {
                    toolbar.setTitle("");
                } else if (state == State.COLLAPSED && vip != null && !TextUtils.isEmpty(vip.name)) {
                    toolbar.setTitle(vip.name);
                }
            }
        });
        // The placeholder is attached to the scrolling content container; showLoading,
        // showNoIntent and restore below all act on that area.
        statusHelper = new PlaceholderHelper(scrollContent);
        loadVip(vipId + "");
    }

    /**
     * Sends the id under the "id" key. The chain shows the loading placeholder when subscribed,
     * unwraps the response into a VIPModel, and routes the outcome to onSuccess or onFailure. The
     * subscription is handed to addSubscription.
     */
    private void loadVip(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        addSubscription(RetrofitClient.getDefaultApiService().getVipInfo(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        statusHelper.showLoading();
                    }
                })
                .compose(ResponseTransformers.<VIPModel>handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<VIPModel>() {
                    @Override
                    public void onSuccess(VIPModel vipModel) {
                        vip = vipModel;
                        // A successful call with no body is handled like a failure: the retry
                        // placeholder appears instead of the filled views.
                        if (vip != null) {
                            statusHelper.restore();
                            fillViews();
                        } else {
                            statusHelper.showNoIntent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadVip(vipId + "");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The error code and message are not shown; the only feedback is the retry
                        // placeholder, whose click repeats the same request.
                        statusHelper.showNoIntent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadVip(vipId + "");
                            }
                        });
                    }
                }));
    }

    /**
     * Called only after vip has been checked non-null. The logo is requested at 60 by 60 dp and
     * the background at the full screen width by 200 dp; both fall back to vip_logo_default.
     */
    private void fillViews() {
        ImageUtils.loadImage(logo,vip.logo, DensityUtils.dp2px(this,60),
                DensityUtils.dp2px(this,60)
                ,R.drawable.vip_logo_default);
        // The screen width in dp is converted back to pixels, so the background request spans the
        // whole screen width.
        ImageUtils.loadImage(background,vip.background, DensityUtils.dp2px(this,DensityUtils.getScreenWidthDp(this)),
                DensityUtils.dp2px(this,200)
                ,R.drawable.vip_logo_default);
        name.setText(vip.name);
        discount.setText(vip.discount);
        // endTime and hours are placed into format string resources rather than shown as raw
        // values.
        endTime.setText(String.format(getResources().getString(R.string.vip_endTime), vip.endTime));
        remark.setText(vip.remark);
        address.setText(vip.address);
        hours.setText(String.format(getResources().getString(R.string.vip_hours), vip.hours));
        intro.setText(vip.intro);
    }

    /**
     * Empty and without a super call, so the inherited status-bar handling does not run for this
     * screen.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share action; returning true lets the menu be displayed.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Tapping share before the load finishes does nothing, but the event is still
                // consumed by the return true below.
                if (vip!=null)
                {
                    // With a logo, the share image is a 144 by 144 thumbnail URL built from it;
                    // without one, the image field is empty. Both title and body format the name
                    // and discount into string resources, and shareUrl is the link.
                    if (!TextUtils.isEmpty(vip.logo))
                    {
                        share(new ShareModel(String.format(getString(R.string.share_vip_title), vip.name, vip.discount),  String.format(getString(R.string.share_vip_context),  vip.name, vip.discount), "", ImageUtils.buildThumbnailUrl(vip.logo,144,144), vip.shareUrl));
                    }
                    else
                    {
                        share(new ShareModel(String.format(getString(R.string.share_vip_title), vip.name, vip.discount),  String.format(getString(R.string.share_vip_context),  vip.name, vip.discount), "", "", vip.shareUrl));
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initInjector() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile:
                if (vip != null) {
                    // ACTION_DIAL opens the dialer with the number from vip.mobile filled in,
                    // without placing the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vip.mobile)));
                }
                break;
            case R.id.share_img:
                try {
                    if (TextUtils.isEmpty(vip.shareUrl))
                    {
                        ToastUtils.showToast("分享无效");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
