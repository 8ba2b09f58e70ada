/*
 * Runs a one-to-one chat screen with a single peer, whose id arrives in the "userId" intent extra.
 * onCreate builds the views first, because initData uses them. initData then updates the peer's
 * local contact record, sets the title, loads the stored conversation and binds MessageAdapter to
 * the list. Text and image sends add a message to that conversation and refresh the adapter.
 * Camera and gallery results come back through onActivityResult under request codes 0x12 and 0x13.
 * The SDK event listener is registered only between onResume and onPause, and its callbacks
 * refresh the list on the UI thread.
 */
package com.zallaro.student.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.SwipeBackActivity;
import com.zallaro.student.chat.ActivityStackManager;
import com.zallaro.student.chat.adapter.ExpressionAdapter;
import com.zallaro.student.chat.adapter.ExpressionPagerAdapter;
import com.zallaro.student.chat.adapter.MessageAdapter;
import com.zallaro.student.chat.db.ContactStore;
import com.zallaro.student.chat.lib.core.ChatSdk;
import com.zallaro.student.chat.utils.ChatUtils;
import com.zallaro.student.chat.vo.User;
import com.zallaro.student.chat.widget.PasteEditText;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.view.ItemClick;
import com.zallaro.student.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面
 *
 */
public class ChatActivity extends SwipeBackActivity implements View.OnClickListener, EMEventListener {
	/**
	 * Points at the live screen from onCreate until onDestroy, and is null otherwise.
	 */
	public static ChatActivity instance = null;
	MessageAdapter messageAdapter;
	ListView messageListView;
	SwipeRefreshLayout refreshLayout;
	PasteEditText inputEditText;

	RelativeLayout inputBar;
	ImageView emojiButton;
	ImageView keyboardButton;
	Button sendButton;

	View voiceButtonArea;
	View moreLayoutView;
	LinearLayout expressionLayout;
	LinearLayout moreButtonsLayout;

	private InputMethodManager inputMethodManager;

	// 给谁发送消息
	private String userId;
	private String groupName;
	// 会话对象
	EMConversation conversation;

	// 表情名称
	private List<String> expressionNames;
	/**
	 * Declared but not read anywhere in this class.
	 */
	boolean pendingLoad;
	/**
	 * Set by takePhoto and read again when the camera result arrives; compressAndSendImage also
	 * overwrites this same file with the scaled image.
	 */
	private File cameraImageFile;
	private TextView titleView;

	/**
	 * Target number of messages to have in memory when the conversation opens; see loadMessages.
	 */
	private final int pageSize = 20;
	private ContactStore userCache;
	boolean autoScroll = true;

	/**
	 * Writes the bitmap as PNG to path and returns path on success; any exception (bad path, null
	 * bitmap) is swallowed and null is returned. The stream is closed in every case.
	 */
	public static String saveBitmap(Bitmap bitmap, String path) {
		String storePath = null;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			storePath = path;
		} catch (Exception e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
		return storePath;
	}


	// 处理挑选出来的图片消息
	private void handlePickedUri(Uri uri) {
		// Asks the content provider for the file-system path behind a gallery Uri; when the query
		// gives no cursor, the Uri's own path is used as a file path instead.
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
		String notFoundText = getResources().getString(R.string.picture_not_found);
		if (cursor != null) {
			// Only the first row is read; a picked Uri points at a single image.
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			// A path ending in "gif" is rejected with a toast before any null check, so a null
			// path falls through to the next branch.
			if (picturePath != null && picturePath.endsWith("gif")) {
				ToastUtil.show("暂不支持gif动画");
			} else {
				// The literal string "null" is treated the same as a missing path.
				if (picturePath == null || picturePath.equals("null")) {
					ToastUtil.show(notFoundText);
					return;
				}
				sendImageMessage(picturePath);
			}
		} else {
			File file = new File(uri.getPath());
			if (!file.exists()) {
				ToastUtil.show(notFoundText);
				return;
			}
			sendImageMessage(file.getAbsolutePath());
		}
	}

