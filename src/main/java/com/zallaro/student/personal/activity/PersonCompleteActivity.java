/*
 * Collects optional profile details on one screen and submits them. Taps on the rows open popups
 * or other activities, and their results come back as EventBus events or popup clicks. Each
 * handler writes one entry into the shared mParams map and updates the matching row's display,
 * while the address field writes on every edit. Submit posts the whole map to the edit endpoint,
 * and a code of 200 restarts the main tab screen in a fresh task and then requests the voucher.
 * The EventBus registration in onCreate is paired with the unregister in onDestroy so events stop
 * reaching a destroyed screen.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.view.PersonInfoView;
import com.zallaro.student.personal.vo.BirthdayModel;
import com.zallaro.student.personal.vo.CourseEvent;
import com.zallaro.student.personal.vo.EditAreaModel;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_person_complete)
public class PersonCompleteActivity extends BaseActivity implements
		 OnClickListener {
	@InjectView(R.id.public_title_back)
	private View mBack;
	@InjectView(R.id.public_title_text_right)
	private TextView mSkip;
	@InjectView(R.id.public_title)
	private TextView mTitle;
	@InjectView(R.id.person_birthday)
	private PersonInfoView mBirthday;
	@InjectView(R.id.person_sex)
	private PersonInfoView mSex;
	@InjectView(R.id.person_district)
	private PersonInfoView mDistrict;
	@InjectView(R.id.person_address)
	private EditText mAddress;
	@InjectView(R.id.person_interested)
	private View mInterested;
	@InjectView(R.id.person_interested_text)
	private TextView mInterestedText;
	@InjectView(R.id.person_recommend)
	private EditText mRecommend;
	@InjectView(R.id.person_submit)
	private View mSubmit;
	@InjectView(R.id.include_rl_title)
	private View mTitleParent;
	
	private static final int REQUEST_IMAGE = 10;
	
	private SelectThreePopupWindow mSexPopupWindow;
	/**
	 * Request body built up field by field; only keys set by a handler are sent, so fields the
	 * user never chose are simply absent.
	 */
	private Map<String, String> mParams = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers before the views are wired so the onEventMainThread handlers below receive
		// posted events for the whole life of the screen.
		EventBus.getDefault().register(this);
		initializeView();
		
	}
	private void initializeView(){
		// The title bar shows only the right-hand text, used here as a skip action that closes the
		// screen.
		mBack.setVisibility(View.INVISIBLE);
		mTitle.setVisibility(View.INVISIBLE);
		mSkip.setVisibility(View.VISIBLE);
		mTitleParent.setBackgroundResource(R.color.top_title);
		mSkip.setText("跳过");
		mSkip.setOnClickListener(this);
		mSkip.setTextColor(getResources().getColor(R.color.text_color_gray));
		
		mBirthday.setOnClickListener(this);
		mSex.setOnClickListener(this);
		mDistrict.setOnClickListener(this);
		mInterested.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		
		// The name is seeded from the stored profile when one exists, so the request carries it
		// even though this screen has no name field.
		if (null != MyApp.getProfile()) {
			mParams.put("name",MyApp.getProfile().getName());
		}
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
				// Overwritten on each change, so the map holds the field's latest full text,
				// including an empty string after clearing.
				mParams.put("address", s.toString());
			}
		});
	}

	/**
	 * The MainThread suffix makes EventBus deliver on the UI thread, which lets the view updates
	 * here run directly.
	 */
	public void onEventMainThread(BirthdayModel model){
		// The model's string form is sent under the age key and also shown unchanged.
		mParams.put("age", model.toString());
		mBirthday.setContent(model.toString());
	}
	public void onEventMainThread(ArrayList<EditAreaModel> list){
		// Reads indices 0 and 1, so the list must hold at least two entries. Only the second
		// entry's id is sent as street, while both names are shown, e.g. names A and B display as
		// "A B".
		mParams.put("street", new StringBuilder().append(list.get(1).getId()).toString());
		mDistrict.setContent(new StringBuilder().append(list.get(0).getName()).append(" ").append(list.get(1).getName()).toString());
	}
	public void onEventMainThread(CourseEvent event){
		ArrayList<AreaModel> models = event.getModels();
		StringBuilder ids = new StringBuilder();
		StringBuilder names = new StringBuilder();
		for (AreaModel model : models) {
			 // Every id and name gets a trailing separator, and the substrings below cut off the
			 // last one: ids 3 and 7 build "3,7," and send "3,7".
			 ids.append(new StringBuilder().append(model.getId()).append(",").toString());
			 names.append(new StringBuilder().append(model.getName()).append("、").toString());
		}
		mParams.put("subjectIds", ids.toString().substring(0, ids.length()-1));
		mInterestedText.setText(names.toString().substring(0, names.length()-1));
	}
	@Override
	public void onClick(View v) {
		// One Intent is created per click, but only the district and interest cases use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
			//生日
		case R.id.person_birthday:
			SelectBirthdayPopupWindow mBirthdayWindow = new SelectBirthdayPopupWindow(this);
			mBirthdayWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			//性别 男  女
		case R.id.person_sex:
			// A new popup is built on every tap and kept in the field so sexOnclickListener can
			// dismiss it.
			mSexPopupWindow = new SelectThreePopupWindow(this, sexOnclickListener);
			mSexPopupWindow.setText("男","女");
			mSexPopupWindow.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
			break;
			//省市区
		case R.id.person_district:
			intent.setClass(this, AddressActivity.class);
			startActivity(intent);
			break;
			//感兴趣的科目
		case R.id.person_interested:
			intent.setClass(this, InterestActivity.class);
			startActivity(intent);
			break;
			//提交
		case R.id.person_submit:
			updatePersonInfo();
			break;
		// The skip text just closes this screen without submitting anything.
		case R.id.public_title_text_right:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 完善信息
	 */
	private void updatePersonInfo(){
		HttpConnect http = new HttpConnect();
		http.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String response, Msg msg) {
				// The server message is shown for any response, and only code 200 continues.
				MyToast.show(PersonCompleteActivity.this, msg.getMsg());
				if (msg.getCode() == 200) {
					Intent intent = new Intent(PersonCompleteActivity.this,MainTabActivity.class);
					// NEW_TASK with CLEAR_TASK removes this activity and everything beneath it, so
					// back cannot return here.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					// The voucher request runs only after a successful edit, and its result is
					// ignored.
					getVoucher();
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				
			}
		});
		// Request code 0 is passed, but neither callback branches on it.
		http.request(this, 0, Request.Method.POST, "/info/edit", mParams,this);
		
	}
	/**
	 * 完善信息领取代金券
	 */
	private void getVoucher(){
		HttpConnect http = new HttpConnect();
		http.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String response, Msg msg) {
				
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				
			}
		});
		http.request(this, 0, Request.Method.GET, "/voucher/give/amount", null,"getVoucher");
		
	}
	//性别选择
	private OnClickListener sexOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Guards against a click arriving before any popup has been created.
			if (mSexPopupWindow != null) {
				switch (v.getId()) {
				case R.id.pop_button1:
					mSexPopupWindow.dismiss();
					mSex.setContent("男");
					// Sex is sent as a code: 1 for the first button and 2 for the second. Cancel
					// only dismisses and leaves any earlier choice in place.
					mParams.put("sex","1");
					break;
				case R.id.pop_button2:
					mSexPopupWindow.dismiss();
					mSex.setContent("女");
					mParams.put("sex","2");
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	
}
