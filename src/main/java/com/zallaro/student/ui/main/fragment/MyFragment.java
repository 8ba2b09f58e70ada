/*
 * Personal-center screen that shows the student's avatar, name, an optional school link and three
 * new-item dots for coupons, vouchers and wallet, and routes taps to other screens, most of them
 * only after login. State comes from two shared sources: UserSession for login and the profile,
 * and the tips object held by MyApp for the dots. Updates arrive over EventBus, where this
 * fragment subscribes from initListener until onDestroyView. onLazyInitView fills the views once
 * on first display. Later StudentModel, sticky BooleanValue login, SystemStudent school and
 * MineTips events each repaint their own part.
 */
package com.zallaro.student.ui.main.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.bean.main.SystemStudent;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.event.BooleanValue;
import com.zallaro.student.ui.course.activity.MyAttendanceCourseActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitActivity;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.order.activity.MyCourseActivity;
import com.zallaro.student.ui.personal.activity.FeedbackActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.MyCashCouponActivity;
import com.zallaro.student.ui.personal.activity.MyCollectionActivity;
import com.zallaro.student.ui.personal.activity.MyEventsActivity;
import com.zallaro.student.ui.personal.activity.MyVoucherActivity;
import com.zallaro.student.ui.personal.activity.MyWalletActivity;
import com.zallaro.student.ui.personal.activity.PersonEditActivity;
import com.zallaro.student.ui.personal.activity.SettingActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 我的
 */

public class MyFragment extends BasePresenterFragment<Presenter> implements BaseView {

    @BindView(R.id.user_icon)
    SimpleDraweeView userIcon;                  // 头像
    @BindView(R.id.user_name)
    TextView userName;                          // 用户名
    @BindView(R.id.school_tv)
    TextView schoolTv;                          // 学校
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;                    // 个人资料

    @BindView(R.id.coupon_frame)
    FrameLayout couponFrame;
    @BindView(R.id.vouchers_frame)
    FrameLayout vouchersFrame;                  // 代金券
    @BindView(R.id.wallet_frame)
    FrameLayout walletFrame;                    // 钱包

    @BindView(R.id.coupon_point)
    TextView couponPoint;                       // 新券提示
    @BindView(R.id.vouchers_point)
    TextView vouchersPoint;
    @BindView(R.id.wallet_point)
    TextView walletPoint;

    @BindView(R.id.course_tv)
    TextView courseTv;                          // 出勤课程
    @BindView(R.id.order_tv)
    TextView orderTv;                           // 我的订单
    @BindView(R.id.collection_tv)
    TextView collectionTv;                      // 我的收藏
    @BindView(R.id.events_tv)
    TextView eventsTv;                          // 我的活动
    @BindView(R.id.exam_tv)
    TextView examTv;                            // 成绩管理
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;                        // 意见反馈
    @BindView(R.id.set_tv)
    TextView setTv;                             // 设置
    @BindView(R.id.share_tv)
    TextView shareTv;                           //分享
    @BindView(R.id.school_view)                 //学校分割线
    View schoolView;

