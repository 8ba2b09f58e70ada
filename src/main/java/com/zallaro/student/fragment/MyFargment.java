/*
 * Builds the "my" tab: profile header, menu rows that open other screens, cache size and clearing,
 * a coupon badge, an unread-message settings icon and an upgrade check. onAttach stores the host
 * MainTabActivity, which initViews later reads for the unread count. onCreateView inflates and
 * initializes the view once and reuses it afterwards. onResume refreshes the cache size, coupon
 * badge and login-dependent layout. An EventBus registration that lasts from onCreate to onDestroy
 * delivers string events and EvenBusMessage counts.
 */
package com.zallaro.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.http.HttpTask;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.utils.CacheUtils;
import com.zallaro.student.utils.FileUtils;
import com.zallaro.student.utils.ImageLoadUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.LogUtils;
import com.zallaro.student.utils.PrefUtils;
import com.zallaro.student.utils.ScreenUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.chat.vo.EvenBusMessage;
import com.zallaro.student.order.activity.MyCourseActivity;
import com.zallaro.student.personal.activity.AboutusActivity;
import com.zallaro.student.personal.activity.AccountSecurityActivity;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.activity.MyFocusActivity;
import com.zallaro.student.personal.activity.MyVoucherActivity;
import com.zallaro.student.personal.activity.MyWalletActivity;
import com.zallaro.student.personal.activity.PersonEditActivity;
import com.zallaro.student.personal.view.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyFargment extends BaseFragment implements View.OnClickListener {
	// 设置
	private ImageButton settingsButton;
	// 标题
	private TextView titleText;
	// 登陆
	private TextView loginText;
	// 扫码
	private ViewIndexImgFiledValuePointGo scanItem;
	// 我关注的
	private ViewIndexImgFiledValuePointGo focusItem;
	// 我的钱包
	private ViewIndexImgFiledValuePointGo walletItem;
	// 我的代金卷
	private ViewIndexImgFiledValuePointGo voucherItem;
	// 账户安全
	private ViewIndexImgFiledValuePointGo securityItem;
	// 关于我们
	private ViewIndexImgFiledValuePointGo aboutItem;
	// 检测更新
	private ViewIndexImgFiledValuePointGo callItem;
	// 清除缓存
	private ViewIndexImgFiledValuePointGo cacheItem;
	// 我订的课程
	private ViewIndexImgFiledValuePointGo courseItem;
	// 登录状态,个人信息
	private RelativeLayout loggedInLayout, loggedOutLayout;
	/**
	 * infoLayout is shown only in the logged-in state. phoneItem opens the dialer.
	 */
	private LinearLayout infoLayout, phoneItem;
	private View rootView;
	// 缓存目录
	private String cacheDir;
	/**
	 * initViews dereferences this, so onAttach must have run before the first onCreateView, as the
	 * fragment lifecycle ensures.
	 */
	private MainTabActivity mainActivity;

	private void initViews() {
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		settingsButton = (ImageButton) rootView.findViewById(R.id.btn_set);
		settingsButton.setVisibility(View.VISIBLE);
		settingsButton.setOnClickListener(this);

		loginText = (TextView) rootView.findViewById(R.id.tv_login);
		loginText.setOnClickListener(this);

		scanItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.scan_item);
		scanItem.setOnClickListener(this);

		focusItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.focus_item);
		focusItem.setOnClickListener(this);

		walletItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.wallet_item);
		walletItem.setOnClickListener(this);

		voucherItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.voucher_item);
		voucherItem.setOnClickListener(this);

		securityItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.account_security);
		securityItem.setOnClickListener(this);

		aboutItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.about_item);
		aboutItem.setOnClickListener(this);

		callItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.call_item);
		callItem.setOnClickListener(this);

		cacheItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.clear_cache);
		cacheItem.setOnClickListener(this);
		// 登陆ing
		loggedInLayout = (RelativeLayout) rootView.findViewById(R.id.loggedin_layout);
		loggedInLayout.setOnClickListener(this);

		courseItem = (ViewIndexImgFiledValuePointGo) rootView.findViewById(R.id.course_item);
		courseItem.setOnClickListener(this);
		// 未登录
		loggedOutLayout = (RelativeLayout) rootView.findViewById(R.id.loggedout_layout);

		infoLayout = (LinearLayout) rootView.findViewById(R.id.tv_my_money);
		phoneItem = (LinearLayout) rootView.findViewById(R.id.call_center);
		phoneItem.setOnClickListener(this);
		// 标题
		titleText.setText("我的");

		// getCacheSize and clearCache both work on this absolute path.
		cacheDir = FileUtils.getDir(getActivity(), "/RuneduUser/cache/").getAbsolutePath();
		// 未读信息个数
		updateMessageIcon(mainActivity.getUnreadCount());
	}

	/**
	 * Runs from onActivityCreated. refreshUserInfo later toggles scanItem's line but never these
	 * three.
	 */
	private void hideItemLines() {
		courseItem.setLine(false);
		focusItem.setLine(false);
		securityItem.setLine(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView survives view recreation, so initViews runs only for the first onCreateView of
		// this fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my, null);
			initViews();
		}
		// A reused view can still be attached to the previous container. Detaching it avoids the
		// IllegalStateException Android throws when a view that already has a parent is added
		// again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hideItemLines();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		mainActivity = (MainTabActivity) activity;
	}

	private void refreshCouponBadge() {
		// Badge state is read from shared preferences. Tapping the voucher row removes
		// "hasNewCoupon".
		boolean hasNew = PrefUtils.getBoolean(getActivity(), "hasNewCoupon");
		int unusedNum = PrefUtils.getInt(getActivity(), "unusedNum");
		voucherItem.setNewTip(hasNew, unusedNum);
	}

	final void refreshUserInfo() {
		// Starts from the logged-out layout and an empty avatar. It switches to the logged-in
		// layout only when a profile model is parsed, so a missing or unparsable profile leaves
		// the logged-out layout showing even for a logged-in user.
		loggedInLayout.setVisibility(View.GONE);
		loggedOutLayout.setVisibility(View.VISIBLE);
		walletItem.setVisibility(View.GONE);
		courseItem.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		scanItem.setLine(false);
		securityItem.setVisibility(View.GONE);
		SimpleDraweeView headImgView = (SimpleDraweeView) rootView.findViewById(R.id.header_img);
		headImgView.setImageURI(null);
		if (MyApp.isLoggedIn()) {
			String jsonStr = PrefUtils.getString(getActivity(), "com.key.personInfo");
			StudentModel model = JsonUtils.fromJson(jsonStr, StudentModel.class);
			// The profile is requested only while retryCount is 0. The count is incremented here,
			// so a second miss does not request again unless something resets it.
			if (model == null && retryCount == 0) {
				retryCount++;
				requestUserInfo();
			} else if (model != null) {
				if (!TextUtils.isEmpty(model.getProfileImg())) {
					// The avatar is requested at a quarter of the screen width, square. For
					// example, a screen 1080 px wide gives 270 x 270.
					int w = ScreenUtils.getScreenWidth(getActivity()) / 4;
					ImageLoadUtils.load(headImgView, model.getProfileImg(), w, w);
				}
				String nickName = model.getNickName();
				TextView nameView = (TextView) rootView.findViewById(R.id.tv_nickname);
				nameView.setText(nickName);

				loggedInLayout.setVisibility(View.VISIBLE);
				loggedOutLayout.setVisibility(View.GONE);
				walletItem.setVisibility(View.VISIBLE);
				courseItem.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.VISIBLE);
				securityItem.setVisibility(View.VISIBLE);
				scanItem.setLine(true);
			}
		}
	}

	/**
	 * Package-private counter of profile requests made by refreshUserInfo.
	 */
	int retryCount = 0;

	private void requestUserInfo() {
		HttpTask task = new HttpTask();
		task.setCallback(new UserInfoCallback(this, getActivity()));
		task.requestSimple(getActivity(), 0, 0, "/info", null, "getInfo");
	}

	/**
	 * EventBus is registered in onCreate, before onCreateView builds the views, so this can run
	 * while settingsButton is still null.
	 */
	public void updateMessageIcon(int count) {
		if (settingsButton != null) {
			if (count > 0) {
				settingsButton.setImageResource(R.drawable.set_msg);
			} else {
				settingsButton.setImageResource(R.drawable.set_drawable);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A clicked view whose id has no case here does nothing.
		switch (v.getId()) {
		case R.id.course_item:
			// 我订的课程
			Intent intent = new Intent(getActivity(), MyCourseActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_set:
			openSettings();
			break;
		case R.id.focus_item:
			// 关注
			Intent student = new Intent(getActivity(), MyFocusActivity.class);
			startActivity(student);
			break;
		case R.id.wallet_item:
			Intent wallet = new Intent(getActivity(), MyWalletActivity.class);
			startActivity(wallet);
			break;
		case R.id.voucher_item:
			// Clears the new-coupon flag and posts "reset_voucher" to other subscribers before
			// opening the voucher screen.
			PrefUtils.remove(getActivity(), "hasNewCoupon");
			EventBus.getDefault().post("reset_voucher");
			Intent voucher = new Intent(getActivity(), MyVoucherActivity.class);
			startActivity(voucher);
			break;
		case R.id.account_security:// 账户安全
			Intent signin = new Intent(getActivity(), AccountSecurityActivity.class);
			startActivity(signin);
			break;
		case R.id.scan_item:
			Intent openCameraIntent = new Intent();
			openCameraIntent.setClass(getActivity(), CaptureActivity.class);
			// With CLEAR_TOP, if CaptureActivity is already in the task, the activities above it
			// are closed instead of a new one being stacked.
			openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(openCameraIntent);
			break;
		case R.id.clear_cache:// 清除缓存
			// Deletion happens only through ClearCacheListener after the user confirms.
			ConfirmDialog.show(getActivity(), getString(R.string.confirm_clear_cache), new ClearCacheListener(this));
			break;
		case R.id.about_item:// 关于
			Intent about = new Intent(getActivity(), AboutusActivity.class);
			startActivity(about);
			break;
		case R.id.loggedin_layout:
			// 编辑我的资料
			Intent log = new Intent(getActivity(), PersonEditActivity.class);
			startActivity(log);
			break;
		case R.id.call_item:// 检测更新
			checkUpgrade();
			break;
		case R.id.tv_login:
			// 登录
			Intent studentLog = new Intent(getActivity(), LoginActivity.class);
			startActivity(studentLog);
			break;
		case R.id.call_center:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no CALL_PHONE permission is needed.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ getResources().getString(R.string.student_phone)));
			startActivity(callIntent);
			break;
		}
	}

	/**
	 * 缓存的大小
	 */
	private String getCacheSize() {
		// If measuring the folder throws any exception, the label falls back to "0M".
		String res = "0M";
		try {
			res = CacheUtils.formatSize(CacheUtils.getFolderSize(new File(cacheDir)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * After the delete, the label is set to "0M" directly instead of measuring the folder again.
	 */
	final void clearCache() {
		CacheUtils.deleteFolder(new File(cacheDir));
		cacheItem.getValueTextView().setText("0M");
		ToastUtils.show(getActivity(), getString(R.string.clear_done));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
		// fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls onEvent on the posting thread. Only "my_update_voucher" triggers a change,
	 * and every string event is logged.
	 */
	public void onEvent(String event) {
		LogUtils.debug("my_update_voucher", event);
		if ("my_update_voucher".equals(event)) {
			refreshCouponBadge();
		}
	}

	/**
	 * onEventMainThread is delivered on the UI thread, where view changes must happen.
	 */
	public void onEventMainThread(EvenBusMessage event) {
		updateMessageIcon(event.count);
	}

	@Override
	public void onResume() {
		// Reloads all three displays each time the tab resumes, before super.onResume.
		cacheItem.getValueTextView().setText(getCacheSize());
		refreshCouponBadge();
		refreshUserInfo();
		super.onResume();
	}

	private void checkUpgrade() {
		HttpTask task = new HttpTask();
		Map<String, String> params = new HashMap<String, String>();
		params.put("appType", "1");
		// The response is handled by UpgradeCallback, which is given this fragment.
		task.requestWithListener(getActivity(), 11, 0, 1, "/appinfo/upgrade/get", 2, params,
				"/appinfo/upgrade/get", true, true, new UpgradeCallback(this));
	}

}