	// 根据页码生成表情View
	private View createExpressionPage(int type) {
		// Builds one pager page of the emoji grid from the shared expressionNames list, which must
		// already be filled (initViews fills it first).
		View view = View.inflate(this, R.layout.v_chat_grid, null);
		MyGridView expressionGridView = (MyGridView) view.findViewById(R.id.expression_gridview);
		List<String> emojis = new ArrayList<String>();
		// Page 1 takes names 0–19 and page 2 takes the rest; with the 35 names from initViews that
		// gives 20 and 15 emojis. The list needs at least 20 names, or subList throws.
		if (type == 1) {
			emojis.addAll(expressionNames.subList(0, 20));
		} else if (type == 2) {
			emojis.addAll(expressionNames.subList(20, expressionNames.size()));
		}
		// 填充最后一行
		emojis.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, emojis);
		expressionGridView.setAdapter(expressionAdapter);
		expressionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = (String) expressionAdapter.getItem(position);
				// 文字输入框可见时，才处理删除键
				if (inputBar.getVisibility() == View.VISIBLE && "delete_expression".equals(filename)) {
					if (!TextUtils.isEmpty(inputEditText.getText())) {
						int selectionStart = inputEditText.getSelectionStart();// 获取光标的位置
						// Removes the single character just before the cursor; at position 0 there
						// is nothing before it and nothing is removed.
						if (selectionStart > 0) {
							inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
						}
					}
				}
			}
		});
		return view;
	}

	/**
	 * Sends a friend request to the peer first, then adds an image message built from the file at
	 * path to the in-memory conversation. It re-binds and refreshes the adapter so the new row
	 * appears, and marks the result as RESULT_OK for the caller.
	 */
	private void sendImageMessage(String path) {
		addContactRequest();
		String toChatUsername = userId;// 获取把图片发给谁
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setReceipt(toChatUsername);// 设置发送给谁
		ImageMessageBody body = new ImageMessageBody(new File(path));
		message.addBody(body);
		conversation.addMessage(message);// 把messgae加到conversation中

		messageListView.setAdapter(messageAdapter);
		messageAdapter.refresh();// 刷新ui
		setResult(RESULT_OK);
	}

	/**
	 * Needs initViews to have run and userCache to exist, since it reads titleView and the
	 * buttons.
	 */
	private void initData() {
		emojiButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		// groupName and groupIcon are optional; when absent, the stored nick and avatar are kept.
		userId = getIntent().getStringExtra("userId");
		groupName = getIntent().getStringExtra("groupName");
		String groupIcon = getIntent().getStringExtra("groupIcon");
		Map<String, User> map = userCache.getUserMap();
		// Both branches finish with the same two steps: the record is saved, then the SDK's
		// contact list is replaced with the store's full map, so the two stay in step.
		if (!map.containsKey(userId)){
			LogUtil.debug("=========/本地没有此好友的话，添加到本地数据库=======");
			User contact = new User();
			if (groupIcon != null){
				LogUtil.debug("=========设置头像=======");
				contact.setAvatar(groupIcon);
			}
			if (groupName != null){
				LogUtil.debug("=========设置name=======");
				contact.setNick(groupName);
			}
			contact.setUsername(userId);
			userCache.saveUser(contact);
			((ActivityStackManager) ChatSdk.getInstance()).setContactList(userCache.getUserMap());
		}else{
			User user = map.get(userId);
			LogUtil.debug("=========本地已经有了此好友的话更新此好友信息======="+user.getAvatar());
			if(groupIcon!=null){
				LogUtil.debug("========更新头像=======");
				user.setAvatar(groupIcon);
			}
			if(groupName!=null){
				LogUtil.debug("========更新名字=======");
				user.setNick(groupName);
			}
			user.setUsername(userId);
			userCache.saveUser(user);
			((ActivityStackManager) ChatSdk.getInstance()).setContactList(userCache.getUserMap());
		}
		// Title choice: groupName if given. Otherwise the stored nick, but only when the peer is
		// in the contact list and the nick starts with neither "stu" nor "grp". Any other case
		// uses the fixed fallback text. Exceptions here, such as a missing map entry, are only
		// logged.
		try {
			if (groupName != null) {
				titleView.setText(groupName);
			} else {
				if(((ActivityStackManager) ChatSdk.getInstance()).getContactList().containsKey(userId)){
					if(map.get(userId).getNick()!=null&&!map.get(userId).getNick().startsWith("stu")&&!map.get(userId).getNick().startsWith("grp")){
						titleView.setText(map.get(userId).getNick());
					}else{
						titleView.setText("联盟机构");
					}
				}else{
					titleView.setText("联盟机构");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Messages are loaded before the adapter is created, so its first refresh already sees
		// them.
		loadMessages();
		setupMessageList();
		String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		if (forward_msg_id != null) {
			handleForwardMessage(forward_msg_id);
		}

	}

	/**
	 * The adapter is created with the peer id; the list's touch listener closes the keyboard and
	 * the bottom panel.
	 */
	private void setupMessageList() {
		messageAdapter = new MessageAdapter(this, userId, 1);
		messageListView.setAdapter(messageAdapter);
		messageAdapter.refresh();
		messageListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				if (moreLayoutView.getVisibility() == View.VISIBLE) {
					moreLayoutView.setVisibility(View.GONE);
					emojiButton.setVisibility(View.VISIBLE);
					keyboardButton.setVisibility(View.INVISIBLE);
				}
				// Returning false leaves the touch unconsumed, so the list still scrolls.
				return false;
			}
		});
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_textview);
		ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		messageListView = (ListView) findViewById(R.id.message_listview);

		inputEditText = (PasteEditText) findViewById(R.id.editText);
		inputBar = (RelativeLayout) findViewById(R.id.input_bar);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_chat);

		emojiButton = (ImageView) findViewById(R.id.emoji_button);
		keyboardButton = (ImageView) findViewById(R.id.keyboard_button);
		emojiButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.INVISIBLE);
		inputBar.setBackgroundResource(R.drawable.input_bar_normal_bg);
		sendButton = (Button) findViewById(R.id.send_btn);
		voiceButtonArea = findViewById(R.id.btn_voice_button_container);
		moreLayoutView = findViewById(R.id.more);
		ViewPager expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		expressionLayout = (LinearLayout) findViewById(R.id.ll_face_container);
		moreButtonsLayout = (LinearLayout) findViewById(R.id.ll_btn_container);

		// Names must exist before the two pages are built, because createExpressionPage slices
		// this list.
		expressionNames = createExpressionNames(35);
		List<View> pageViews = new ArrayList<View>();
		View expressionPage1 = createExpressionPage(1);
		View expressionPage2 = createExpressionPage(2);
		pageViews.add(expressionPage1);
		pageViews.add(expressionPage2);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(pageViews));

		// 让输入栏获取焦点，但不立即弹出键盘
		inputBar.requestFocus();
		inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
				} else {
					inputBar.setBackgroundResource(R.drawable.input_bar_normal_bg);

				}
			}
		});
		inputEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the input jumps to the newest message and closes an open emoji/more
				// panel.
				messageListView.setSelection(messageListView.getCount() - 1);
				if (moreLayoutView.getVisibility() == View.VISIBLE) {
					moreLayoutView.setVisibility(View.GONE);
					emojiButton.setVisibility(View.VISIBLE);
					keyboardButton.setVisibility(View.INVISIBLE);
				}

			}
		});
		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The background returns to the idle style once the text is emptied, even while
				// the field still has focus.
				if (TextUtils.isEmpty(s)) {
					inputBar.setBackgroundResource(R.drawable.input_bar_normal_bg);
				}
			}
		});

		refreshLayout.setColorSchemeResources(android.R.color.holo_green_light);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull only clears the spinner; no older messages are loaded here.
				refreshLayout.setRefreshing(false);
			}
		});

	}

	private void pickImageFromGallery() {
		Intent intent;
		// Below KitKat a generic image GET_CONTENT is used; from KitKat on, the pick targets the
		// external images collection. Either result comes back as 0x13.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, 0x13);
	}

	private void takePhoto() {
		if (!ChatUtils.hasSdcard()) {
			ToastUtil.show(getResources().getString(R.string.chat_no_camera));
			return;
		}
		// The file name is the current time in milliseconds, so each shot gets a fresh file. The
		// parent directory is created so the camera app can write to it.
		cameraImageFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
		cameraImageFile.getParentFile().mkdirs();
		// EXTRA_OUTPUT makes the camera write the full image to cameraImageFile, so the result
		// intent's data is not used for 0x12.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(cameraImageFile)), 0x12);
	}

	final void hideKeyboard() {
		// The keyboard is hidden only when some view has focus, because its window token is
		// needed.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			// 隐藏键盘
			if (getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * SDK callbacks in onEvent use this to update the list. The work is posted to the UI thread:
	 * it re-binds the adapter, reloads its data and scrolls to the last row.
	 */
	private void refreshMessagesOnUi() {
		if (messageAdapter != null) {
			// 刷新
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					messageListView.setAdapter(messageAdapter);
					messageAdapter.refresh();
					messageListView.setSelection((messageListView.getCount() - 1));
				}
			});
		}
	}

	/**
	 * Used for receipts: only redraws existing rows, without reloading data or scrolling.
	 */
	private void refreshReceiptsOnUi() {
		if (messageAdapter != null) {
			// 刷新
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					messageAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	// 根据表情数量生成表情名称列表
	public List<String> createExpressionNames(int expressionSize) {
		// Names run "ee_1" to "ee_N", 1-based; N of zero or less gives an empty list.
		List<String> emojiNames = new ArrayList<String>();
		for (int i = 1; i <= expressionSize; i++) {
			String emojiName = "ee_" + i;
			emojiNames.add(emojiName);
		}
		return emojiNames;
	}

	/** 加载与用户的会话 */
	protected void loadMessages() {
		// Fills the conversation field that all send methods and the adapter rely on; initData
		// calls this before building the adapter.
		conversation = EMChatManager.getInstance().getConversationByType(userId,
				EMConversation.EMConversationType.Chat);

		// 把消息都设为已读
		conversation.markAllMessagesAsRead();
		List<EMMessage> emMessages = conversation.getAllMessages();// 拿到本地的消息数目
		int msgCount = emMessages != null ? emMessages.size() : 0;

		// 本地消息不足一页时，从数据库再加载一页
		if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
			String msgId = null;
			if (emMessages != null && emMessages.size() > 0) {
				msgId = emMessages.get(0).getMsgId();
			}
			conversation.loadMoreMsgFromDB(msgId, pageSize);
		}
	}

	/**
	 * Only the camera path reaches this, because the scaled result is written over
	 * cameraImageFile, which must not be null.
	 */
	public void compressAndSendImage(String path) {
		int heightScale = 2;
		// 压缩当前图片
		LogUtil.debug("=====压缩前的路径==>>>" + path);
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, newOpts);
		// Images of 200 pixels or less on either side are decoded without a sample size.
		if (newOpts.outHeight > 200 && newOpts.outWidth > 200) {
			int widthScale;
			// Each loop stops at the first scale where the side divided by it is 200 or less.
			for (widthScale = 2; (float) newOpts.outWidth / widthScale > 200.0F; widthScale++) {
			}
			for (; (float) newOpts.outHeight / heightScale > 200.0F; heightScale++) {
			}
			// 取宽高中较小的缩放比例
			if (widthScale > heightScale) {
				newOpts.inSampleSize = heightScale - 1;
			} else {
				widthScale--;
				newOpts.inSampleSize = widthScale;
			}
		}
		newOpts.inJustDecodeBounds = false;
		saveBitmap(BitmapFactory.decodeFile(path, newOpts), cameraImageFile.getAbsolutePath());
		sendImageMessage(cameraImageFile.getAbsolutePath());
	}

	public ListView getMessageListView() {
		return messageListView;
	}

	/** 处理转发过来的消息 */
	protected void handleForwardMessage(String msgId) {
		// Looks the forwarded message up by id; the rest of the method acts on it only when it is
		// an image or a chat-room message.
		EMMessage forward_msg = EMChatManager.getInstance().getMessage(msgId);
		EMMessage.Type type = forward_msg.getType();
		switch (type) {
		case TXT:
			// 获取消息内容
			String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
			break;
		case IMAGE:
			String localUrl = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
			// When an image has a local path but no file exists there, ImageLoader.loadImage is
			// called with that path.
			if (localUrl != null) {
				// 本地路径不存在
				if (!new File(localUrl).exists()) {
					ImageLoader.loadImage(localUrl);
				}
			}
			break;
		default:
			break;
		}
		// When the forwarded message came from a chat room, that room, identified by the message's
		// recipient, is left.
		if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
			EMChatManager.getInstance().leaveChatRoom(forward_msg.getTo());
		}
	}

	/** 向对方发送好友请求 */
	public void addContactRequest() {
		// Skipped without a peer id. A failure from the SDK is logged and not rethrown, so the
		// send that called this still goes ahead. It runs on every image send and every tap of the
		// send button.
		if (userId != null) {
			try {
				LogUtil.debug("============调用请求好友列表=====" + userId);
				EMContactManager.getInstance().addContact(userId, "请求加好友");
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

	public void sendTextMessage(String content) {
		// An empty string adds nothing and leaves the input unchanged.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT); // 创建一个空的消息。消息的发送方是登陆的用户
			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			// 设置接收人
			message.setReceipt(userId);
			// 把messgae加到conversation中
			conversation.addMessage(message);
			// 通知adapter刷新
			messageAdapter.refresh();
			// The input is cleared only after the message has been added to the conversation.
			inputEditText.setText("");
			setResult(RESULT_OK);
		}
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Does the same as the input field's click listener set in initViews.
	 */
	public void editClick(View view) {
		messageListView.setSelection(messageListView.getCount() - 1);
		if (moreLayoutView.getVisibility() == View.VISIBLE) {
			moreLayoutView.setVisibility(View.GONE);
			emojiButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0x12) {
				// The camera result is used only when the file the camera was told to write
				// actually exists.
				if (cameraImageFile != null && cameraImageFile.exists()) {
					compressAndSendImage(cameraImageFile.getAbsolutePath());
				}
			} else if (requestCode == 0x13) {
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						handlePickedUri(selectedImage);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the bottom panel on its emoji grid, swaps the emoji icon for the keyboard icon and
		// hides the soft keyboard.
		case R.id.emoji_button:
			moreLayoutView.setVisibility(View.VISIBLE);
			emojiButton.setVisibility(View.INVISIBLE);
			keyboardButton.setVisibility(View.VISIBLE);
			moreButtonsLayout.setVisibility(View.GONE);
			expressionLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
			break;
		// Closes the panel and resets its content to the button grid, so the next open through
		// toggleMore shows buttons.
		case R.id.keyboard_button:
			emojiButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.INVISIBLE);
			moreButtonsLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			moreLayoutView.setVisibility(View.GONE);
			break;
		// Sends the current input as text, then sends the friend request; text that is empty sends
		// no message but still triggers the request.
		case R.id.btn_voice_button_container:
			sendTextMessage(inputEditText.getText().toString());
			addContactRequest();
			break;
		case R.id.btn_take_photo:
			// 判断下SD卡是否存在并且可读写
			takePhoto();
			break;
		case R.id.btn_picture:
			pickImageFromGallery();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_chat);
		// userCache must exist before initData, and initViews must run before initData.
		instance = this;
		userCache = new ContactStore(this);
		initViews();
		initData();
		// 注册此事件监听
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// Handles the four event types registered in onResume.
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			EMMessage message = (EMMessage) event.getData();
			// Only messages from the current peer update this screen; messages from others go to
			// the general new-message notifier.
			if (message.getFrom().equals(userId)) {
				// 如果是同一个人的消息，刷新ui
				refreshMessagesOnUi();
				ChatSdk.getInstance().getNotifier().notifyCurrentChatMessage(message);
			} else {
				// 提示消息
				ChatSdk.getInstance().getNotifier().notifyNewMessage(message);
			}
		}
			break;
		case EventDeliveryAck: // 送达回执
		{
			EMMessage message = (EMMessage) event.getData();
			refreshReceiptsOnUi();
		}
			break;
		case EventReadAck: // 已读回执
		{
			EMMessage message = (EMMessage) event.getData();
			refreshReceiptsOnUi();
		}
			break;
		case EventOfflineMessage:
			refreshReceiptsOnUi();
			break;
		default:
			break;

		}
	}

	/** 处理 EventBus 发来的退出登录事件 */
	public void onEventMainThread(String event) {
		// Acts only when the first entry of the manager's activity list is this screen. It then
		// removes the stored token and person info, clears login state and shows a dialog; either
		// button finishes the screen.
		if ("chatfinsh".equals(event)) {
			List<Activity> activitys = ((ActivityStackManager) ActivityStackManager.getInstance()).getActivities();
			LogUtil.debug("========onEvent====ChatActivity========" + activitys.size() + "===="
					+ (activitys.size() > 0 ? activitys.get(0) : null));
			if (activitys.size() > 0 && activitys.get(0) instanceof ChatActivity) {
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
	protected void onNewIntent(Intent intent) {
		// 点击notification bar进入聊天页面，保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// userId was set in initData. A different peer finishes this screen and starts a new one
		// with the incoming intent instead of reusing this instance.
		if (userId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The SDK listener and the activity-list entry are removed here and added back in
		// onResume, so events reach only a resumed screen.
		EMChatManager.getInstance().unregisterEventListener(this);
		((ActivityStackManager) ActivityStackManager.getInstance()).popActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is null only if initData has not built it yet.
		if (messageAdapter != null) {
			messageAdapter.resume();
		}
		ActivityStackManager.getInstance().getNotifier().reset();
		((ActivityStackManager) ActivityStackManager.getInstance()).pushActivity(this);
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck,
						EMNotifierEvent.Event.EventReadAck });
	}

	/**
	 * Cycles the bottom panel: hidden opens it on the buttons; showing emojis switches to the
	 * buttons and restores the emoji icon; showing buttons closes it.
	 */
	public void toggleMore(View view) {
		if (moreLayoutView.getVisibility() == View.GONE) {
			EMLog.d("ChatActivity", "more gone");
			hideKeyboard();
			moreLayoutView.setVisibility(View.VISIBLE);
			moreButtonsLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);

		} else {
			if (expressionLayout.getVisibility() == View.VISIBLE) {
				expressionLayout.setVisibility(View.GONE);
				moreButtonsLayout.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.VISIBLE);
				keyboardButton.setVisibility(View.INVISIBLE);
			} else {
				moreLayoutView.setVisibility(View.GONE);
			}

		}
	}
}
