/*
 * Shows one event's details, fetched with the id from the "EVENTSID" extra, and lets the user
 * favorite it, sign up or cancel, share it, dial its numbers, open its map location or its group
 * page. Each network action builds the same RxJava chain through ApiClient (schedulers, a loading
 * action, a result transformer, a dedicated subscriber class) and stores the handle in the
 * inherited subscription field. bindDetail copies detailInfo into every view, and onClick reads
 * detailInfo and the sign-up button's label back to decide what to do. The banner pager's
 * auto-scroll is driven by queuing message 1 on AutoScrollHandler, started in onResume and stopped
 * in onPause.
 */
package com.zallaro.student.events.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.events.vo.EventsDeatilInfo;
import com.zallaro.student.events.vo.EventsImageInfo;
import com.zallaro.student.events.widget.ShareDialog;
import com.zallaro.student.group.GroupMainPageActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.share.ShareContent;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.ScrollViewAnim;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;
import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情
 */
public class EventsDetailActivity extends TopBaseActivity implements View.OnClickListener {
    StateView stateView;
    ScrollViewAnim scrollView;
    LoopViewPager bannerPager;
    private CirclePageIndicator pageIndicator;
    private Button signButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView feeView;
    private TextView timeView;
    private TextView descView;
    private TextView tipsView;
    private TextView phoneView;
    private TextView addressView;
    private TextView phoneLabel;
    private ImageView callIcon;
    private SimpleDraweeView groupLogoView;
    private TextView addressTitleView;
    private LinearLayout groupLayout;
    private LinearLayout tipsLayout;
    TextView favoriteCountView;
    String shareUrlKey;
    boolean autoScrollPending;
    boolean resumed;
    /**
     * Stays null until a detail response is stored; bindDetail does nothing while it is null, and
     * the click handlers read it.
     */
    EventsDeatilInfo detailInfo;//活动详情
    ShareDialog shareDialog;
    /**
     * Created in onCreate and set to null in onDestroy; scheduleScroll and stopAutoScroll
     * dereference it, so they rely on running between those two calls.
     */
    AutoScrollHandler handler = null;
    private String eventId;
    private BannerAdapter bannerAdapter;

    {
        // Java allows a simple assignment to a blank final field before its declaration, so these
        // initializer assignments give the three constants their values before any constructor
        // body runs.
        statusFirst = 1;
        statusSecond = 2;
        statusThird = 3;
    }

    final public int statusFirst;
    final public int statusSecond;
    final public int statusThird;

    private void scheduleScroll(long delay) {
        // Removing any queued message 1 first keeps at most one scroll tick pending, so a repeated
        // start just restarts the countdown at delay milliseconds.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * favorite is the current state: true calls the cancel endpoint, false the add endpoint, so
     * each tap toggles it; the same flag is handed to FavoriteSubscriber.
     */
    private void favoriteActivity(final String id, boolean favorite) {
        Map<String, Object> params = new HashMap<>();
        // Concatenating with "" puts the id into the params map as a String.
        params.put("id", "" + id);
        Observable observable;
        if (favorite) {
            observable = ApiClient.getInstance().request("/favorite/activity/cancel", params);
        } else {
            observable = ApiClient.getInstance().request("/favorite/activity", params);
        }
        // The returned subscription replaces the inherited subscription field, so only the latest
        // request's handle is kept there.
        subscription = observable
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new FavoriteLoadingAction(this))
                .compose(ResultTransformer.parseData())
                .subscribe(new FavoriteSubscriber(this, favorite));
    }

