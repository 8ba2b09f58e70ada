/*
 * Provides the shared base for screens with a title bar: it inflates a frame layout whose
 * container receives each subclass layout, and it exposes title, back, right-text, search and
 * share or favorite controls. It also hides the keyboard when a touch lands outside the focused
 * EditText. Its helpers cover favoriting and unfavoriting four kinds of content, dialing, sharing
 * and opening group chat after an IM login. Subclasses must call super.onCreate before
 * setContentView, since the container only exists after initView. Each instance registers itself
 * with MyApp under its simple class name while alive.
 */
package com.zallaro.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.LoadingDialog;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.chat.ActivityStackManager;
import com.zallaro.student.chat.activity.ChatActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.share.ShareContent;
import com.zallaro.student.share.ShareManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public abstract class TopBaseActivity extends SwipeBackActivity {

	/**
	 * 相机请求码
	 */
	public static final int CALL_CAMERA = 1001;
	/**
	 * 相册请求码
	 */
	public static final int CALL_ALBUM = 1002;

	public LinearLayout mShareFocusLint;
	public ImageView mShare;
	public ImageView mFoucs;

	public TextView mSearchText;
	public EditText mSearchEdt;

	public ImageView left_btn;
	public TextView textTitle;
	public TextView right_text;

	FrameLayout container_;

	/**
	 * Only the ids present in the chosen frame layout resolve; fields whose ids are absent from
	 * that layout stay null.
	 */
	private void initView() {
		container_ = (FrameLayout) findViewById(R.id.activity_base_container);
		textTitle = (TextView) findViewById(R.id.title_top_textView);
		right_text = (TextView) findViewById(R.id.tv_top_right);
		left_btn = (ImageView) findViewById(R.id.back_btn);

		mSearchEdt = (EditText) findViewById(R.id.title_top_searchEdt);

		mSearchText = (TextView) findViewById(R.id.title_top_search);

		mShareFocusLint = (LinearLayout) findViewById(R.id.title_top_shareFocsLint);

		mShare = (ImageView) findViewById(R.id.title_top_share);
		mFoucs = (ImageView) findViewById(R.id.title_top_focus);
	}

	/**
	 * The loading dialog is shown before the asynchronous login starts. The dialog, the
	 * credentials and the group details all go to ImLoginCallback, which handles the result.
	 */
	private void loginHX(final Activity activity, String userName, String pwd,
			final int groupId, final String groupName, final String groupIcon) {
		final LoadingDialog mLoadingDialog = new LoadingDialog(activity, true);
		mLoadingDialog.show();
		EMChatManager.getInstance().login(userName, pwd,
				new ImLoginCallback(this, userName, pwd, mLoadingDialog,
						activity, groupName, groupId, groupIcon));
	}

	/**
	 * Unlike the other requests, this one is not passed through ResultTransformer, so
	 * ImMaintainCallback gets the raw response.
	 */
	final void maintainIM(LoadingDialog mLoadingDialog) {
		subscription = ApiClient.getInstance().get("/im/maintainUser")
				.compose(SchedulerTransformer.schedule())
				.subscribe(new ImMaintainCallback(this, mLoadingDialog));
	}

	/**
	 * Maps a favorite type to the event string that refreshes matching lists, for example 3 posts
	 * "events_update". Types outside 1 to 4 post nothing.
	 */
	public void afterSuccessFocusDo(int type) {
		// type： 1 -群 2-课程 3-活动 4-秀场
		switch (type) {
		case 1:
			EventBus.getDefault().post("group_update");
			break;
		case 2:
			EventBus.getDefault().post("caurse_update");
			break;
		case 3:
			EventBus.getDefault().post("events_update");
			break;
		case 4:
			EventBus.getDefault().post("video_update");
			break;
		}

	}

	public void callUp(String phone) {
		// Null and empty input both fall back to the default number from resources. Either branch
		// only opens the dialer, without placing the call.
		if (TextUtils.isEmpty(phone)) {
			// 拨打默认电话
			startActivity(new Intent(android.content.Intent.ACTION_DIAL, Uri
					.parse("tel:"
							+ this.getResources().getString(
									R.string.yzt_textview))));
		} else {
			// 拨打电话
			startActivity(new Intent(android.content.Intent.ACTION_DIAL, Uri
					.parse("tel:" + phone)));
		}
	}

	/**
	 * 点击屏幕隐藏软键盘
	 * 
	 * @param ev
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden before normal dispatch, so the touched view still
		// receives the event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions skip super and repeat the platform order instead: the window hierarchy
		// first, then onTouchEvent when nothing consumed the event.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Unknown users are sent to login, and nothing is requested for them. An unknown type is
	 * logged and dropped. Otherwise the type chooses the id key and endpoint, and isfocus chooses
	 * adding or cancelling; for example, type 2 with isfocus false posts courseId to
	 * "/favorite/course/cancel".
	 */
	public void focus(final String mExtraId, final int type,
			final boolean isfocus, FavoriteCallback callback) {
		if (!MyApp.isLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		Map<String, Object> param = new HashMap<>();
		Observable o;
		if (type == 1) {
			// 群
			param.put("groupId", "" + mExtraId);
			String url = isfocus ? "/favorite/group" : "/favorite/group/cancel";
			o = ApiClient.getInstance().post(url, param);
		} else if (type == 2) {
			// 课程
			param.put("courseId", "" + mExtraId);
			String url = isfocus ? "/favorite/course"
					: "/favorite/course/cancel";
			o = ApiClient.getInstance().post(url, param);
		} else if (type == 3) {
			// 活动
			param.put("id", "" + mExtraId);
			String url = isfocus ? "/favorite/activity"
					: "/favorite/activity/cancel";
			o = ApiClient.getInstance().post(url, param);
		} else if (type == 4) {
			// 秀场
			param.put("showId", "" + mExtraId);
			String url = isfocus ? "/favorite/show" : "/favorite/show/cancel";
			o = ApiClient.getInstance().post(url, param);
		} else {
			// 无效类型
			LogUtil.error("TopBaseActivity", "收藏数据异常");
			return;
		}
		// The request goes into the shared subscription field, replacing any earlier one.
		// FavoriteNextAction receives the type, the caller's callback and the direction once the
		// response is unwrapped.
		subscription = o.compose(SchedulerTransformer.schedule())
				.doOnSubscribe(new FavoriteSubscribeAction(this))
				.compose(ResultTransformer.transform())
				.subscribe(new FavoriteNextAction(this, type, callback, isfocus));
	}

	/**
	 * 判断是否需要隐藏键盘
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns false for null or non-EditText views, so the keyboard stays open when focus is
		// elsewhere.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();

			// Bounds are exclusive: with the field at left 10, top 100, size 200 x 50, a touch at
			// (50, 120) keeps the keyboard, while (210, 120) on the right edge hides it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null bundle, meaning a fresh start, and any saved type other than 2 or 3 both select
		// the standard layout. super.setContentView is used because this class's own override
		// would add into container_, which is still null at this point.
		if (savedInstanceState != null
				&& savedInstanceState.getInt("com.key.baseTopType") == 2) {
			super.setContentView(R.layout.activity_new_base);
		} else if (savedInstanceState != null
				&& savedInstanceState.getInt("com.key.baseTopType") == 3) {
			super.setContentView(R.layout.activity_search_base);
		} else {
			super.setContentView(R.layout.activity_base);
		}
		initView();

		// Instances of the same class share one key, since the key is the simple class name;
		// onDestroy removes it by that same name.
		MyApp.getInstance().addActivity(this.getClass().getSimpleName(),
				new WeakReference<Activity>(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this.getClass().getSimpleName());
	}

	public void setBackOn() {
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setOnClickListener(new BackButtonListener(this));
	}

	@Override
	public void setContentView(int layout) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Inflating against container_ without attaching lets the layout's root parameters
		// resolve. Each call then adds another child rather than replacing the content.
		View mView = LayoutInflater.from(this).inflate(layout, container_,
				false);
		container_.addView(mView, layoutParams);
	}

	@Override
	public void setContentView(View view) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		container_.addView(view, layoutParams);
	}

	public void setRinghtText(int textId, View.OnClickListener listener) {
		right_text.setVisibility(View.VISIBLE);
		right_text.setText(getString(textId));
		right_text.setOnClickListener(listener);
	}

	public void setRinghtText(String text, View.OnClickListener listener) {
		right_text.setVisibility(View.VISIBLE);
		right_text.setText(text);
		right_text.setOnClickListener(listener);
	}

	public void setTopTitle(int textId) {
		textTitle.setText(getString(textId));
	}

	public void setTopTitle(String text) {
		textTitle.setText(text);
	}

	public void share(ShareContent content) {
		ShareManager.getInstance(this).share(content);
	}

	/**
	 * Only turns views on; the search field matching isEdt becomes visible, and the other is left
	 * as it was.
	 */
	public void showSearch(boolean isEdt) {
		left_btn.setVisibility(View.VISIBLE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("搜索");
		if (!isEdt) {
			mSearchText.setVisibility(View.VISIBLE);
		} else {
			mSearchEdt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Flags that are false leave the matching views as they were, so this cannot hide a view shown
	 * by an earlier call.
	 */
	public void showShareFocus(boolean isShare, boolean isFocus,
			boolean isMyFocus) {
		mShareFocusLint.setVisibility(View.VISIBLE);

		if (isShare) {
			mShare.setVisibility(View.VISIBLE);
		}
		if (isFocus) {
			mFoucs.setVisibility(View.VISIBLE);
			if (isMyFocus)
				mFoucs.setImageResource(R.drawable.btn_collect_sel);
			else
				mFoucs.setImageResource(R.drawable.btn_collect_nor);
		}
	}

	public void toChatActivity(int id, String groupName, String groupIcon) {
		String personInfo = PreferenceUtil.getString(TopBaseActivity.this,
				"com.key.personInfo");
		// Requires both the login flag and a cached profile JSON, because the IM account is built
		// from the stored id and password.
		if (MyApp.isLogin() && !personInfo.isEmpty()) {
			// When ActivityStackManager reports no chat is active, the IM login runs first;
			// otherwise the chat screen opens directly for the id prefixed "grp".
			if (!ActivityStackManager.getInstance().isChatting()) {
				StudentModel studentModel = GsonUtil.fromJson(personInfo,
						StudentModel.class);
				loginHX(TopBaseActivity.this, "stu" + studentModel.getId(),
						studentModel.getHxpassword(), id, groupName, groupIcon);
			} else {
				startActivity(new Intent(TopBaseActivity.this,
						ChatActivity.class).putExtra("userId", "grp" + id)
						.putExtra("groupName", groupName)
						.putExtra("groupIcon", groupIcon));
			}
		} else {
			startActivity(new Intent(TopBaseActivity.this, LoginActivity.class));
		}
	}
}