    /**
     * Arguments are an empty bundle; the fragment takes all of its data from the session, MyApp
     * and events instead.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // The BooleanValue subscriber is sticky, so registering here delivers the last posted
        // login state at once. The bound views must already exist, because that handler writes to
        // them.
        EventBus.getDefault().register(this);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set from its
        // minimum size first; with empty bounds the white arrow beside the name would not appear.
        final Drawable arrowRight = ImageUtils.tintDrawable(
                getResources().getDrawable(R.drawable.ic_arrow_right_gray_24dp),
                ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        arrowRight.setBounds(0, 0, arrowRight.getMinimumWidth(), arrowRight.getMinimumHeight());
        userName.setCompoundDrawables(null, null, arrowRight, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here, paired with the register call in initListener, so no event handler
        // runs against views that are being torn down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Logged in: the profile and the dots are filled from the current shared state. Logged
        // out: the tips are only reset to null, and the dots hidden, when they are already null or
        // report isNull(); otherwise the dots are left as they are.
        if (UserSession.getInstance().isLoggedIn()) {
            refreshUserInfo(true);
            updatePointVisibility();
        } else {
            refreshUserInfo(false);
            if (MyApp.getMineTips() == null || MyApp.getMineTips().isNull()) {
                MyApp.setMineTips(null);
                updatePointVisibility();
            }
        }
    }

    /**
     * 重新获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudentModel studentModel) {
        // The avatar is requested at 55dp square, converted to pixels for this activity's density,
        // with the default user logo as placeholder.
        ImageUtils.loadImage(userIcon, studentModel.getProfileImg(), DensityUtils.dp2px(_mActivity, 55.0F),
                DensityUtils.dp2px(_mActivity, 55.0F), R.drawable.my_user_logo);
        String nickName = studentModel.getNickName();
        userName.setText(nickName);
    }

    /**
     * Being sticky, this handler also receives a login change posted before the fragment
     * registered. A false flag switches to the logged-out look, recomputes the dots from the
     * shared tips and hides the school row. A true flag only refreshes the profile, because the
     * school and the dots wait for their own events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginStatusEvent(BooleanValue booleanValue) {
        if (!booleanValue.isFlag()) {
            refreshUserInfo(false);
            updatePointVisibility();
            updateSchool(false, "", "");
        } else {
            refreshUserInfo(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemStudent systemStudent) {
        // A school event that arrives while logged out is ignored, so the school row stays hidden.
        if(UserSession.getInstance().isLoggedIn()) { // 学校
            updateSchool(true, systemStudent.getImgUrl(), systemStudent.getCourseUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MineTips mineTips) {
        // The event's payload is not used; the dots are always re-read from MyApp's shared tips,
        // including after the posts made by onClick below.
        updatePointVisibility();
    }

    /**
     * 更新提示信息
     */
    private void updatePointVisibility() {
        // A null tips object hides all three dots. Otherwise each dot follows its own flag; for
        // example, hasNewCoupon true with the other two flags false shows only the coupon dot.
        MineTips mineTips = MyApp.getMineTips();
        if (mineTips == null) {
            couponPoint.setVisibility(View.GONE);
            vouchersPoint.setVisibility(View.GONE);
            walletPoint.setVisibility(View.GONE);
        } else {
            couponPoint.setVisibility(mineTips.hasNewCoupon ? View.VISIBLE : View.GONE);
            vouchersPoint.setVisibility(mineTips.hasNewVoucher ? View.VISIBLE : View.GONE);
            walletPoint.setVisibility(mineTips.hasNewBalance ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo(boolean isLogin) {
        // When logged in but the session holds no StudentModel, the avatar and name are left
        // unchanged.
        if (isLogin) {
            StudentModel loggedInUser = UserSession.getInstance().getStudentModel();
            if (loggedInUser != null) {
                ImageUtils.loadImage(userIcon, loggedInUser.getProfileImg(), DensityUtils.dp2px(_mActivity, 55.0F),
                        DensityUtils.dp2px(_mActivity, 55.0F), R.drawable.my_user_logo);
                String nickName = loggedInUser.getNickName();
                userName.setText(nickName);
            }
        } else {
            // Logged-out look: the placeholder avatar and a login prompt in place of the name.
            ImageUtils.loadImage(userIcon, "", DensityUtils.dp2px(_mActivity, 55.0F),
                    DensityUtils.dp2px(_mActivity, 55.0F), R.drawable.my_user_logo);
            userName.setText("立即登录");
        }
    }

    /*更新学校*/
    private void updateSchool(boolean isShow, final String imageUrl, final String courseUrl) {
        // Each call replaces the click listener, so a tap always uses the course URL from the
        // latest SystemStudent event. A null URL makes the tap do nothing.
        if (isShow) {
            schoolTv.setVisibility(View.VISIBLE);
            schoolView.setVisibility(View.VISIBLE);
            schoolTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != courseUrl) {
                        Intent intent = new Intent(_mActivity, WebviewActivity.class);
                        intent.putExtra("subject", courseUrl);
                        startActivity(intent);
                    }
                }
            });
        } else {
            schoolTv.setVisibility(View.GONE);
            schoolView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.collection_tv, R.id.course_tv, R.id.order_tv, R.id.events_tv, R.id.share_tv,
            R.id.exam_tv, R.id.feedback_tv, R.id.set_tv, R.id.data_layout, R.id.coupon_frame, R.id.vouchers_frame, R.id.wallet_frame})
    public void onClick(View view) {
        // Settings, feedback and share open without login. Every other entry opens its screen only
        // when logged in and otherwise starts LoginActivity with a null argument and -1.
        switch (view.getId()) {
            case R.id.set_tv:               // 设置
                startActivity(new Intent(_mActivity, SettingActivity.class));
                break;
            case R.id.feedback_tv:          // 反馈
                startActivity(new Intent(_mActivity, FeedbackActivity.class));
                break;
            case R.id.events_tv:            // 活动
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(_mActivity, MyEventsActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.exam_tv:              // 成绩单元
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(_mActivity, MyGradeUnitActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.order_tv:             // 订单
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(_mActivity, MyCourseActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.course_tv:            // 考勤
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(_mActivity, MyAttendanceCourseActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.collection_tv:        //  我的收藏
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(_mActivity, MyCollectionActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.data_layout:          // 我的资料
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(_mActivity, PersonEditActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.coupon_frame:         // 优惠券
                if (UserSession.getInstance().isLoggedIn()) {
                    // The flag is cleared on the shared MyApp tips object itself, so every holder
                    // of that object sees the change. Posting the object lets other MineTips
                    // subscribers repaint, and this fragment's dots are also updated directly
                    // before the voucher screen opens. The voucher and wallet cases below follow
                    // the same order with their own flags.
                    if (MyApp.getMineTips() != null && MyApp.getMineTips().hasNewCoupon) {
                        MyApp.getMineTips().hasNewCoupon = false;
                        EventBus.getDefault().post(MyApp.getMineTips());
                        updatePointVisibility();
                    }
                    startActivity(new Intent(_mActivity, MyVoucherActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.vouchers_frame:       // 代金券
                if (UserSession.getInstance().isLoggedIn()) {
                    if (MyApp.getMineTips() != null && MyApp.getMineTips().hasNewVoucher) {
                        MyApp.getMineTips().hasNewVoucher = false;
                        EventBus.getDefault().post(MyApp.getMineTips());
                        updatePointVisibility();
                    }
                    startActivity(new Intent(_mActivity, MyCashCouponActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.wallet_frame:         // 打开钱包模块
                if (UserSession.getInstance().isLoggedIn()) {
                    if (MyApp.getMineTips() != null && MyApp.getMineTips().hasNewBalance) {
                        MyApp.getMineTips().hasNewBalance = false;
                        EventBus.getDefault().post(MyApp.getMineTips());
                        updatePointVisibility();
                    }
                    startActivity(new Intent(_mActivity, MyWalletActivity.class));
                } else {
                    LoginActivity.start(_mActivity, null, -1);
                }
                break;
            case R.id.share_tv:          // 分享
                // Shares a fixed title and invitation text, two empty fields and a download page
                // address.
                share(new ShareModel("我正在使用【星课堂】，推荐给你", "我发现了一个好用的才艺教学课程APP，邀请你使用，一起来星课堂买课吧",
                        "","","http://h5.example/download.html"));
                break;
        }
    }
}
