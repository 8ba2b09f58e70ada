/*
 * Shows the details of one course, loaded either by order id or by course id or query path, and
 * runs the apply, reserve, favorite, share and reward-coupon actions for it. initData reads the
 * intent extras, wires the listeners, registers on EventBus and starts the first load. The
 * presenter answers through the CouponView callbacks, and showCourseDetail stores the result in
 * courserDetail and redraws the screen through refreshUi. Most click handlers and menu actions
 * check courserDetail first. rewardKey is kept across activity recreation and is reused whenever
 * the coupon is requested again.
 */
package com.zallaro.student.ui.search.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.course.CouponInfo;
import com.zallaro.student.bean.course.CourserDetail;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.http.ServerException;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.group.activity.TeacherSynopsisInIdActivity;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.ui.order.activity.ApplyActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.search.adapter.TeacherAdapter;
import com.zallaro.student.ui.search.contract.CouponContract;
import com.zallaro.student.ui.search.presenter.CourseDetailPresenter;
import com.zallaro.student.ui.search.popup.CourseRewardDialog;
import com.zallaro.student.ui.search.popup.ReserveDialog;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.helper.ActionListener;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener for several views, CouponView for the presenter's callbacks and
 * ReserveDialog.OnApplyListener for the reservation dialog's submit.
 */
public class CourseDetailActivity extends BasePresenterActivity<CourseDetailPresenter> implements View.OnClickListener, CouponContract.CouponView, ReserveDialog.OnApplyListener {

