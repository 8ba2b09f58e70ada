/*
 * Shows one event's details on a two-page DragLayout. The front page holds EventsDetailFragment,
 * and the back page holds EventsPhotoDetailFragment, which receives the rich text when the user
 * drags to it. EventsDetailPresenter loads the detail, submits or cancels sign-up and toggles the
 * favourite, reporting back through the View2 callbacks. The apply button's label doubles as its
 * state: onClick compares the label to choose sign-up or cancel, while showSignUpResult and
 * EventBus messages from EventApplySuccessActivity rewrite it through updateApplyButton. Toolbar
 * and status-strip transparency follow the front fragment's scroll, kept in dragOffset and
 * scrollRange so page changes and favourite toggles can reapply it.
 */
package com.zallaro.student.ui.events.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.events.EventBusData;
import com.zallaro.student.bean.events.EventsDetailInfo;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.ui.events.contract.EventsDetailContract;
import com.zallaro.student.ui.events.fragment.EventsDetailFragment;
import com.zallaro.student.ui.events.fragment.EventsPhotoDetailFragment;
import com.zallaro.student.ui.events.presenter.EventsDetailPresenter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.DragLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ScrollListener so the front fragment can report its scroll position to onScroll.
 */
public class EventsDetailActivity extends BasePresenterActivity<EventsDetailPresenter> implements View.OnClickListener, EventsDetailContract.View2, EventsDetailFragment.ScrollListener {