    private void showBanner(ArrayList<EventsImageInfo> images) {
        // With no images no adapter is set; nextBannerPage checks for a null adapter, and
        // bindDetail attaches the banner header only when images exist.
        if (images == null || images.isEmpty()) {
            return;
        }

        bannerAdapter = new BannerAdapter(EventsDetailActivity.this, images);
        bannerPager.setAdapter(bannerAdapter);
        pageIndicator.setViewPager(bannerPager);
        // The dot radius is 3 dp scaled by screen density, e.g. density 2.75 gives 8.25 px.
        float density = getResources().getDisplayMetrics().density;
        pageIndicator.setRadius(3 * density);
        pageIndicator.setPageColor(0xffffffff);
        pageIndicator.setFillColor(Color.parseColor("#6EB92B"));
        pageIndicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
    }

    /**
     * Layout params are rebuilt on every call, reserving 50 dp below the scroll view while the
     * button is visible and none when it is gone; they are RelativeLayout params, so the scroll
     * view's parent must be a RelativeLayout. The label set here is the same text onClick compares
     * to choose sign up or cancel.
     */
    final void setSignButton(boolean show, boolean clickable, String text, int color) {
        if (show) {
            signButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, DensityUtil2.dip2px(EventsDetailActivity.this, 50));
            scrollView.setLayoutParams(param);
        } else {
            signButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, 0);
            scrollView.setLayoutParams(param);
        }
        signButton.setClickable(clickable);
        signButton.setText(text);
        signButton.setBackgroundColor(color);
    }

    /**
     * Called from onCreate, from the offline retry and on the update event; each call starts a
     * fresh request and overwrites subscription.
     */
    final void loadDetail() {
        subscription = ApiClient.getInstance().getEventDetail(eventId)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new DetailLoadingAction(this))
                .compose(ResultTransformer.parseData())
                .subscribe(new DetailSubscriber(this));
    }

    private void initViews() {
        stateView = (StateView) findViewById(R.id.stateView);
        scrollView = (ScrollViewAnim) findViewById(R.id.nestedScrollView);
        bannerPager = (LoopViewPager) findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        int width = getResources().getDisplayMetrics().widthPixels;
        // Banner height is half the screen width, width / 800 * 400, e.g. 1080 px gives 540 px;
        // the float math matters, since integer width / 800 would give 1 and a fixed 400 px
        // height.
        bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * 1.0f / 800 * 400)));

        signButton = (Button) findViewById(R.id.signUp);
        signButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        subtitleView = (TextView) findViewById(R.id.detail_subtitle);
        feeView = (TextView) findViewById(R.id.contact_fee);

        TextView reviewButton = (TextView) findViewById(R.id.contact_look);
        reviewButton.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.contact_time);
        descView = (TextView) findViewById(R.id.contact_content);
        tipsView = (TextView) findViewById(R.id.contact_tips);
        phoneView = (TextView) findViewById(R.id.contact_phone);
        phoneLabel = (TextView) findViewById(R.id.contact_phonetxt);
        callIcon = (ImageView) findViewById(R.id.call_iamge);
        phoneView.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.contact_address);
        RelativeLayout groupInfoLayout = (RelativeLayout) findViewById(R.id.groupInfo);
        groupInfoLayout.setOnClickListener(this);
        groupLogoView = (SimpleDraweeView) findViewById(R.id.group_logo);
        addressTitleView = (TextView) findViewById(R.id.group_notice);

        // Retrying from the offline state repeats the whole detail request.
        stateView.setOfflineOnListener(v -> {
            loadDetail();
        });
        groupLayout = (LinearLayout) findViewById(R.id.fee);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        favoriteCountView = (TextView) findViewById(R.id.mLike);
        favoriteCountView.setOnClickListener(this);

    }

    final void bindDetail() {
        // Any exception is caught and dropped, so a failure stops binding at that step and leaves
        // the remaining views as they were.
        try {
            if (detailInfo != null) {
                // showShareFocus, mShare and mFoucs come from TopBaseActivity; this activity
                // becomes their click listener, so their taps arrive in onClick.
                showShareFocus(true, false, detailInfo.isFavorite());
                mShare.setOnClickListener(this);
                mFoucs.setOnClickListener(this);

                showBanner(detailInfo.getImages());

                if (detailInfo.getGroup() != null) {
                    groupLayout.setVisibility(View.VISIBLE);
                    // getThumbUrl is asked for size 80, and the image is shown at 70 dp in both
                    // dimensions with default_group as the fallback drawable.
                    ImageLoader.display(groupLogoView, ImageLoader.getThumbUrl(detailInfo.getGroup().getLogo(), 80),
                            DensityUtil2.dip2px(this, 70), DensityUtil2.dip2px(this, 70), R.drawable.default_group);

                    addressTitleView.setText(detailInfo.getGroup().getGroupName() == null ? "" : detailInfo.getGroup().getGroupName());
                } else {
                    groupLayout.setVisibility(View.GONE);
                }

                if (detailInfo.getImages() != null && !detailInfo.getImages().isEmpty()) {

                    // Attached only when images exist, matching showBanner's early return for an
                    // empty list.
                    scrollView.attachHeader(bannerPager, new BannerScrollListener(this));
                }
                /**
                 * title
                 */
                titleView.setText(detailInfo.getTitle());
                /**
                 * 副标题，为空时隐藏
                 */
                if (detailInfo.getSubtitle() != null && !detailInfo.getSubtitle().isEmpty()) {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(detailInfo.getSubtitle());
                } else {
                    subtitleView.setVisibility(View.GONE);
                    subtitleView.setText(detailInfo.getSubtitle());
                }
                /**
                 * 活动费用
                 */

                feeView.setText(detailInfo.getFee());
                //地址
                if (detailInfo.getAddress() != null) {
                    // Clicks are enabled when either coordinate is present, but onClick opens the
                    // map only when both are.
                    if (detailInfo.getAddress().lat == null && detailInfo.getAddress().lon == null) {
                        addressView.setOnClickListener(null);
                    } else {
                        addressView.setOnClickListener(this);
                    }
                    if (detailInfo.getAddress().name != null) {
                        if (detailInfo.getAddress().abbreName == null) {
                            // Name only: the whole string is styled 13 dp and grey.
                            SpannableString ss = new SpannableString(detailInfo.getAddress().name);
                            ss.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(EventsDetailActivity.this, 13)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            addressView.setText(ss);
                        } else {
                            // With a short name, it comes first and the spans start at its length,
                            // so the newline and full name are 13 dp grey while the short name
                            // keeps the view's default style; e.g. "Hall" + "\n" + "5 Main St"
                            // styles indices 4 to 14.
                            SpannableString spanableInfo = new SpannableString(detailInfo.getAddress().abbreName + "\n" + detailInfo.getAddress().name);
                            spanableInfo.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(EventsDetailActivity.this, 13)), detailInfo.getAddress().abbreName.length(), spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), detailInfo.getAddress().abbreName.length(), spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            addressView.setText(spanableInfo);
                        }
                    } else {
                        // When both names are null the address text is left unchanged.
                        if (detailInfo.getAddress().abbreName != null) {
                            addressView.setText(detailInfo.getAddress().abbreName);
                        }
                    }
                }
                //时间
                timeView.setText(detailInfo.getActivityTime());
                //描述
                descView.setText(detailInfo.getDesc());
                //商家
                if (detailInfo.getBusinessPhone() != null) {
                    phoneView.setText(detailInfo.getBusinessPhone());
                } else {
                    // Without a business phone, the number, its label and the call icon are all
                    // hidden.
                    phoneView.setVisibility(View.GONE);
                    phoneLabel.setVisibility(View.GONE);
                    callIcon.setVisibility(View.GONE);
                }

                if (detailInfo.getTips() != null) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsView.setText(detailInfo.getTips());
                } else {
                    tipsLayout.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                }

                if (detailInfo.isFavorite()) {
                    // setCompoundDrawables uses the drawable's own bounds, so setBounds must give
                    // it the minimum size first or nothing would be drawn.
                    Drawable drawable = getResources().getDrawable(R.drawable.follow_btn_n);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        favoriteCountView.setCompoundDrawables(null, drawable, null, null);
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.unfollow_btn_n);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        favoriteCountView.setCompoundDrawables(null, drawable, null, null);

                    }
                }
                // The follower count is shown only when present; null keeps the current text.
                if (detailInfo.getFollower() != null) {
                    LogUtil.debug("detail.getFollower()" + detailInfo.getFollower());
                    favoriteCountView.setText(String.valueOf(detailInfo.getFollower()));
                }


                // Status codes map to button states: 0 and 2 are clickable (sign up, cancel), 3, 4
                // and 5 show a disabled grey label, 1 hides the button; any other value leaves the
                // button as it was. The labels for 0 and 2 must stay identical to the strings
                // onClick compares.
                if (detailInfo.getSignStatus() == 0) {
                    setSignButton(true, true, "我要报名", Color.parseColor("#F5782D"));

                } else if (detailInfo.getSignStatus() == 2) {
                    setSignButton(true, true, "取消报名", Color.parseColor("#999999"));

                } else if (detailInfo.getSignStatus() == 5) {
                    setSignButton(true, false, "报名已满", Color.parseColor("#999999"));

                } else if (detailInfo.getSignStatus() == 4) {
                    setSignButton(true, false, "报名已结束", Color.parseColor("#999999"));

                } else if (detailInfo.getSignStatus() == 3) {
                    setSignButton(true, false, "报名即将开始", Color.parseColor("#999999"));

                } else if (detailInfo.getSignStatus() == 1) {
                    setSignButton(false, false, "不可报名", Color.parseColor("#999999"));

                }
            }

        } catch (Exception e) {
        }
    }

    final void nextBannerPage() {
        // Advances one page and wraps using the adapter's real item count, e.g. 3 images at index
        // 2 go to 0; the null check covers a banner that showBanner never filled.
        if (bannerPager.getAdapter() != null && bannerPager.getAdapter().getRealCount() > 0) {
            bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getRealCount());
        }
    }

    /**
     * Same chain shape as loadDetail but through checkResult instead of parseData; reached only
     * from the confirm dialog's first option.
     */
    final void cancelSignUp() {
        subscription = ApiClient.getInstance()
                .cancelEventSignUp(eventId)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new CancelSignUpLoadingAction(this))
                .compose(ResultTransformer.checkResult())
                .subscribe(new CancelSignUpSubscriber(this));
    }

    /**
     * Reached when the button shows the sign-up label and the user is logged in; the response goes
     * to SignUpSubscriber.
     */
    private void signUp() {
        subscription = ApiClient.getInstance()
                .signUpEvent(eventId)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new SignUpLoadingAction(this))
                .compose(ResultTransformer.checkResult())
                .subscribe(new SignUpSubscriber(this));
    }

    /**
     * Called from onResume; sets the flag and queues the first tick scrollDelay (4000 ms) later.
     */
    public void startAutoScroll() {
        autoScrollEnabled = true;
        scheduleScroll(scrollDelay);
    }

    /**
     * Called from onPause; clearing message 1 drops any pending tick while the activity is not in
     * front.
     */
    public void stopAutoScroll() {
        autoScrollEnabled = false;
        handler.removeMessages(1);
    }

    long scrollDelay = 4 * 1000;//自动轮播时间间隔
    private boolean autoScrollEnabled = true;//是否自动轮播

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLike:
                // Favoriting needs login; otherwise LoginActivity opens and no request is made.
                if (MyApp.isLogin()) {
                    if (detailInfo != null) {
                        favoriteActivity(detailInfo.getId(), detailInfo.isFavorite());
                    }
                } else {
                    Intent intent = new Intent(EventsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.contact_phone://商家手机号码
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // and needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailInfo.getBusinessPhone()));
                startActivity(intent);
                break;
            case R.id.contact_address:
                if (detailInfo.getAddress().lat != null && detailInfo.getAddress().lon != null) {
                    // Extra keys and double values must match what MapActivity reads with
                    // getDoubleExtra and getStringExtra; parseDouble throws NumberFormatException
                    // on a non-numeric coordinate string.
                    Intent intent1 = new Intent(this, MapActivity.class);
                    intent1.putExtra("latitude", Double.parseDouble(detailInfo.getAddress().lat));
                    intent1.putExtra("longitude", Double.parseDouble(detailInfo.getAddress().lon));
                    intent1.putExtra("adressname", detailInfo.getAddress().name);
                    startActivity(intent1);
                }
                break;
            case R.id.contact_look:
                // Dials the event's mobile number, which is separate from the business phone
                // above.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailInfo.getMobile()));
                startActivity(intent2);
                break;
            case R.id.signUp:
                //报名
                if (MyApp.isLogin()) {
                    // The action is picked from the label bindDetail set, so the disabled labels
                    // (full, ended, not started) match neither branch and do nothing.
                    if ("我要报名".equals(signButton.getText().toString())) {
                        signUp();
                    } else if ("取消报名".equals(signButton.getText().toString())) {
                        // Only the first option, index 0, of the confirm dialog cancels the
                        // sign-up.
                        ConfirmDialog.show(this, getString(R.string.cancel_activity), new String[]{"是", "否"}, (dialog, which) -> {
                            if (which == 0) {
                                cancelSignUp();
                            }
                        }, true);
                    }
                } else {
                    Intent intent3 = new Intent(EventsDetailActivity.this, LoginActivity.class);
                    startActivity(intent3);
                }

                break;
            case R.id.groupInfo:
                if (detailInfo != null) {
                    if (detailInfo.getGroup() != null) {
                        // The group id is passed under "com.key.searchGroup", the key
                        // GroupMainPageActivity is given here.
                        startActivity(new Intent(this, GroupMainPageActivity.class).putExtra("com.key.searchGroup", detailInfo.getGroup().getId()));
                    }

                }

                break;
            case R.id.share://分享
                try {
                    // An empty share URL stops sharing with a toast; the return leaves onClick
                    // entirely.
                    if (TextUtils.isEmpty(detailInfo.getShareUrl())) {
                        ToastUtil.show("分享无效");
                        return;
                    }
                    // The first image, resized to 144 by 144, becomes the share thumbnail; without
                    // images a fixed logo URL is used.
                    if (detailInfo.getImages() != null && detailInfo.getImages().size() >= 1) {
                        share(new ShareContent(String.format(getString(R.string.share_title), detailInfo.getTitle()),
                                String.format(getString(R.string.share_content), detailInfo.getTitle()),
                                "", ImageLoader.getSizedUrl(detailInfo.getImages().get(0).uri, 144, 144), detailInfo.getShareUrl()));
                    } else {
                        share(new ShareContent(String.format(getString(R.string.share_title), detailInfo.getTitle()),
                                String.format(getString(R.string.share_content), detailInfo.getTitle()),
                                "", "http://static.example/dist/css/inc/img/logo_144x144.png",
                                detailInfo.getShareUrl()));
                    }
                } catch (Exception e) {
                    // Any exception while building the share content is only logged, so the tap
                    // ends with no share shown.
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);
        // The handler must exist before onResume calls startAutoScroll, which dereferences it.
        handler = new AutoScrollHandler(EventsDetailActivity.this);
        setTopTitle(getResources().getString(R.string.events_detail_title));
        setBackOn();
        initViews();
        // eventId has to be read before loadDetail uses it on the next line.
        eventId = getIntent().getStringExtra("EVENTSID");
        // Registered here and unregistered in onDestroy, so update events trigger reloads only
        // while this activity exists.
        EventBus.getDefault().register(this);
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Clearing every queued message before nulling the handler stops any scroll tick from
            // arriving after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers every posted String to onEvent; only this key reloads the detail.
     */
    public void onEvent(String k) {
        if ("EventsDetailActivity_update".equals(k)) {
            loadDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }
}
