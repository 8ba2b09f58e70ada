/*
 * Edits one student profile field, chosen by the int "type" extra: 1 age, 2 name, 3 school, 4
 * grade. initViews sets the title, hint and input limits, then prefills the current value from the
 * student JSON cached under "com.key.personInfo". submitInfo sends just that one field to
 * updateStudentInfo. A loading action runs on subscribe and a subscriber receives the result. A
 * missing or zero type shows a toast and skips initViews, so nothing is wired up.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.SwipeBackActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EditInfoActivity extends SwipeBackActivity implements OnClickListener {
	/**
	 * Set once in onCreate from the intent. A value outside 1 to 4 gets the common view setup but
	 * no field-specific setup and no request parameter.
	 */
	int type;
    EditText inputField;
    TextView submitButton;
    ImageView clearButton;
    //----------------------------------------------------------------
    // 初始化视图
    //----------------------------------------------------------------
    private void initViews() {
    	clearButton = (ImageView) findViewById(R.id.btn_clear);
    	clearButton.setOnClickListener(this);
    	((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
    	TextView titleText = (TextView) findViewById(R.id.tv_title);
    	submitButton = (TextView) findViewById(R.id.txt_submit);
    	submitButton.setVisibility(View.VISIBLE);
    	submitButton.setText(getResources().getString(R.string.txt_save));
    	submitButton.setTextColor(getResources().getColorStateList(R.color.order_blue));
    	submitButton.setClickable(false);    	
    	submitButton.setSelected(true);
    	submitButton.setOnClickListener(this);
        inputField = (EditText) findViewById(R.id.et_input);
        // The clear button starts hidden. The watcher is added before the stored value is
        // appended, so that initial text also passes through InputTextWatcher.
        clearButton.setVisibility(View.INVISIBLE);
        inputField.addTextChangedListener(new InputTextWatcher(this));
        // Parsed once to prefill; a null result leaves the field empty with only the hint showing.
        StudentModel studentModel = GsonUtil.fromJson(PreferenceUtil.getString(this, "com.key.personInfo"), StudentModel.class);
       	if (type == 1) {
       		// Number keyboard for age; types 1 and 2 set no length filter.
       		inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
       		titleText.setText("学员年龄");
          	inputField.setHint("输入学员年龄"); 
          	if (studentModel != null) {
          		inputField.append(studentModel.getAge() == null ? "" : studentModel.getAge());
          	}
       	} else if (type == 2) {
       		titleText.setText("学员姓名");
          	inputField.setHint("输入学员姓名"); 
          	if (studentModel != null) {
          		inputField.append(studentModel.getName() == null ? "" : studentModel.getName());
          	}          	
       	} else if (type == 3) {
       		// LengthFilter(20) limits school input to 20 characters. Filters also apply to the
       		// appended stored value, so a longer saved school is cut to 20.
       		inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
       		titleText.setText("学员学校");
          	inputField.setHint("输入学员学校");  
          	if (studentModel != null) {
          		inputField.append(studentModel.getSchool() == null ? "" : studentModel.getSchool());
          	}          	
       	} else if (type == 4) {
       		// Grade is limited to 10 characters in the same way.
       		inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
       		titleText.setText("学员年级");
          	inputField.setHint("输入学员年级"); 
          	if (studentModel != null) {
          		inputField.append(studentModel.getGrade() == null ? "" : studentModel.getGrade());
          	}          	
       	}
    }	

	/**
	 * Builds a map whose one key matches the type. Example: type 3 with input "North High" sends
	 * {school=North High}. The text is sent as typed, with no trimming or empty check.
	 */
	private void submitInfo() {
		Map<String, String> params = new HashMap<>();
		if (type == 1) {
       		params.put("age", inputField.getText().toString());
       	} else if (type == 2) {
       		params.put("name", inputField.getText().toString());
       	} else if (type == 3) {
       		params.put("school", inputField.getText().toString());
       	} else if (type == 4) {
       		params.put("grade", inputField.getText().toString());
       	}
		
		// The subscription goes into the inherited field. SaveLoadingAction runs on subscribe, and
		// SaveInfoSubscriber gets what ResultTransformer passes on.
		subscription = ApiClient.getInstance()
			.updateStudentInfo(params)
			.compose(SchedulerTransformer.create())
			.doOnSubscribe(new SaveLoadingAction(this))
			.compose(ResultTransformer.create())
			.subscribe(new SaveInfoSubscriber(this));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_submit:
			submitInfo();
			break;			
		case R.id.btn_clear:
			// Clearing goes through InputTextWatcher like any other edit.
			inputField.setText("");
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_edit_info);
    	// Defaults to 0 when the extra is absent, and 0 is treated as bad data.
    	type = getIntent().getIntExtra("type", 0);
    	if (type == 0) {
    		// The layout is still shown, but initViews is skipped, so the view fields stay null
    		// and no click handler is set.
    		ToastUtil.show("数据异常");
    	} else {
			initViews();  		
    	}
    }
	
}