    @BindView(R.id.slidedetails_front)
    FrameLayout slidedetailsFront;
    @BindView(R.id.draglayout)
    DragLayout dragLayout;
    @BindView(R.id.apply_btn)
    Button apply_btn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.slidedetails_button)
    FrameLayout slidedetailsButton;
    @BindView(R.id.status_view)
    View statusView;
    /**
     * Both fragments are created on the first showEventsDetail and reused on later reloads.
     */
    private EventsDetailFragment detailFragment;
    private EventsPhotoDetailFragment photoFragment;
    /**
     * Null until the first detail arrives; the menu handlers check it before use.
     */
    public EventsDetailInfo eventsDetail;
    private String eventsId;
    private PlaceholderHelper dragHelper;
    /**
     * True while the back page is shown; refreshFavoriteState reads it to choose the toolbar
     * colour.
     */
    public boolean isLastPage;
    private int scrollRange;
    public int dragOffset;

    /**
     * Left empty, so the base class's status bar handling is not applied; initData sizes
     * statusView instead, and setToolbarColor paints it.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_slidedetail;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }


    /**
     * A saved id, when present, replaces the field's current value before the detail request is
     * made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            eventsId = savedInstanceState.getString("EVENTSID");
        }
        presenter.loadEventsDetail(eventsId);
    }

    @Override
    protected void initData() {
        // From KitKat on, statusView is given the status bar's height, so the strip painted by
        // setToolbarColor covers it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
            statusView.setLayoutParams(layoutParams);
        }
        // Registered here and unregistered in onDestroy; both onEventMainThread handlers depend on
        // it.
        EventBus.getDefault().register(this);
        eventsId = getIntent().getStringExtra("EVENTSID");
        dragHelper = new PlaceholderHelper(dragLayout);
        setToolBar(toolbar, 0);
        apply_btn.setOnClickListener(this);
        dragLayout.setNextPageListener(new DragLayout.PageListener() {//设置监听
            @Override
            public void onNextPage() {// 下一页执行此处
                // Moving to the back page reapplies the stored front-page offset rather than a
                // fixed colour.
                isLastPage = true;
                onScroll(dragOffset, scrollRange);
                // The rich text is handed over only when the back page is reached, not when the
                // detail first loads.
                if (photoFragment != null) {
                    photoFragment.showRichText(eventsDetail.getRichText());
                }

            }

            @Override
            public void onPreviousPage() {
                isLastPage = false;
                onScroll(dragOffset, scrollRange);
            }
        });
    }

    /**
     * On the first call the front fragment is created with the detail; on reloads the detail is
     * pushed into the existing fragment.
     */
    @Override
    public void showEventsDetail(EventsDetailInfo eventsDetail) {
        this.eventsDetail = eventsDetail;
        // Replaces the loading or error placeholder with the content.
        dragHelper.restore();
        if (detailFragment != null) {
            detailFragment.showDetail(eventsDetail);
        } else {
            detailFragment = EventsDetailFragment.newInstance(this.eventsDetail);
            loadRootFragment(R.id.slidedetails_front, detailFragment, false, false);
        }
        detailFragment.setScrollListener(this);
        // With a scrollY of 0, the toolbar and status strip are reset to fully transparent for the
        // new content.
        onScroll(0, scrollRange);
        if (photoFragment == null) {
            photoFragment = EventsPhotoDetailFragment.newInstance();
            loadRootFragment(R.id.slidedetails_button, photoFragment, false, false);
        }
        // Rebuilds the menu so onPrepareOptionsMenu sets the favourite icon from the new detail.
        supportInvalidateOptionsMenu();
    }

    /**
     * Used only when the event has no sign remark; otherwise onClick opens the remark form
     * instead.
     */
    private void requestApply() {
        Map<String, String> params = new HashMap<>();
        params.put("id", eventsId);
        presenter.submitForm(params);
    }

    private void cancelApply() {
        presenter.cancelRegistration(eventsId);
    }

    /**
     * Handles the codes forwarded by EventApplySuccessActivity. It mirrors showSignUpResult,
     * except that 8105 without a start time leaves the button unchanged and unknown codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData data) {
        if (data != null) {
            if (data.getCode() == 8105) {
                if (eventsDetail != null && !TextUtils.isEmpty(eventsDetail.getSignupStartTime())) {
                    updateApplyButton(true, false, eventsDetail.getSignupStartTime() + "开始报名", Color.parseColor("#999999"));
                }
            } else if (data.getCode() == 8106) {
                updateApplyButton(true, false, "报名已截止", Color.parseColor("#999999"));
                ToastUtils.showToast("报名已结束!");
            } else if (data.getCode() == 8107) {
                updateApplyButton(true, false, "名额已满", Color.parseColor("#999999"));
                ToastUtils.showToast("对不起，报名人数已满");
            } else if (data.getCode() == 8108) {
                updateApplyButton(false, false, "不能报名", Color.parseColor("#999999"));
            } else if (data.getCode() == 8112) {
                updateApplyButton(true, true, "取消报名", Color.parseColor("#999999"));
            }
        }
    }

    /**
     * "EventApplySuccess_bus" comes from EventApplySuccessActivity.finish; it is relayed as
     * "signupEventsUpdate" before this screen closes. "EventsDetailActivity_update" reloads the
     * current event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if ("EventApplySuccess_bus".equals(event)) {
            EventBus.getDefault().post("signupEventsUpdate");
            finish();
        } else if ("EventsDetailActivity_update".equals(event)) {
            presenter.loadEventsDetail(eventsId);
        }
    }

    @Override
    public void showSignUpResult(Msg msg, boolean isNeedBaoMingForm) {
        if (msg.getCode() == 200) {
            if (isNeedBaoMingForm) {
                // Started with no extras, so EventApplySuccessActivity opens straight into its
                // success state.
                startActivity(new Intent(this, EventApplySuccessActivity.class));
            } else {
                EventBus.getDefault().post("signupEventsUpdate");
                updateApplyButton(true, true, "立即报名", Color.parseColor("#FE8D60"));
            }
        } else if (msg.getCode() == 8105) {
            if (eventsDetail != null && !TextUtils.isEmpty(eventsDetail.getSignupStartTime())) {
                updateApplyButton(true, false, eventsDetail.getSignupStartTime() + "开始报名", Color.parseColor("#999999"));
            } else {
                updateApplyButton(true, false, "报名即将开始", Color.parseColor("#999999"));
            }

        } else if (msg.getCode() == 8106) {
            updateApplyButton(true, false, "报名已截止", Color.parseColor("#999999"));
            ToastUtils.showToast("报名已结束!");
        } else if (msg.getCode() == 8107) {
            updateApplyButton(true, false, "名额已满", Color.parseColor("#999999"));
            ToastUtils.showToast("对不起，报名人数已满");
        } else if (msg.getCode() == 8108) {
            updateApplyButton(false, false, "不能报名", Color.parseColor("#999999"));
        } else if (msg.getCode() == 8112) {
            updateApplyButton(true, true, "取消报名", Color.parseColor("#999999"));
        } else {
            ToastUtils.showToast(msg.getMsg());
        }
    }

    @Override
    public void showLoading() {
        dragHelper.showLoading();
    }

    /**
     * The retry action reloads with whatever eventsId holds at the moment of the tap.
     */
    @Override
    public void showLoadError() {
        dragHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadEventsDetail(eventsId);
            }
        });
    }


    /**
     * The label set here is what onClick compares, so only the sign-up and cancel labels act on a
     * tap. For example, code 8112 sets the cancel label as clickable, and the next tap opens the
     * cancel dialog.
     */
    public void updateApplyButton(boolean isVisible, boolean isClickable, String text, int bgColor) {
        apply_btn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        apply_btn.setClickable(isClickable);
        apply_btn.setText(text);
        apply_btn.setBackgroundColor(bgColor);
    }


    /**
     * The argument is treated as the state before the toggle: false marks the event as favourite
     * and tracks the event, true clears it.
     */
    @Override
    public void showFavoriteState(boolean isFavorite) {
        if (!isFavorite) {
            eventsDetail.setFavorite(true);
            StatisticsUtils.trackEvent(this, "fav_activity", "活动-", eventsDetail.getId());
            ToastUtils.showToast("收藏成功");
            refreshFavoriteState();
        } else {
            eventsDetail.setFavorite(false);
            ToastUtils.showToast("取消收藏成功");
            refreshFavoriteState();
        }
        supportInvalidateOptionsMenu();
    }

    private void refreshFavoriteState() {// 收藏/取消收藏后重新刷新界面
        if (isLastPage) {
            // The toolbar is fully opaque on the back page, and the stored front-page offset is
            // kept. Otherwise the last front-page offset is reapplied.
            setToolbarColor(Color.argb(255, 0x52, 0xcc, 0x76));
        } else {
            onScroll(dragOffset, scrollRange);
        }
        // Lets other screens refresh their favourite lists after a toggle.
        EventBus.getDefault().post("favoriteEventsUpdate");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                // Logged-out users are sent to LoginActivity instead of signing up or cancelling.
                if (UserSession.getInstance().isLoggedIn()) {
                    if ("立即报名".equals(apply_btn.getText().toString())) {
                        // An event with a sign remark opens the form screen, passing the id and
                        // the remark as the field's hint.
                        if (TextUtils.isEmpty(eventsDetail.getSignRemark())) {
                            requestApply();
                        } else {
                            startActivity(new Intent(this, EventApplySuccessActivity.class).putExtra("eventsId", eventsId).putExtra("applyTip", eventsDetail.getSignRemark()));
                        }
                    } else if ("取消报名".equals(apply_btn.getText().toString())) {
                        new AlertDialog.Builder(this).setMessage(getString(R.string.events_cancle_apply)).setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelApply();
                            }
                        }).show();
                    }
                } else {
                    LoginActivity.start(this, new Intent().putExtra("isForResult", 3), -1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-empty id replaces the current one; the button is hidden until the new detail
        // arrives.
        String eventsId = intent.getStringExtra("EVENTSID");
        if (!TextUtils.isEmpty(eventsId)) {
            this.eventsId = eventsId;
            resetApplyButton();
        }
    }

    private void resetApplyButton() {
        apply_btn.setVisibility(View.GONE);
        presenter.loadEventsDetail(eventsId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {// 保存传递过来的参数，防止回收时变为空
        // Written under the same key that onCreate reads back.
        outState.putString("EVENTSID", eventsId);
    }


    /**
     * The null check allows calls when dragLayout is no longer bound.
     */
    public void setDragLocked(boolean isLock) {// 设置dragLayout是否滑动
        if (dragLayout != null)
            dragLayout.setIsLock(isLock);
    }

    /**
     * The alpha rises linearly up to half the range, then jumps to opaque. For example, with a
     * range of 400, a scrollY of 100 gives 0.25 × 255 = 63, 200 gives 127, and anything above 200
     * gives 255. A range of 0 makes every non-zero offset opaque.
     */
    @Override
    public void onScroll(int scrollY, int scrollRange) {
        this.dragOffset = scrollY;
        this.scrollRange = scrollRange;
        if (scrollY == 0) {
            setToolbarColor(Color.argb(0, 0x52, 0xcc, 0x76));
        } else if (scrollY > 0 && scrollY <= scrollRange / 2) {
            int alpha = (int) ((scrollY / (float) scrollRange) * 255);
            setToolbarColor(Color.argb(alpha, 0x52, 0xcc, 0x76));
        } else {
            setToolbarColor(Color.argb(255, 0x52, 0xcc, 0x76));
        }
    }

    /**
     * The toolbar and status strip always get the same colour, so they read as one bar.
     */
    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
        statusView.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_collect, menu);
        return true;
    }

    /**
     * Before the detail loads, the icon keeps its layout default.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (eventsDetail != null) {
            MenuItem menuItem = menu.findItem(R.id.collect);
            menuItem.setIcon(eventsDetail.isFavorite() ? R.drawable.ic_collect_h_white_24dp : R.drawable.ic_collect_n_white_24dp);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the detail loads, share and collect fall through to the default handling.
        if (eventsDetail == null) {
            return super.onOptionsItemSelected(item);
        }
        boolean result;
        switch (item.getItemId()) {
            case R.id.share:
                if (eventsDetail != null && !TextUtils.isEmpty(eventsDetail.getShareUrl())) {
                    StatisticsUtils.trackEvent(this, "share_activity", "活动-", eventsDetail.getId());
                    // Without images the share carries an empty image URL; otherwise a 144×144
                    // thumbnail of the first image is used.
                    if (eventsDetail.getImages() == null || eventsDetail.getImages().size() < 1) {
                        share(new ShareModel(String.format(getString(R.string.share_enents_title), eventsDetail.getTitle()), String.format(getString(R.string.share_events_context), eventsDetail.getTitle()), "", "", eventsDetail.getShareUrl()));
                    } else {
                        share(new ShareModel(String.format(getString(R.string.share_enents_title), eventsDetail.getTitle()), String.format(getString(R.string.share_events_context), eventsDetail.getTitle()), "", ImageUtils.buildThumbnailUrl(eventsDetail.getImages().get(0).uri, 144, 144), eventsDetail.getShareUrl()));
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.share_fial));
                }
                result = true;
                break;
            case R.id.collect:
                if (UserSession.getInstance().isLoggedIn()) {
                    // Passes the current favourite state; showFavoriteState later flips it based
                    // on that same value.
                    presenter.toggleFavorite(eventsDetail.getId(), eventsDetail.isFavorite());
                } else {
                    LoginActivity.start(this, new Intent().putExtra("isForResult", 3), -1);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
