/*
 * Shows the personal-center tab. One inflated layout holds a logged-in header with five items and
 * a logged-out panel, and MyApp.isLogin() plus StateAction events from EventBus decide which one
 * is visible. The header's name, grade and portrait come from the profile that MyApp stores.
 * requestPersonInfo refreshes that profile, requestBalance writes the balance label and
 * requestBacklog fills four count badges. EventBus registration in onCreate is paired with
 * unregistration in onDestroy. onResume refetches balance and backlog and clears unread dots, and
 * a single onClick switch maps each control to the activity it opens.
 */
package com.zallaro.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.activity.OrderListActivity;
import com.zallaro.student.personal.activity.FeedbackActivity;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.activity.MyCollectActivity;
import com.zallaro.student.personal.activity.NoticeActivity;
import com.zallaro.student.personal.activity.PersonInfoActivity;
import com.zallaro.student.personal.activity.RegisterActivity;
import com.zallaro.student.personal.activity.SettingActivity;
import com.zallaro.student.personal.view.PersonaWithNoticeView;
import com.zallaro.student.personal.view.PersonalItemView;
import com.zallaro.student.personal.vo.BacklogModel;
import com.zallaro.student.personal.vo.StateAction;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.schedule.activity.ConfirmClasshourActivity;
import com.zallaro.student.schedule.activity.ConfirmCourseActivity;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.activity.WalletActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的（个人中心）
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header panels for the two login states. initializeLoginedView and initializeUnLoginView each
     * make one of them VISIBLE and the other GONE, so exactly one shows after either call.
     */
    private View mUnlogindView;
    private View mLoginedView;

    /**
     * Entry points to RegisterActivity and LoginActivity. Their listeners are attached in
     * onCreateView whatever the login state.
     */
    private View mRegister;
    private View mLogin;

    private View mSetting;

    /** 展示已登录时下面的5个功能按钮 */
    private PersonalItemView mOrder;
    private PersonalItemView mWallet;
    private PersonalItemView mCollect;
    /**
     * Item whose notice dot is turned on by initializeLoginedView when MyApp.mNoticeUnreadCount is
     * positive. onResume turns it off when that count is zero or less.
     */
    private PersonaWithNoticeView mMessage;
    /**
     * Unlike the other four items, initializeUnLoginView also leaves this one VISIBLE, so feedback
     * stays reachable while logged out.
     */
    private PersonalItemView mFeedback;

    /** 登录后头像区域的控件 */
    private ImageView mPortrait;
    /**
     * These labels are filled from different sources: name and grade come from MyApp's profile in
     * initializeData, and the balance comes from requestBalance.
     */
    private TextView mUsername;
    private TextView mBalance; // 账号余额
    private TextView mGrade; // 等级
    /**
     * Tappable shortcuts. mPay and mEvaluate open the order list filtered by status, mHour opens
     * ConfirmClasshourActivity and mSchedule opens ConfirmCourseActivity.
     */
    private View mPay;
    private View mEvaluate;
    private View mHour;
    private View mSchedule;
    /**
     * Count badges filled by requestBacklog. Each one shows its number only when the count is
     * above zero and is set GONE otherwise.
     */
    private TextView mPayNum;
    private TextView mEvaluateNum;
    private TextView mHourNum;
    private TextView mScheduleNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so StateAction events reach
        // onEventMainThread between those two callbacks.
        EventBus.getDefault().register(this);
        // The profile is fetched before any view exists. This works because the callback only
        // stores the model in MyApp and touches no view; initializeData reads the stored model
        // later.
        if (MyApp.isLogin())
            requestPersonInfo();// 请求个人的信息
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_my, container, false);
        mOrder = (PersonalItemView) myView.findViewById(R.id.my_order);
        mWallet = (PersonalItemView) myView.findViewById(R.id.my_wallet);
        mCollect = (PersonalItemView) myView.findViewById(R.id.my_collect);
        mMessage = (PersonaWithNoticeView) myView.findViewById(R.id.my_message);
        mFeedback = (PersonalItemView) myView.findViewById(R.id.my_feedback);

        mLoginedView = myView.findViewById(R.id.my_logined_view);
        mUnlogindView = myView.findViewById(R.id.my_unlogin_view);
        mSetting = myView.findViewById(R.id.my_setting);

        mPortrait = (ImageView) myView.findViewById(R.id.my_portrait);
        mUsername = (TextView) myView.findViewById(R.id.my_username);
        mBalance = (TextView) myView.findViewById(R.id.my_balance);
        mGrade = (TextView) myView.findViewById(R.id.my_grade);
        mPay = myView.findViewById(R.id.my_pay);
        mEvaluate = myView.findViewById(R.id.my_evaluate);
        mHour = myView.findViewById(R.id.my_hour);
        mSchedule = myView.findViewById(R.id.my_schedule);
        mPayNum = (TextView) myView.findViewById(R.id.my_pay_num);
        mEvaluateNum = (TextView) myView.findViewById(R.id.my_evaluate_num);
        mHourNum = (TextView) myView.findViewById(R.id.my_hour_num);
        mScheduleNum = (TextView) myView.findViewById(R.id.my_schedule_num);

        mRegister = myView.findViewById(R.id.my_register);
        mLogin = myView.findViewById(R.id.my_login);

        // 设置空白时的设置按钮
        myView.findViewById(R.id.my_setting_unlogin).setOnClickListener(this);

        // Listeners go on every control, visible or not, because login and logout events later
        // switch panels without inflating the layout again.
        mSetting.setOnClickListener(this);
        mPortrait.setOnClickListener(this);
        mPay.setOnClickListener(this);
        mEvaluate.setOnClickListener(this);
        mHour.setOnClickListener(this);
        mSchedule.setOnClickListener(this);

        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);

        mOrder.setOnClickListener(this);
        mWallet.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mFeedback.setOnClickListener(this);

        // Picks the starting panel from the current login state. If MyApp holds no profile yet,
        // initializeData returns and the header keeps its layout defaults.
        if (MyApp.isLogin()) {
            initializeLoginedView();
            initializeData();
        } else {
            initializeUnLoginView();
        }

        return myView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the badges and the balance are fetched again each time the
        // fragment returns to the foreground. Nothing is requested while logged out.
        if (MyApp.isLogin()) {
            requestBacklog();// 请求用户待处理工作
            requestBalance(); // 请求余额
        }
        // Unread dots are cleared only here. A positive count leaves both dots as they are, and
        // the message item's dot is switched on only by initializeLoginedView.
        if (MyApp.mNoticeUnreadCount <= 0) {
            // 有消息提醒的这时候把提醒隐藏
            mMessage.hideImageNotice();
            FragmentTabHost mTabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
            // This assumes the host activity holds a FragmentTabHost
            // with id android.R.id.tabhost whose fourth tab (index 3) contains an img_tab_tip
            // view; otherwise findViewById returns null and this line throws. The dot is only
            // hidden here, never shown.
            mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.img_tab_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus接收广播
     * 
     * @param event
     */
    public void onEventMainThread(StateAction event) {
        // On login, the logged-in panel is built from the stored profile first and a fresh profile
        // is requested after. Balance and backlog wait for the next onResume. Logout only swaps
        // panels, so the hidden header keeps its old texts. Update redraws the header from MyApp's
        // profile.
        switch (event.getStatus()) {
        case login: // 用户登录
            initializeLoginedView();
            initializeData();
            requestPersonInfo();
            break;
        case logout: // 退出登录
            initializeUnLoginView();
            break;
        case update: // 用户信息更改
            initializeData();
            break;
        default:
            break;
        }
    }

    /**
     * 请求个人信息
     */
    private void requestPersonInfo() {
        // onFailure does nothing, and an empty body or the literal text null leaves the stored
        // profile untouched. A parsed StudentModel replaces MyApp's profile, but the header shows
        // it only after initializeData runs again, for instance on an update event.
        HttpConnect httpConnect = new HttpConnect();
        httpConnect.setCallBack(new ConnectCallBack<String>() {
            @Override
            public void onSuccess(int requestCode, String result, Msg msg) {
                if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                    StudentModel studentModel = JsonUtils.fromJson(result, StudentModel.class);
                    MyApp.setProfile(studentModel);
                }
            }

            @Override
            public void onFailure(int requestCode, VolleyError error) {
            }
        });
        httpConnect.request(getActivity(), 0, Request.Method.GET, "/info", null, "requestPersonInfo", false);
    }

    /**
     * 请求用户余额
     */
    private void requestBalance() {
        HttpConnect connect = new HttpConnect();
        connect.setCallBack(new ConnectCallBack<String>() {
            @Override
            public void onSuccess(int requestCode, String result, Msg msg) {
                // Only a server code of 200 updates the label. Any other code is shown as a toast
                // with the server's message, and transport failures are silent. Example: a body of
                // {"balance":"35.5"} makes the label read 余额:35.5. A missing key gives optString's
                // empty default, so the label reads 余额:.
                if (msg.getCode() == 200) {
                    if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String balance = obj.optString("balance");
                            mBalance.setText("余额:" + balance);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    MyToast.show(getActivity(), msg.getMsg());
                }
            }

            @Override
            public void onFailure(int requestCode, VolleyError error) {
            }
        });
        connect.request(getActivity(), 0, Request.Method.GET, "/account/balance", null, "balance");
    }

    /**
     * 请求用户待处理工作
     */
    private void requestBacklog() {
        HttpConnect connect = new HttpConnect();
        connect.setCallBack(new ConnectCallBack<String>() {
            @Override
            public void onSuccess(int requestCode, String result, Msg msg) {
                // A server code other than 200, a null model or a transport failure changes
                // nothing, so the badges keep their previous state.
                if (msg.getCode() == 200) {
                    BacklogModel model = JsonUtils.fromJson(result, BacklogModel.class);
                    if (model != null) {
                        // Example: orderPay 3 shows 3 on the pay badge, and orderPay 0 hides it.
                        // hourChange feeds the schedule badge and hourConfirm feeds the hour
                        // badge.
                        if (model.getOrderPay() > 0) {
                            mPayNum.setVisibility(View.VISIBLE);
                            mPayNum.setText(model.getOrderPay() + "");
                        } else {
                            mPayNum.setVisibility(View.GONE);
                        }
                        if (model.getOrderComment() > 0) {
                            mEvaluateNum.setVisibility(View.VISIBLE);
                            mEvaluateNum.setText(model.getOrderComment() + "");
                        } else {
                            mEvaluateNum.setVisibility(View.GONE);
                        }
                        if (model.getHourChange() > 0) {
                            mScheduleNum.setVisibility(View.VISIBLE);
                            mScheduleNum.setText(model.getHourChange() + "");
                        } else {
                            mScheduleNum.setVisibility(View.GONE);
                        }
                        if (model.getHourConfirm() > 0) {
                            mHourNum.setVisibility(View.VISIBLE);
                            mHourNum.setText(model.getHourConfirm() + "");
                        } else {
                            mHourNum.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, VolleyError error) {
            }
        });
        connect.request(getActivity(), 0, Request.Method.GET, "/task/pending", null, "requestBacklog", false);
    }

    /**
     * Shows the logged-in header and all five items. The message dot is turned on here when unread
     * notices exist but never turned off here.
     */
    private void initializeLoginedView() {
        mLoginedView.setVisibility(View.VISIBLE);
        mUnlogindView.setVisibility(View.GONE);

        mOrder.setVisibility(View.VISIBLE);
        mWallet.setVisibility(View.VISIBLE);
        mCollect.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.VISIBLE);
        mFeedback.setVisibility(View.VISIBLE);
        // 登录后进行消息界面的提示显示
        if (MyApp.mNoticeUnreadCount > 0) {
            mMessage.showImageNotice();
        }
    }

    /**
     * Hides the four account-bound items and keeps feedback visible. Name, balance, grade and
     * portrait are not cleared.
     */
    private void initializeUnLoginView() {
        mLoginedView.setVisibility(View.GONE);
        mUnlogindView.setVisibility(View.VISIBLE);

        mOrder.setVisibility(View.GONE);
        mWallet.setVisibility(View.GONE);
        mCollect.setVisibility(View.GONE);
        mMessage.setVisibility(View.GONE);
        mFeedback.setVisibility(View.VISIBLE);
    }

    private void initializeData() {
        // With no stored profile the method returns at once, leaving name, grade and portrait as
        // they were.
        if (MyApp.getProfile() == null) {
            return;
        }
        mUsername.setText(MyApp.getProfile().getName());
        int level = MyApp.getProfile().getLevel();
        // Levels 0 to 4 map to card names; for example, level 2 sets 金卡. Any other level leaves
        // the previous grade text in place.
        switch (level) {
        case 0: // 普通卡
            mGrade.setText("普通卡");
            break;
        case 1: // 银卡
            mGrade.setText("银卡");
            break;
        case 2: // 金卡
            mGrade.setText("金卡");
            break;
        case 3: // 白金卡
            mGrade.setText("白金卡");
            break;
        case 4: // 终身白金卡
            mGrade.setText("终身白金卡");
            break;
        default:
            break;
        }

        // Glide.with(this) ties the load to this fragment's lifecycle. The SimpleTarget callback
        // sets the decoded drawable on mPortrait by hand, rather than Glide loading into the view
        // directly.
        Glide.with(this).load(MyApp.getProfile().getProfileImg()).crossFade().centerCrop().placeholder(R.drawable.my_portrait)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mPortrait.setImageDrawable(glideDrawable);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built per click, and each case sets only the target class plus any
        // extra. The two setting ids share one case, so the setting button on either panel opens
        // SettingActivity.
        Intent mIntent = new Intent();
        switch (v.getId()) {
        case R.id.my_setting:
        case R.id.my_setting_unlogin: { // 设置
            mIntent.setClass(getActivity(), SettingActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_portrait: { // 头像
            mIntent.setClass(getActivity(), PersonInfoActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_pay: { // 支付
            mIntent.setClass(getActivity(), OrderListActivity.class);
            // The pay badge opens the order list with orderType STATUS_PAY and the evaluate badge with STATUS_EVALUATE;
            // the plain order entry further down sends no orderType.
            mIntent.putExtra("com.key.orderType", OrderListActivity.STATUS_PAY);
            startActivity(mIntent);
            break;
        }
        case R.id.my_evaluate: { // 点评
            mIntent.setClass(getActivity(), OrderListActivity.class);
            mIntent.putExtra("com.key.orderType", OrderListActivity.STATUS_EVALUATE);
            startActivity(mIntent);
            break;
        }
        case R.id.my_hour: { // 课时
            mIntent.setClass(getActivity(), ConfirmClasshourActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_schedule: { // 课表
            mIntent.setClass(getActivity(), ConfirmCourseActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_register: { // 注册
            mIntent.setClass(getActivity(), RegisterActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_login: { // 登录
            mIntent.setClass(getActivity(), LoginActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_order: { // 订单
            mIntent.setClass(getActivity(), OrderListActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_wallet: { // 钱包
            mIntent.setClass(getActivity(), WalletActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_collect: { // 收藏
            mIntent.setClass(getActivity(), MyCollectActivity.class);
            startActivity(mIntent);
            break;
        }
        case R.id.my_message: { // 通知
            mIntent.setClass(getActivity(), NoticeActivity.class);
            startActivity(mIntent);
            break;
        }
        // Reachable in both login states, since initializeUnLoginView never hides this item.
        case R.id.my_feedback: // 反馈
            mIntent.setClass(getActivity(), FeedbackActivity.class);
            startActivity(mIntent);
            break;
        default:
            break;
        }
    }
}
