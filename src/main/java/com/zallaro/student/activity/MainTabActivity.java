/*
 * Hosts four bottom tabs (home, art, course and more) in a FragmentTabHost and keeps the selected
 * index in currentTab, which onResume applies again. onCreate builds the tabs and sets up push. If
 * the user is signed in, it also fetches the unread notice count to show a tip dot on the last
 * tab. onNewIntent can open the order list or change currentTab for the next resume. Two back
 * presses within two seconds broadcast the exit action that every BaseActivity registers for.
 */
package com.zallaro.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.android.volley.Request;
import com.igexin.sdk.PushManager;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.fragment.ArtFragment;
import com.zallaro.student.fragment.HomeFragment;
import com.zallaro.student.fragment.MyFragment;
import com.zallaro.student.fragment.ScheduleFragment;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.activity.OrderListActivity;
import com.zallaro.student.utils.MyLog;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;

/**
 * 主页面
 */
@ContentView(R.layout.activity_maintab)
public class MainTabActivity extends BaseActivity implements View.OnClickListener {
	// 定义FragmentTabHost对象
	private FragmentTabHost mTabHost;

	// 定义布局填充器
	private LayoutInflater layoutInflater;

	// 定义数组来存放Fragment界面
	private final Class<?> fragmentArray[] = { HomeFragment.class, ArtFragment.class, ScheduleFragment.class,
			MyFragment.class };

	// 定义数组来存放按钮图片
	private final int mImageViewArray[] = { R.drawable.tab_home, R.drawable.tab_art, R.drawable.tab_course, R.drawable.tab_more };

	// Tab选项卡的文字
	private String mTextviewArray[] = { "home", "art", "course", "more" };
	/**
	 * -1 until initView sets 0. After that, the tab change listener and onNewIntent update it, and
	 * onResume keeps it in range.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		initView();
		if (MyApp.isLogin())
			summarise();// 主界面获取通知未读总数量

		Intent intent = getIntent();
		if (intent != null) {
			boolean flag = intent.getBooleanExtra("login_flag_main", false);
			if (flag) {
				// The listener is already attached, so this switch also sets currentTab to 3, and
				// the onResume that follows keeps the last tab selected.
				mTabHost.setCurrentTab(3);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Range guard, for example -1 or 4 becomes 0 before the tab is selected.
		if (currentTab < 0 || currentTab >= fragmentArray.length) {
			currentTab = 0;
		}
		mTabHost.setCurrentTab(currentTab);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Code 1 opens the order list on top of this screen. Codes 2 and 3 only set currentTab
		// (the course tab and the home tab), which takes effect in onResume after the new intent
		// is delivered.
		int forword = intent.getIntExtra("com.key.forword", -1);
		switch (forword) {
		case 1:
			Intent oIntent = new Intent();
			oIntent.setClass(this, OrderListActivity.class);
			oIntent.addCategory(Intent.CATEGORY_DEFAULT);
			startActivity(oIntent);
			break;
		case 2:
			currentTab = 2;
			break;
		case 3:
			currentTab = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化组件
	 */
	private void initView() {

		// The push service is initialized with the application context before the alias is bound
		// and the client id is read.
		PushManager.getInstance().initialize(getApplicationContext());
		// The alias is the signed-in student's id, as at login in the current screens.
		if (MyApp.isLogin())
			PushManager.getInstance().bindAlias(this, MyApp.getProfile().getId());

		String cid = PushManager.getInstance().getClientid(this);
		MyLog.i("cid" + cid);

		// 实例化布局对象
		layoutInflater = LayoutInflater.from(this);

		// 实例化TabHost对象，得到TabHost
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// R.id.realtabcontent is the container where the selected tab's fragment is placed.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// 得到fragment的个数
		int count = fragmentArray.length;

		// The three arrays run in parallel: index i gives the tab tag, its fragment class and its
		// icon. The tag is also how the change listener finds i again.
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
		// Passing null removes the dividers between the tab indicators.
		mTabHost.getTabWidget().setDividerDrawable(null);

		currentTab = 0;
		// Finds the index by a linear search on the tag, so the tags in mTextviewArray must stay
		// unique.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				for (int i = 0; i < mTextviewArray.length; i++) {
					if (mTextviewArray[i].equals(tabId)) {
						currentTab = i;
						break;
					}
				}
			}
		});
	}

	/**
	 * 给Tab按钮设置图标
	 * 
	 * @param index
	 * @return
	 */
	private View getTabItemView(int index) {
		// Inflated with no parent; the tab widget supplies the layout parameters when it adds the
		// view.
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_tab);
		imageView.setImageResource(mImageViewArray[index]);
		return view;
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning false without calling super means back never closes this screen directly.
		case KeyEvent.KEYCODE_BACK:
			exit();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 退出 */
	long exitTime = 0;

	private void exit() {
		// exitTime starts at 0, so the first press always shows the toast. Presses at t and t+1500
		// ms send the broadcast; presses at t and t+2500 ms show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			MyToast.show(this, getResources().getString(R.string.common_exit));
			exitTime = System.currentTimeMillis();
		} else {
			// Sent to the PushLocalReceiver that each BaseActivity registers for this action.
			final Intent intent = new Intent(getPackageName() + ".ExitListenerReceiver");
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The stored chat-contact load flag is reset to false whenever this screen is destroyed.
		SharePreferenceUtil.setValue(this, "key_chat_contact_load_flag", false);
	}

	public void summarise() {
		HttpConnect http = new HttpConnect();
		http.setCallBack(new ConnectCallBack<String>() {
			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				// Only code 200 is handled; the count is stored in MyApp.mNoticeUnreadCount even
				// when it is 0.
				if (msg.getCode() == 200) {
					int mUnreadCount = 0;
					try {
						mUnreadCount = new JSONObject(result).optInt("unreadCount");// 系统未读消息通知
						MyApp.mNoticeUnreadCount = mUnreadCount;
						if (mUnreadCount > 0) {
							// Child 3 is the "more" tab. The tip dot is shown only when the count
							// is positive and is never hidden here.
							mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.img_tab_tip).setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {

			}
		});
		// Request code 0 with no parameters; the reply is handled by the anonymous callback above.
		http.request(this, 0, Request.Method.GET, "/message/stat", null, "message_stat", false);
	}

}
