/*
 * Lets the user edit their profile. The form is filled from MyApp.getProfile(), and every edit
 * lands in the shared mParams map or, for the portrait, in mImgFile. Edits arrive from text
 * watchers, popup clicks, onActivityResult, or EventBus events posted by the picker screens this
 * activity opens. Saving starts two independent requests: the portrait path gets an upload token,
 * uploads the image and posts the resulting key to /profile/edit, while the info path checks
 * mParams and posts it to /info/edit. The changed and saved flags let whichever callback answers
 * last post PERSONINFO_CHANGED and close the screen.
 */
package com.zallaro.student.personal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.view.PersonInfoView;
import com.zallaro.student.personal.vo.BirthdayModel;
import com.zallaro.student.personal.vo.CourseEvent;
import com.zallaro.student.personal.vo.EditAreaModel;
import com.zallaro.student.personal.vo.PersonActionEnum;
import com.zallaro.student.personal.vo.SubjectModel;
import com.zallaro.student.personal.vo.UploadTokenModel;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyLoading;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class PersonEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that ties the image picker started in onClick to the result read in
	 * onActivityResult.
	 */
	private static final int REQUEST_IMAGE = 10;
	/**
	 * Loading dialog owned by showLoading and dismissLoading; while it is non-null, showLoading
	 * will not create a second one.
	 */
	private Dialog dialog;

	private View mBack;
	private TextView mTitle;
	private TextView mChange;
	private View mTitleParent;
	// popupwindow
	private SelectThreePopupWindow mSexPopupWindow;
	// 头像控件实现
	private View mPortrait;
	private ImageView mPortraitImg;
	private EditText mUsername;
	private EditText mAddress;
	private PersonInfoView mBirthday;
	private PersonInfoView mSex;
	private PersonInfoView mDistrict;
	private View mInterested;
	private TextView mInterestedText;
	// 头像改变标志位
	private boolean isPortraitChanged;
	// 头像图片
	private File mImgFile;

	// 个人信息改变标志位
	private boolean isPersonInfoChanged;
	/**
	 * Set by the /info/edit callback; the portrait callback reads it to decide whether it is the
	 * last one to answer.
	 */
	private boolean isInfoSaved;
	/**
	 * Set by the /profile/edit callback; the info callback reads it the same way.
	 */
	private boolean isPortraitSaved;

	/**
	 * Body of the /info/edit request, keyed name, age, sex, street, address and subjectIds. It is
	 * seeded from the stored profile, so fields the user leaves alone still pass the checks in
	 * updatePersonInfo and are sent again.
	 */
	private Map<String, String> mParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets the pickers' events reach the onEventMainThread handlers for the
		// whole life of the screen; onDestroy undoes it.
		EventBus.getDefault().register(this);
		initializeView();
	}

	/**
	 * 初始化控件
	 */
	private void initializeView() {
		setContentView(R.layout.activity_person_edit);
		mBack = findViewById(R.id.public_title_back);
		mTitle = (TextView) findViewById(R.id.public_title);
		mChange = (TextView) findViewById(R.id.public_title_text_right);
		mTitleParent = findViewById(R.id.include_rl_title);

		mPortrait = findViewById(R.id.person_portrait);
		mPortraitImg = (ImageView) findViewById(R.id.person_portrait_img);
		mUsername = (EditText) findViewById(R.id.person_username);
		mAddress = (EditText) findViewById(R.id.person_address);
		mBirthday = (PersonInfoView) findViewById(R.id.person_birthday);
		mSex = (PersonInfoView) findViewById(R.id.person_sex);
		mDistrict = (PersonInfoView) findViewById(R.id.person_district);
		mInterested = findViewById(R.id.person_interested);
		mInterestedText = (TextView) findViewById(R.id.person_interested_text);

		mBack.setOnClickListener(this);
		mTitle.setText("修改资料");
		mTitleParent.setBackgroundResource(R.color.top_title);
		mChange.setVisibility(View.VISIBLE);
		mChange.setText("保存");
		mChange.setOnClickListener(this);

		mPortrait.setOnClickListener(this);
		mBirthday.setOnClickListener(this);
		mSex.setOnClickListener(this);
		mDistrict.setOnClickListener(this);
		mInterested.setOnClickListener(this);

		// 初始化个人资料信息
		if (MyApp.getProfile() != null) {
			// Loading into a SimpleTarget sets the drawable directly on the portrait ImageView,
			// with the placeholder shown until the image arrives.
			Glide.with(PersonEditActivity.this)
					.load(MyApp.getProfile().getProfileImg()).crossFade()
					.centerCrop().placeholder(R.drawable.my_portrait)
					.into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(
								GlideDrawable glideDrawable,
								GlideAnimation<? super GlideDrawable> arg1) {
							mPortraitImg.setImageDrawable(glideDrawable);
						}
					});
			// Only 1 and 2 map to a sex label, so any other stored value leaves the "sex" key
			// absent and an edited form is then refused until a sex is chosen.
			if (MyApp.getProfile().getSex() == 1 || MyApp.getProfile().getSex() == 2) {
				mParams.put("sex", MyApp.getProfile().getSex() + "");
			}
			mParams.put("age", MyApp.getProfile().getAge());
			mUsername.setText(MyApp.getProfile().getName());
			mParams.put("name", MyApp.getProfile().getName());
			// The display keeps only the text before the first space of the stored age, while
			// mParams keeps the full value.
			if (TextUtils.isEmpty(MyApp.getProfile().getAge())) {
				mBirthday.setContent(getString(R.string.my_choose));
			} else {
				mBirthday.setContent(MyApp.getProfile().getAge().split(" ")[0]);
			}
			if (MyApp.getProfile().getSex() == 1) {
				mSex.setContent("男");
			} else if (MyApp.getProfile().getSex() == 2) {
				mSex.setContent("女");
			} else {
				mSex.setContent(getString(R.string.my_choose));
			}
			if (null != MyApp.getProfile().getAddress()) {
				// Builds "city district" with a space after the city, so a missing city gives just
				// the district name and a missing district leaves a trailing space.
				StringBuilder address = new StringBuilder();
				if (null != MyApp.getProfile().getAddress().getCity()) {
					address.append(MyApp.getProfile().getAddress().getCity()
							.getName()
							+ " ");
				}
				if (null != MyApp.getProfile().getAddress().getDistrict()) {
					address.append(MyApp.getProfile().getAddress()
							.getDistrict().getName());
				}
				if (TextUtils.isEmpty(address.toString())) {
					mDistrict.setContent(getString(R.string.my_choose));
				} else {
					mDistrict.setContent(address.toString());
				}
				// Only the street id is sent, matching what the address picker event stores under
				// the same key.
				if (null != MyApp.getProfile().getAddress().getStreet()) {
					mParams.put("street", MyApp.getProfile().getAddress()
							.getStreet().getId() + "");
				}

				mAddress.setText(MyApp.getProfile().getAddress()
						.getAddressStr());
				mParams.put("address", MyApp.getProfile().getAddress()
						.getAddressStr());
			} else {
				mDistrict.setContent(getString(R.string.my_choose));
			}

			ArrayList<SubjectModel> subjectModels = MyApp.getProfile()
					.getInterestsubject();
			if (null != subjectModels) {
				// Names are joined with "、" for display and ids with "," for the request, then the
				// trailing separator is cut. For example, ids 3 and 7 build "3,7," and "3,7" is
				// sent.
				StringBuilder sb = new StringBuilder();
				StringBuilder sb2 = new StringBuilder();
				for (SubjectModel model : subjectModels) {
					sb.append(model.getName() + "、");
					sb2.append(model.getId() + ",");
				}
				// An empty list leaves both builders empty, so the placeholder is shown and no
				// subjectIds key is set.
				if (TextUtils.isEmpty(sb.toString())) {
					mInterestedText.setText(getString(R.string.my_choose));
				} else {
					mInterestedText.setText(sb.toString().substring(0,
							sb.length() - 1));
				}
				if (sb2.length() > 0) {
					mParams.put("subjectIds",
							sb2.toString().substring(0, sb2.length() - 1));
				}
			} else {
				mInterestedText.setText(getString(R.string.my_choose));
			}

		}
		// Both watchers are attached only after the fields were filled above, so loading the
		// profile does not mark the form changed; only typing does.
		mUsername.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit, including clearing the field, marks the form changed and stores the
				// current text.
				isPersonInfoChanged = true;
				mParams.put("name", s.toString());
			}
		});
		
		mAddress.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isPersonInfoChanged = true;
				mParams.put("address", s.toString());
			}
		});
	}
	/**
	 * 事件监听 选择的生日
	 * 
	 * @param event
	 */
	public void onEventMainThread(BirthdayModel event) {
		isPersonInfoChanged = true;
		// The same toString() value is sent and shown, replacing the trimmed text set on load.
		mParams.put("age", event.toString());
		mBirthday.setContent(event.toString());
	}

	/**
	 * 事件监听 选择的地址
	 * 
	 * @param event
	 */
	public void onEventMainThread(ArrayList<EditAreaModel> event) {
		// Expects at least two entries. Index 0 gives the first display name, and index 1 gives
		// both the street id sent and the second display name.
		isPersonInfoChanged = true;
		mParams.put("street", event.get(1).getId() + "");
		mDistrict.setContent(event.get(0).getName() + " "
				+ event.get(1).getName());
	}

	/**
	 * 事件监听 选择的感兴趣的科目
	 * 
	 * @param event
	 */
	public void onEventMainThread(CourseEvent event) {
		isPersonInfoChanged = true;
		// Each event replaces the whole previous selection, formatted the same way as in
		// initializeView: ids joined with "," and names with "、".
		ArrayList<AreaModel> models = event.getModels();
		StringBuilder subjectIds = new StringBuilder();
		StringBuilder subjectNames = new StringBuilder();
		for (AreaModel model : models) {
			subjectIds.append(model.getId() + ",");
			subjectNames.append(model.getName() + "、");
		}
		mParams.put("subjectIds", subjectIds.toString().substring(0,
				subjectIds.length() - 1));
		mInterestedText.setText(subjectNames.toString().substring(0,
				subjectNames.length() - 1));
	}

	/**
	 * 事件监听 获取头像
	 * 
	 * @param uri
	 */
	public void onEventMainThread(Uri uri) {
		if (null != uri) {
			// The URI path is used as a local file so that requestUploadToken can upload it when
			// the user saves.
			mImgFile = new File(uri.getPath());
			Glide.with(PersonEditActivity.this).load(uri.getPath())
					.centerCrop().placeholder(R.drawable.my_portrait)
					.into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(
								GlideDrawable glideDrawable,
								GlideAnimation<? super GlideDrawable> arg1) {
							mPortraitImg.setImageDrawable(glideDrawable);
						}
					});
			isPortraitChanged = true;
		}
	}

	@Override
	public void onClick(View v) {
		// Hiding the keyboard first keeps it from covering the popups and screens opened below.
		hideKeyboard();
		// Shared by the district and interest cases; the portrait case builds its own intent with
		// extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
		case R.id.person_portrait:
			Intent intent2 = new Intent(this, MultiImageSelectorActivity.class);
			intent2.putExtra("show_camera", true);// 显示拍照按钮
			// The picker may return several paths, but onActivityResult uses only the first one.
			intent2.putExtra("max_select_count", 9);// 最大可选择图片数量
			intent2.putExtra("select_count_mode", 0);// 选择类型
			startActivityForResult(intent2, REQUEST_IMAGE);
			break;
		case R.id.person_birthday:
			SelectBirthdayPopupWindow bPopupWindow = new SelectBirthdayPopupWindow(
					this);
			bPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.person_sex:
			mSexPopupWindow = new SelectThreePopupWindow(this,
					sexOnclickListener);
			mSexPopupWindow.setText("男", "女");
			mSexPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.person_district:
			intent.setClass(this, AddressActivity.class);
			startActivity(intent);
			break;
		case R.id.person_interested:
			intent.setClass(this, InterestActivity.class);
			startActivity(intent);
			break;
		case R.id.public_title_text_right:
			// The loading dialog shows only when something changed. With no changes, both calls
			// below return without sending a request, so tapping save does nothing visible.
			if (isPersonInfoChanged || isPortraitChanged) {
				showLoading(PersonEditActivity.this, null);
			}
			// Both requests start at once without waiting for each other, so network timing
			// decides which callback answers first.
			requestUploadToken();
			updatePersonInfo();
			break;

		default:
			break;
		}
	}
	
	//	上传头像用
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// Only the first selected path becomes the new portrait; an empty or missing list
				// leaves the current one.
				List<String> path = data.getStringArrayListExtra("select_result");
				if (path != null && path.size() > 0) {
					mImgFile = new File(path.get(0));
					Glide.with(PersonEditActivity.this).load(mImgFile)
					.centerCrop().placeholder(R.drawable.my_portrait)
					.into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> arg1) {
							mPortraitImg.setImageDrawable(glideDrawable);
						}
					});
					isPortraitChanged = true;
				}
			}
		}
	}

	/**
	 * 更改性别的OnclickListener
	 */
	private View.OnClickListener sexOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener can only act on a popup that onClick has already created.
			if (null != mSexPopupWindow) {
				switch (v.getId()) {
				case R.id.pop_button1:
					mSexPopupWindow.dismiss();
					mSex.setContent("男");
					mParams.put("sex", "1");
					isPersonInfoChanged = true;
					break;
				case R.id.pop_button2:
					mSexPopupWindow.dismiss();
					mSex.setContent("女");
					mParams.put("sex", "2");
					isPersonInfoChanged = true;
					break;
				case R.id.pop_cancel:
					mSexPopupWindow.dismiss();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * 七牛获取token上传图片
	 */
	private void requestUploadToken() {
		if (isPortraitChanged) {
			HttpConnect httpConnect = new HttpConnect();
			httpConnect.setCallBack(new ConnectCallBack<String>() {
				@Override
				public void onSuccess(int requestCode,
						final String respBodyJson, Msg resp) {
					// The response body is parsed as a list of token models, and only the first
					// token is used for the upload.
					ArrayList<UploadTokenModel> listToken = JsonUtils.fromJson(
							respBodyJson,
							new TypeToken<ArrayList<UploadTokenModel>>() {
							});
					if (null != listToken && listToken.size() > 0) {
						UploadManager uploadManager = new UploadManager();
						String token = listToken.get(0).getUploadToken();
						// No key is passed to the upload, so the stored key is read from the
						// upload response and forwarded as the "uri" value.
						uploadManager.put(mImgFile, null, token,
								new UpCompletionHandler() {
									@Override
									public void complete(String key,
											ResponseInfo info,
											JSONObject response) {
										if (info.isOK()) {
											try {
												updatePortrait(response
														.getString("key")
														.toString());
											} catch (JSONException e) {
												e.printStackTrace();
											}

										} else {
											// If the upload fails, the loading dialog closes and
											// the upload error text is shown, while the screen
											// stays open for another try.
											dismissLoading();
											MyToast.show(
													PersonEditActivity.this,
													info.error);
										}
									}
								}, null);
					}
				}

				@Override
				public void onFailure(int requestCode, VolleyError error) {
					dismissLoading();
				}
			});
			httpConnect.request(this, 0, Request.Method.GET, "/upload/token",
					null, "token", false);
		}
	}

	/**
	 * Posts the uploaded image key to /profile/edit. On code 200 it closes the screen unless an
	 * info change is still waiting for its own success.
	 */
	private void updatePortrait(String tokenRes) {
		HttpConnect http = new HttpConnect();
		Map<String, String> kv = new HashMap<String, String>();
		kv.put("uri", tokenRes);

		http.setCallBack(new ConnectCallBack<String>() {
			@Override
			public void onSuccess(int requestCode, String respBodyJson,
					Msg resp) {
				if (resp.getCode() == 200) {
					// If the info also changed but its callback has not reported success yet, this
					// one closes nothing. It only records its success below and leaves the closing
					// to the info callback.
					if (isPersonInfoChanged) {
						if (isInfoSaved) {
							EventBus.getDefault().post(
									PersonActionEnum.PERSONINFO_CHANGED);
							dismissLoading();
							MyToast.show(PersonEditActivity.this, resp.getMsg());
							finish();
						}
					} else {
						EventBus.getDefault().post(
								PersonActionEnum.PERSONINFO_CHANGED);
						dismissLoading();
						MyToast.show(PersonEditActivity.this, resp.getMsg());
						finish();
					}
				} else {
					dismissLoading();
					MyToast.show(PersonEditActivity.this, resp.getMsg());
				}
				// Set after the checks above, so the info callback sees it only if it answers
				// later. It is set only when the result code is 200.
				isPortraitSaved = resp.getCode() == 200;
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				dismissLoading();
			}
		});
		http.request(this, 0, Request.Method.POST, "/profile/edit", kv,
				"portrait", false);
	}

	private void updatePersonInfo() {
		if (isPersonInfoChanged) {
			// Fields are checked in a fixed order, and only the first empty one is reported. A
			// failed check here does not stop a portrait upload that requestUploadToken has
			// already started.
			if (TextUtils.isEmpty(mParams.get("name"))) {
				MyToast.show(PersonEditActivity.this, "姓名不能为空");
				dismissLoading();
			} else if (TextUtils.isEmpty(mParams.get("age"))) {
				MyToast.show(PersonEditActivity.this, "请选择生日");
				dismissLoading();
			} else if (TextUtils.isEmpty(mParams.get("sex"))) {
				MyToast.show(PersonEditActivity.this, "请选择性别");
				dismissLoading();
			} else if (TextUtils.isEmpty(mParams.get("street"))) {
				MyToast.show(PersonEditActivity.this, "请选择居住地区");
				dismissLoading();
			} else if (TextUtils.isEmpty(mParams.get("address"))) {
				MyToast.show(PersonEditActivity.this, "详细地址不能为空");
				dismissLoading();
			} else if (TextUtils.isEmpty(mParams.get("subjectIds"))) {
				MyToast.show(PersonEditActivity.this, "请选择感兴趣科目");
				dismissLoading();
			} else {
				HttpConnect http = new HttpConnect();
				http.setCallBack(new ConnectCallBack<String>() {
					@Override
					public void onSuccess(int requestCode,
							final String respBodyJson, Msg resp) {
						if (resp.getCode() == 200) {
							// Mirrors the portrait callback: with both parts changed, this one
							// finishes the screen only if the portrait save has already succeeded.
							if (isPortraitChanged) {
								if (isPortraitSaved) {
									EventBus.getDefault().post(
											PersonActionEnum.PERSONINFO_CHANGED);
									dismissLoading();
									MyToast.show(PersonEditActivity.this,
											resp.getMsg());
									finish();
								}
							} else {
								EventBus.getDefault().post(
										PersonActionEnum.PERSONINFO_CHANGED);
								dismissLoading();
								MyToast.show(PersonEditActivity.this,
										resp.getMsg());
								finish();
							}
						} else {
							dismissLoading();
							MyToast.show(PersonEditActivity.this,
									resp.getMsg());
						}
						// Set after the checks above, so the portrait callback sees it only if it
						// answers later. It is set only when the result code is 200.
						isInfoSaved = resp.getCode() == 200;
					}

					@Override
					public void onFailure(int requestCode,
							VolleyError error) {
						dismissLoading();
					}
				});
				http.request(this, 0, Request.Method.POST, "/info/edit",
						mParams, PersonEditActivity.this);
			}
		}
	}

	/**
	 * The focused view supplies the window token; with nothing focused there is no keyboard to
	 * hide.
	 */
	private void hideKeyboard() {
		View view = PersonEditActivity.this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard so it does not stay open over the next screen.
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so events stop reaching this finished activity.
		EventBus.getDefault().unregister(this);
	}

	protected void dismissLoading() {
		// Clearing the field after dismissing lets the next showLoading build a fresh dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	protected void showLoading(Context ctx, String progressText) {
		// A call while a dialog already exists does nothing, so a repeated tap on save does not
		// stack dialogs.
		if (dialog == null) {
			dialog = MyLoading.createDialog(ctx, progressText);
			dialog.show();
		}
	}

}