    /**
     * Latest loaded detail; null until showCourseDetail runs, so handlers and menu code check it
     * before use.
     */
    private CourserDetail courserDetail;
    private String courseId;
    @BindView(R.id.course_img)
    SimpleDraweeView courseImage;
    @BindView(R.id.group_image)
    SimpleDraweeView groupIcon;
    @BindView(R.id.imageNum_tv)
    TextView imageNum;
    @BindView(R.id.coursename_tv)
    TextView courseName;
    @BindView(R.id.course_price)
    TextView coursePrice;
    @BindView(R.id.suitable_tv)
    TextView suitablePeople;
    @BindView(R.id.course_num)
    TextView courseNum;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.class_time)
    TextView classTime;
    @BindView(R.id.course_cycle)
    TextView courseCycle;
    @BindView(R.id.class_adress)
    TextView classAddress;
    @BindView(R.id.class_stu_num)
    TextView classStuNum;
    @BindView(R.id.detail_introduce_tv)
    TextView courseIntroduce;
    @BindView(R.id.cnvention_tv1)
    TextView cnventionTv1;
    @BindView(R.id.cnvention_tv2)
    TextView cnventionTv2;
    @BindView(R.id.cnvention_tv3)
    TextView cnventionTv3;
    @BindView(R.id.cnvention_tv4)
    TextView cnventionTv4;
    @BindView(R.id.group_comment_rv)
    TextView groupComment;
    @BindView(R.id.group_adress_tv)
    TextView groupAddress;
    @BindView(R.id.group_detailed_adress_tv)
    TextView groupDetailAddress;
    @BindView(R.id.buttom_phone_tv)
    TextView phoneCall2;
    @BindView(R.id.go_group)
    RelativeLayout goToGroup;
    @BindView(R.id.course_apply_btn)
    Button mNextBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.teacher_listview)
    MyListView teacherListView;
    @BindView(R.id.teacher)
    LinearLayout teacher;
    @BindView(R.id.ishas_trialLesson_tv)
    TextView isHasTrialLesson;
    @BindView(R.id.photo_detail)
    FrameLayout photoDetail;
    @BindView(R.id.relayout_parent)
    RelativeLayout relayoutParent;
    @BindView(R.id.introduce)
    LinearLayout introduce;


    /**
     * Picture URIs passed to the full-screen viewer; built on the first cover tap and then reused
     * for later taps.
     */
    private ArrayList<CharSequence> picUrls;
    /**
     * When non-empty, its query parameters replace the plain id lookup, and a type-50 load error
     * shows the code-failure placeholder instead of a retry view.
     */
    private String coursePath;
    private PlaceholderHelper loadingLayout;
    /**
     * Chooses loading by order id, hides the collect and share menu items, and locks the apply
     * button in its gray state.
     */
    private boolean isOrder;
    /**
     * Zero means no order id was supplied; loadByOrderId sends no request in that case.
     */
    private int orderId;
    /**
     * Issue key of the coupon last offered; starts as "" and is saved under "mRewordKey" so a
     * recreated activity can request the same coupon.
     */
    private String rewardKey = "";
    /**
     * Created only by showCouponDialog; showCoupon and showRewardError use it without a null
     * check, so a coupon reply must follow a showCouponDialog call.
     */
    private CourseRewardDialog tipDialog;
    /**
     * Created on the first reservation tap and reused for later taps.
     */
    private ReserveDialog applyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the key only when a non-empty one was saved, so otherwise the "" default stays.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("mRewordKey"))) {
            this.rewardKey = savedInstanceState.getString("mRewordKey");
        }
    }

    /**
     * POSTING delivers on the poster's thread. The update event reloads through the same branch as
     * initData, "course_reward" asks for the coupon again with rewardKey, and any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
        if ("CourseDetailActivity_update".equals(event)) {
            if (isOrder) {
                loadByOrderId();
            } else {
                loadByCourseId();
            }
        } else if ("course_reward".equals(event)) {
            presenter.loadCouponInfo(rewardKey);
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the activity goes, so neither outlives its window.
        dismissApplyDialog();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Matches the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isKeepSingActivity() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        setToolBar(toolbar, 0);
        // If the intent has no extras, getExtras() returns null and the exception is caught; the
        // rest of setup, including the listeners, the EventBus registration and the first load, is
        // then skipped.
        try {
            courseId = getIntent().getExtras().getString("csid");
            isOrder = getIntent().getBooleanExtra("isOrder", false);
            orderId = getIntent().getIntExtra("order_id", 0);
            coursePath = getIntent().getExtras().getString("coursePath");
        } catch (Exception e) {
            return;
        }

        // One tinted drawable is shared by the four text views; setCompoundDrawables needs
        // explicit bounds, so they are set to the drawable's minimum size first.
        Drawable drawable = ImageUtils.tintDrawable(getResources().getDrawable(R.drawable.certification_index_white), ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cnventionTv1.setCompoundDrawables(drawable, null, null, null);
        cnventionTv2.setCompoundDrawables(drawable, null, null, null);
        cnventionTv3.setCompoundDrawables(drawable, null, null, null);
        cnventionTv4.setCompoundDrawables(drawable, null, null, null);

        phoneCall2.setOnClickListener(this);
        goToGroup.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        // Opens the tapped teacher's page, passing that teacher's id.
        teacherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Teacher teacher = (Teacher) parent.getItemAtPosition(position);
                startActivity(new Intent(CourseDetailActivity.this, TeacherSynopsisInIdActivity.class).putExtra("com.key.GroupTeacher", teacher.getId()));
            }
        });
        // Must exist before the first load, because showLoading and the error views draw through
        // it.
        loadingLayout = new PlaceholderHelper(relayoutParent);

        EventBus.getDefault().register(this);

        // Same branch choice as onEvent and the retry view, so every reload hits the same endpoint
        // as the first load.
        if (isOrder) {
            loadByOrderId();
        } else {
            loadByCourseId();
        }

    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingLayout.restore();
    }

    @Override
    public void showCourseDetail(CourserDetail info) {
        courserDetail = info;
        refreshUi();
    }

    @Override
    public void showCoupon(CouponInfo info) {
        // After showing the granted amount, posts "mine_tips_reset" so other subscribers can
        // refresh their tip state.
        tipDialog.showSuccess(info.getPrice());
        EventBus.getDefault().post("mine_tips_reset");
    }

    @Override
    public void showRewardError(Throwable e) {
        // Server code 6232 shows the already-claimed text and 6231 the empty-reward text. Any
        // other server code, and any non-server error, shows a failure view whose retry asks for
        // the coupon again with rewardKey.
        if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            if (exception.code == 6232) {
                tipDialog.showMessage(getString(R.string.course_reward_already));
            } else if (exception.code == 6231) {
                tipDialog.showMessage(getString(R.string.course_reward_null));
            } else {
                tipDialog.showFailure(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadCouponInfo(rewardKey);
                    }
                });
            }
        } else {
            tipDialog.showFailure(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadCouponInfo(rewardKey);
                }
            });
        }
    }

    @Override
    public void showLoadError(int errorType, String msg) {
        // Example: errorType 50 with coursePath "a=1" shows the code-failure placeholder with no
        // retry; errorType 50 with an empty coursePath, or any other type, shows the retry view.
        if (errorType == 50) {
            if (!TextUtils.isEmpty(coursePath)) {
                showQrFailure();
            } else {
                showRetryView();
            }
        } else {
            showRetryView();
        }

    }

    private void showQrFailure() {
        loadingLayout.showNoDataWithIcon(getString(R.string.zxing_fail), R.drawable.fail_code, null);
    }

    private void showRetryView() {
        // The retry repeats the load branch that was used first, order id or course id.
        loadingLayout.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOrder) {
                    loadByOrderId();
                } else {
                    loadByCourseId();
                }
            }
        });
    }

    private void loadByOrderId() {
        // With orderId 0 no request is made, so the loading state is left as it was.
        if (orderId != 0) {
            presenter.loadCourseDetailById(orderId);
        }
    }

    private void loadByCourseId() {
        // A non-empty coursePath wins over courseId. Otherwise the map holds only "id", which may
        // be null if the "csid" extra was missing.
        Map<String, Object> params = null;
        if (!TextUtils.isEmpty(coursePath)) {
            params = JsonUtils.parseQueryString(coursePath);
        } else {
            params = new HashMap<>();
            params.put("id", courseId);
        }
        presenter.loadCourseDetail(params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_collect, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs again after each supportInvalidateOptionsMenu call from refreshUi or the favorite
        // callbacks, so the collect icon follows isFavorite.
        MenuItem collectItem = menu.findItem(R.id.collect);
        MenuItem shareItem = menu.findItem(R.id.share);

        if (isOrder) {
            collectItem.setVisible(false);
            shareItem.setVisible(false);
        } else {
            collectItem.setVisible(true);
            shareItem.setVisible(true);
            if (courserDetail != null)
                collectItem.setIcon(courserDetail.isFavorite() ? R.drawable.ic_collect_h_white_24dp : R.drawable.ic_collect_n_white_24dp);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Before any detail is loaded, collect and share fall through to the default handling.
        if (courserDetail == null) {
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.collect:
                if (UserSession.getInstance().isLoggedIn()) {
                    // The callbacks flip the local favorite flag and request a menu redraw, so the
                    // icon shows the new state without a reload.
                    focus("" + courserDetail.getId(), 2, !courserDetail.isFavorite(), new ActionListener() {
                        @Override
                        public void onUnfavorited() {
                            supportInvalidateOptionsMenu();
                            courserDetail.setFavorite(false);
                        }

                        @Override
                        public void onFavorited() {
                            supportInvalidateOptionsMenu();
                            StatisticsUtils.trackEvent(CourseDetailActivity.this, "fav_course", "课程-", String.valueOf(courserDetail.getId()));
                            courserDetail.setFavorite(true);
                        }
                    });
                } else {
                    // A guest is sent to login, with isForResult 2, instead of toggling the
                    // favorite.
                    LoginActivity.start(this, new Intent().putExtra("isForResult", 2), -1);
                }
                break;
            case R.id.share:
                try {
                    // An empty share URL shows a toast and still consumes the menu event.
                    if (TextUtils.isEmpty(courserDetail.getShareUrl())) {
                        ToastUtils.showToast("分享无效");
                        return true;
                    }
                    StatisticsUtils.trackEvent(this, "share_course", "课程-", String.valueOf(courserDetail.getId()));
                    // With a group logo, the text names the group and the image is a 144x144
                    // thumbnail of the logo; otherwise the text uses a fixed organization name and
                    // no image.
                    if (courserDetail.getGroup() != null && !TextUtils.isEmpty(courserDetail.getGroup().getLogo())) {
                        share(new ShareModel(String.format(getString(R.string.share_course_title), courserDetail.getName()),
                                "星•学苑联盟机构 [" + courserDetail.getGroup().getGroupName() + "]开设课程[" + courserDetail.getName() + "]，现在报名，享立减优惠！",
                                "", ImageUtils.buildThumbnailUrl(courserDetail.getGroup().getLogo(), 144, 144), courserDetail.getShareUrl()));
                    } else {
                        share(new ShareModel(String.format(getString(R.string.share_course_title), courserDetail.getName()),
                                "星•学苑联盟机构 [星•学苑]开设课程[" + courserDetail.getName() + "]，现在报名，享立减优惠！",
                                "", "", courserDetail.getShareUrl()));
                    }
                } catch (Exception e) {
                    // Any failure while building the share is only printed, and the item still
                    // counts as handled.
                    e.printStackTrace();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void refreshUi() {
        // Called first so the menu's visibility and icon are rebuilt even when the detail is null.
        supportInvalidateOptionsMenu();
        if (courserDetail != null) {
            toolbar.setTitle(courserDetail.getName());
            courseName.setText(courserDetail.getName());
            // With the promotion icon the name is held to one line; without it the name may wrap
            // again.
            if (courserDetail.isPromote()) {
                Drawable drawable = getResources().getDrawable(R.drawable.promotions_icon);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    courseName.setCompoundDrawables(null, null, drawable, null);
                    courseName.setSingleLine(true);
                }
            } else {
                courseName.setCompoundDrawables(null, null, null, null);
                courseName.setSingleLine(false);
            }
            suitablePeople.setText(String.format(getResources().getString(R.string.course_detail_suitable_people), courserDetail.getSuitPerson()));

            // Example: discount "99" and original "120" give "￥99￥120", 8 chars. Chars 0–1 are
            // 13dp, 1–3 ("99") are 20dp, and 3–8 ("￥120") are 13dp, gray and struck through.
            // getDiscountPrice() must be non-null here because its length sets the span ends.
            String orginPrice = "￥" + courserDetail.getOrginPrice();
            String price = "￥" + courserDetail.getDiscountPrice() + orginPrice;
            SpannableString ss1 = new SpannableString(price);
            ss1.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 13)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
            ss1.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 20)), 1, courserDetail.getDiscountPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 13)), courserDetail.getDiscountPrice().length() + 1, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), courserDetail.getDiscountPrice().length() + 1,
                    ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new StrikethroughSpan(), courserDetail.getDiscountPrice().length() + 1, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            coursePrice.setText(ss1);

            if (courserDetail.getGroup() != null) {
                groupAddress.setText(courserDetail.getGroup().getGroupName());
                if (courserDetail.getGroup().getGroupScore() != null) {
                    // A score of "暂无" and a null score both show the no-score text. Any other
                    // score is formatted in, and the text from index 4 to the end is colored, so
                    // the format's prefix is taken to be four characters.
                    if ("暂无".equals(courserDetail.getGroup().getGroupScore())) {
                        groupComment.setText(getResources().getString(R.string.courser_detail_group_score2));
                    } else {
                        SpannableString spannableString = new SpannableString(String.format(getResources().getString(R.string.courser_detail_group_score), courserDetail.getGroup().getGroupScore()));
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        groupComment.setText(spannableString);
                    }
                } else {
                    groupComment.setText(getResources().getString(R.string.courser_detail_group_score2));
                }
                ImageUtils.loadResizedImage(groupIcon, courserDetail.getGroup().getLogo(), DensityUtils.dp2px(this, 70), DensityUtils.dp2px(this, 70));
            }
            groupDetailAddress.setText(courserDetail.getAddress());

            // The teacher section appears, with a fresh adapter, only when the list has entries; a
            // null or empty list hides it.
            if (courserDetail.getTeacher() != null) {
                if (courserDetail.getTeacher().isEmpty()) {
                    teacher.setVisibility(View.GONE);
                } else {
                    if (courserDetail.getTeacher().size() > 0) {
                        teacher.setVisibility(View.VISIBLE);
                        TeacherAdapter teacherAdapter = new TeacherAdapter(this, courserDetail.getTeacher());
                        teacherListView.setAdapter(teacherAdapter);

                    } else {
                        teacher.setVisibility(View.GONE);
                    }
                }
            } else {
                teacher.setVisibility(View.GONE);
            }
            // With a trial lesson the label text is set; without one the label is hidden.
            if (courserDetail.isProvideTrial()) {
                isHasTrialLesson.setText(getResources().getString(R.string.courser_detail_provideTrial));
            } else {
                isHasTrialLesson.setVisibility(View.GONE);
            }
            // Class count and class time are shown only when non-empty. The period is hidden only
            // when null, so an empty period still shows.
            if (!TextUtils.isEmpty(courserDetail.getClassNum())) {
                courseNum.setVisibility(View.VISIBLE);
                courseNum.setText(String.format(getString(R.string.classNum), courserDetail.getClassNum()));
            } else {
                courseNum.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(courserDetail.getClassTime())) {
                courseTime.setVisibility(View.VISIBLE);
                courseTime.setText(String.format(getString(R.string.classTime), courserDetail.getClassTime()));
            } else {
                courseTime.setVisibility(View.GONE);
            }
            classTime.setText(String.format(getString(R.string.classRemark), courserDetail.getClassRemark()));
            if (courserDetail.getPeriod() == null) {
                courseCycle.setVisibility(View.GONE);
            } else {
                courseCycle.setVisibility(View.VISIBLE);
                courseCycle.setText(String.format(getString(R.string.period), courserDetail.getPeriod()));
            }
            classStuNum.setText(String.format(getString(R.string.studentNum), courserDetail.getStudentNum()));
            classAddress.setText(String.format(getString(R.string.classAddress), courserDetail.getAddress()));
            // Only a null remark hides the introduction; an empty remark still shows the section.
            if (courserDetail.getRemark() != null) {
                introduce.setVisibility(View.VISIBLE);
                courseIntroduce.setText(courserDetail.getRemark());
            } else {
                introduce.setVisibility(View.GONE);
            }

            // The photo-detail area is shown and clickable only when there is graphic detail text.
            if (TextUtils.isEmpty(courserDetail.getGraphicDetail())) {
                photoDetail.setVisibility(View.GONE);
            } else {
                photoDetail.setVisibility(View.VISIBLE);
                photoDetail.setOnClickListener(this);
            }
            ImageUtils.loadResizedImage(courseImage, courserDetail.getCoverImg(), DensityUtils.dp2px(this, 70), DensityUtils.dp2px(this, 70));

            // The picture count, such as "3张", is shown and the cover is tappable only when the
            // list has entries; otherwise the click listener is removed.
            if (courserDetail.getPics() != null) {
                if (courserDetail.getPics().size() > 0) {
                    imageNum.setVisibility(View.VISIBLE);
                    imageNum.setText(courserDetail.getPics().size() + "张");
                    courseImage.setOnClickListener(this);
                } else {
                    imageNum.setVisibility(View.GONE);
                    courseImage.setOnClickListener(null);
                }
            } else {
                imageNum.setVisibility(View.GONE);
                courseImage.setOnClickListener(null);
            }
            // For an order, the button reads "apply" and is gray and not clickable. Otherwise, a
            // promotion that has not started but has a start time shows a gray, unclickable button
            // with that time. Any other case is orange and clickable, reading "apply" when the
            // margin is paid and "reserve" when it is not.
            if (isOrder) {
                mNextBtn.setText(getString(R.string.apply));
                mNextBtn.setClickable(false);
                mNextBtn.setBackgroundResource(R.drawable.btn_gray);
            } else {
                if (!courserDetail.isPromoteStarted() && !TextUtils.isEmpty(courserDetail.getPromoteTime())) {
                    mNextBtn.setText(String.format(getString(R.string.course_isPromoteStarted2), courserDetail.getPromoteTime()));
                    mNextBtn.setClickable(false);
                    mNextBtn.setBackgroundResource(R.drawable.btn_gray);
                } else {
                    mNextBtn.setClickable(true);
                    mNextBtn.setBackgroundResource(R.drawable.btn_orange);
                    if (courserDetail.isPaidMargin()) {
                        mNextBtn.setText(getString(R.string.apply));
                    } else {
                        mNextBtn.setText(getString(R.string.course_reserve_));
                    }
                }
            }
            // Runs on every refresh, so a reload through the update event can show the coupon
            // dialog again.
            if (courserDetail.getCoupon() != null && !TextUtils.isEmpty(courserDetail.getCoupon().getIssueKey())) {
                showCouponDialog(courserDetail.getCoupon().getIssueKey(), courserDetail.getCoupon().getTips());
            }
        }
    }

    private void showCouponDialog(final String issueKey, String tips) {
        // Stored so that failure retries, the "course_reward" event and saved state all use this
        // key.
        rewardKey = issueKey;
        // Any dialog already showing is replaced by a new one.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new CourseRewardDialog(this);
        tipDialog.show();
        tipDialog.showConfirm(tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user requests the coupon at once; a guest is sent to login with
                // isForResult 5.
                if (UserSession.getInstance().isLoggedIn()) {
                    presenter.loadCouponInfo(issueKey);
                } else {
                    LoginActivity.start(CourseDetailActivity.this, new Intent().putExtra("isForResult", 5), -1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_img:
                if (courserDetail != null && courserDetail.getPics() != null && courserDetail.getPics().size() > 0) {
                    if (picUrls == null) {
                        picUrls = new ArrayList<>();
                        for (Pic pic : courserDetail.getPics()) {
                            picUrls.add(pic.getUri());
                        }
                    }
                    Intent intent = new Intent(CourseDetailActivity.this, ShowBigImgActivity.class);
                    intent.putCharSequenceArrayListExtra("DATA", picUrls);
                    // The viewer opens at the first picture.
                    startActivity(intent.putExtra("CUR", 0));
                    overridePendingTransition(R.anim.zoom_in, 0);
                }
                break;
            case R.id.buttom_phone_tv:
                // Calling needs the group's telephone, so nothing happens without a group.
                if (courserDetail != null && courserDetail.getGroup() != null) {
                    AppUtils.callPhone(courserDetail.getGroup().getTelephone(), this);
                }
                break;
            case R.id.go_group:
                if (courserDetail != null && courserDetail.getGroup() != null) {
                    startActivity(new Intent(this, GroupMainPageActivity.class).putExtra("com.key.searchGroup", courserDetail.getGroup().getId()));
                }
                break;
            case R.id.photo_detail:
                if (courserDetail != null && !TextUtils.isEmpty(courserDetail.getGraphicDetail())) {
                    startActivity(new Intent(this, PhotoDetailsActivity.class).putExtra("PhotoDetails", courserDetail.getGraphicDetail()));
                    overridePendingTransition(R.anim.activity_open_voice, 0);
                }
                break;
            case R.id.course_apply_btn:
                if (!isOrder) {
                    // Passes under the same condition that makes the button clickable in
                    // refreshUi. With no detail loaded yet, the only possible effect is the login
                    // screen for a guest.
                    if (courserDetail == null || courserDetail.isPromoteStarted() || TextUtils.isEmpty(courserDetail.getPromoteTime())) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            LoginActivity.start(this, null, -1);
                        } else {
                            if (courserDetail != null) {
                                // When the margin is paid, the whole detail goes to the apply
                                // screen as a Parcelable in a bundle. Otherwise the reservation
                                // dialog opens.
                                if (courserDetail.isPaidMargin()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("COURSERDETAIL", courserDetail);
                                    startActivity(new Intent(this, ApplyActivity.class)
                                            .putExtra("bundle", bundle));
                                } else {
                                    if (applyDialog == null) {
                                        // The dialog is built with the course id from the first
                                        // tap and reused afterwards.
                                        applyDialog = new ReserveDialog(courserDetail.getId(), this, this);
                                    }
                                    applyDialog.show();
                                    // The phone field is prefilled from the student model, or left
                                    // empty when there is none.
                                    applyDialog.setPhone(UserSession.getInstance().getStudentModel() != null ? UserSession.getInstance().getStudentModel().getMobile() : "");
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Same key that onCreate reads back.
        outState.putString("mRewordKey", rewardKey);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onApply(int product_id) {
        if (applyDialog != null) {
            // Ids of zero or less are ignored, and nothing is sent unless the dialog exists,
            // because the phone is read from it.
            if (product_id <= 0) {
                return;
            }
            String phone = applyDialog.getPhone();
            presenter.submitReservation(product_id, phone);

        }
    }

    @Override
    public void dismissApplyDialog() {
        // Also declared in CouponView, so the presenter can close the dialog, for example after
        // submitReservation.
        if (applyDialog != null && applyDialog.isShowing()) {
            applyDialog.dismiss();
        }
    }
}
