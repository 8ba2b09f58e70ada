/*
 * Hosts the chat home screen with two tabs, a message list fragment and a contact fragment, in one
 * container. Changing tabs hides the shown fragment and shows the chosen one, adding a fragment
 * only the first time it is chosen. SDK message and conversation events, received only while the
 * screen is resumed, refresh the message fragment on the UI thread. A "chatfinsh" EventBus string
 * logs the user out when this screen is first in the activity list.
 */
package com.zallaro.student.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.SwipeBackActivity;
import com.zallaro.student.chat.ActivityStackManager;
import com.zallaro.student.chat.fragment.ContactFragment;
import com.zallaro.student.chat.fragment.MessageFragment;
import com.zallaro.student.chat.lib.core.ChatSdk;
import com.zallaro.student.chat.widget.MenuDialog;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.view.ItemClick;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 聊天主页面：消息列表与联系人两个标签
 */
public class MainChatActivity extends SwipeBackActivity implements EMEventListener {
	public static MainChatActivity instance = null;
	MessageFragment messageFragment;
	public ContactFragment contactFragment;
	/**
	 * Index order matches tabIndex: 0 is messages, 1 is contacts. tabIndex starts at 0, matching
	 * the message fragment shown at start.
	 */
	Fragment[] fragments;
	int tabIndex;
	int pendingTab;
	// 右上浮菜单栏
	MenuDialog menuDialog;

	private void initTabs() {
		RadioGroup tabs = (RadioGroup) findViewById(R.id.message_contact_tabs);
		ImageView addMenuButton = (ImageView) findViewById(R.id.iv_add);
		ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showMenu();
			}
		});

		messageFragment = new MessageFragment();
		contactFragment = new ContactFragment();
		fragments = new Fragment[] { messageFragment, contactFragment };

		// 添加消息界面
		getSupportFragmentManager().a().a(R.id.flContent, messageFragment).c(messageFragment).a();
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Hides the shown tab's fragment and shows the checked one's, adding it the first time.
				FragmentTransaction trx = getSupportFragmentManager().beginTransaction().hide(fragments[tabIndex]);
				// Any other id leaves tabIndex unchanged, so the fragment just hidden is shown
				// again.
				if (checkId == R.id.rb_messages) {
					tabIndex = 0;
				} else if (checkId == R.id.rb_contacts) {
					tabIndex = 1;
				}
				if (!fragments[tabIndex].isAdded()) {
					trx.add(R.id.flContent, fragments[tabIndex]);
				}
				trx.show(fragments[tabIndex]).commit();
			}
		});
	}

	/** 显示右上角菜单 */
	final void showMenu() {
		// A new dialog is created on each call and replaces the field; choosing any item only
		// dismisses it.
		menuDialog = new MenuDialog(this, new ItemClick() {
			@Override
			public void onItemClick(int position) {
				menuDialog.dismiss();
			}
		});
		menuDialog.show();
	}

	/** 刷新消息列表 */
	private void refreshUnreadOnUi() {
		// messageFragment is set in onCreate through initTabs, before any listener can be
		// registered in onResume.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 刷新消息列表
				messageFragment.refresh();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_chat_main);
		// 注册此事件监听
		EventBus.getDefault().register(this);
		instance = this;
		initTabs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		// The dialog is dismissed here if it is still showing. The field is cleared afterwards.
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
		menuDialog = null;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			EMMessage message = (EMMessage) event.getData();
			LogUtil.debug("======提示新消息 MainChat=====");
			// The notifier is called first, then the message list is refreshed on the UI thread.
			ChatSdk.getInstance().getNotifier().notifyNewMessage(message);
			// 提示新消息
			refreshUnreadOnUi();
		}
			break;
		case EventOfflineMessage: // 离线信息
			refreshUnreadOnUi();
			break;
		case EventConversationListChanged: // 会话列表变动
			refreshUnreadOnUi();
			break;
		default:
			break;

		}
	}

	/** 处理 EventBus 发来的退出登录事件 */
	public void onEventMainThread(String event) {
		if ("chatfinsh".equals(event)) {
			List<Activity> activitys = ((ActivityStackManager) ActivityStackManager.getInstance()).getActivities();
			LogUtil.debug("========onEvent======MainChatActivity======" + activitys.size() + "===="
					+ (activitys.size() > 0 ? activitys.get(0) : null));
			// Only the screen first in the activity list handles logout, so when a ChatActivity is
			// first it acts instead of this screen.
			if (activitys.size() > 0 && activitys.get(0) instanceof MainChatActivity) {
				PreferenceUtil.remove(this, "com.key.token");
				PreferenceUtil.remove(this, "com.key.personInfo");
				MyApp.getInstance().clearLoginInfo();
				ConfirmDialog.showDialog(this, getResources().getString(R.string.account_other_place),
						new String[] { getResources().getString(R.string.dialog_confirm),
								getResources().getString(R.string.cancel) }, new ItemClick() {
							@Override
							public void onItemClick(int position) {
								finish();
							}
						}, true);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
		((ActivityStackManager) ActivityStackManager.getInstance()).popActivity(this);
	}

	@Override
	protected void onResume() {
		// Paired with onPause: the activity-list entry and the SDK listener exist only while
		// resumed.
		super.onResume();
		((ActivityStackManager) ActivityStackManager.getInstance()).pushActivity(this);
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged });

	}

}
