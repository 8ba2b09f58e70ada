/*
 * Edits the student's nickname using the same layout as EditInfoActivity. initViews wires the
 * back, save and clear buttons, attaches NicknameTextWatcher and prefills the saved nickname from
 * the cached student JSON. Save first checks the text with PasswordValidator.isValidNickname. Only
 * when that passes does it send the single "nickName" parameter to updateStudentInfo.
 * NicknameLoadingAction runs on subscribe, and NicknameSubscriber gets the result.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.SwipeBackActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.PasswordValidator;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EditNicknameActivity extends SwipeBackActivity implements OnClickListener {
    EditText nicknameInput;
    //----------------------------------------------------------------
    // 初始化视图
    //----------------------------------------------------------------
    private void initViews() {
    	// initViews sets the content view itself, so onCreate only has to call it after super.
    	setContentView(R.layout.activity_personal_edit_info);

    	findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
    	findViewById(R.id.iv_back).setOnClickListener(this);

    	findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
    	findViewById(R.id.txt_submit).setVisibility(View.VISIBLE);
    	findViewById(R.id.txt_submit).setOnClickListener(this);
    	((TextView) findViewById(R.id.txt_submit)).setTextColor(getResources().getColorStateList(R.color.order_blue));
    	// Comes after setOnClickListener above, which would otherwise make the view clickable
    	// again.
    	findViewById(R.id.txt_submit).setClickable(false);   
    	findViewById(R.id.txt_submit).setSelected(true);
    	findViewById(R.id.btn_clear).setOnClickListener(this);    	
    	// Clear starts hidden. The watcher below is registered before the saved nickname is
    	// appended, so the prefill reaches it as an edit.
    	findViewById(R.id.btn_clear).setVisibility(View.INVISIBLE);
    	nicknameInput = (EditText) findViewById(R.id.et_input);
    	((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.txt_nickname_going));
    	((TextView) findViewById(R.id.txt_submit)).setText(getResources().getString(R.string.txt_save));
    	nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
    	// A null parse or an empty getNickName2 value leaves the field blank.
    	StudentModel studentModel = GsonUtil.fromJson(PreferenceUtil.getString(this, "com.key.personInfo"), StudentModel.class);
       	if (studentModel != null && !TextUtils.isEmpty(studentModel.getNickName2())) {
       		nicknameInput.append(studentModel.getNickName2()); 
       	}
    }
    
	/**
	 * Sends nothing when validation fails; the user only sees the toast from isNicknameValid.
	 */
	private void submitNickname(boolean isVoiceCode) {
		if (isNicknameValid()) {
			Map<String, String> params = new HashMap<>();
			params.put("nickName", nicknameInput.getText().toString());
			// The subscription goes into the inherited field; NicknameLoadingAction runs on
			// subscribe, before NicknameSubscriber gets any result.
			subscription = ApiClient.getInstance()
				.updateStudentInfo(params)
				.compose(SchedulerTransformer.create())
				.doOnSubscribe(new NicknameLoadingAction(this))
				.compose(ResultTransformer.create())
				.subscribe(new NicknameSubscriber(this));
		}
	}
	
    /**
     * The toast tells the user the allowed length is 2 to 15 characters. The check itself is
     * whatever isValidNickname applies to the raw text.
     */
    private boolean isNicknameValid() {
        String nickname = nicknameInput.getText().toString();
        if (!PasswordValidator.isValidNickname(nickname)) {
        	ToastUtil.show("昵称长度为:2-15个字长");
        	return false;
        }
         return true;
    } 
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_submit:
			submitNickname(true);
			break;			
		case R.id.btn_clear:
			// Clearing empties the field through the same watcher as typing.
			nicknameInput.setText("");
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		initViews();
    }
}
