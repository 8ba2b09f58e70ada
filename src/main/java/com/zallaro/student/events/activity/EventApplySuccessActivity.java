/*
 * Shows an apply-success screen that offers to set a nickname, with the hint row shown only when
 * the cached profile has no nickname. Submitting an empty field just closes the screen; a trimmed
 * name of 2 to 15 characters is sent as a profile update request, and any other length shows a
 * toast. Each call to finish posts the string "EventApplySuccess_bus" on the default EventBus
 * before closing, so subscribers learn the screen is gone.
 */
package com.zallaro.student.events.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.util.JsonUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.activity.BaseTopActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ErrorTransformer;
import com.zallaro.student.http.ResultOperator;
import com.zallaro.student.http.ThreadTransformer;
import com.zallaro.student.personal.vo.StudentModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 报名成功
 */

public class EventApplySuccessActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText nickNameInput;
    private TextView submitView;
    private LinearLayout nickNameHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_apply_success);
        initViews();
    }

    private void initViews() {
        // The title bar's back button is hidden; the right-hand button gets a DoneClickListener
        // holding this activity.
        titleBar.getLeftBtn().setVisibility(View.GONE);
        setTopTitle("报名成功");
        titleBar.setRightButton("完成", new DoneClickListener(this));

        nickNameInput = (EditText) findViewById(R.id.nick_name_input);
        nickNameHint = (LinearLayout) findViewById(R.id.hint);

        // The profile is read as JSON stored in preferences under "com.key.personInfo", and only
        // getNickName2 decides whether the hint shows.
        String personalJson = PreferenceUtil.getString(EventApplySuccessActivity.this, "com.key.personInfo");
        StudentModel studentModel = JsonUtil.fromJson(personalJson, StudentModel.class);
        if (TextUtils.isEmpty(studentModel.getNickName2())) {
            nickNameHint.setVisibility(View.VISIBLE);
        } else {
            nickNameHint.setVisibility(View.GONE);
        }

        submitView = (TextView) findViewById(R.id.submit);
        submitView.setOnClickListener(this);
    }


    private void submit() {
        String name = nickNameInput.getText().toString().trim();
        // An empty or whitespace-only entry means the user skipped the nickname, so the screen
        // closes with no request.
        if (TextUtils.isEmpty(name)) {
            finish();
            return;
        }

        //校验长度格式
        if (name.length() >= 2 && name.length() <= 15) {
            Map<String, String> p = new HashMap<>();
            p.put("nickName", name);
            // The request map holds only "nickName"; doOnSubscribe sits after the thread
            // transformer, and the subscriber receives the name that was sent.
            addSubscription(ApiClient.getInstance().updateProfile(p)
                    .compose(ThreadTransformer.create())
                    .doOnSubscribe(new NickNameSubscribeAction(this))
                    .compose(ErrorTransformer.create())
                    .lift(new ResultOperator<>())
                    .subscribe(new NickNameSubscriber(this, name)));
        } else {
            ToastUtil.show("称呼应在2~15个字符之间");
        }
    }

    @Override
    public void errorClick() {

    }

    @Override
    public void finish() {
        // Posted before super.finish, so it fires on every close path, including the empty-name
        // path in submit.
        EventBus.getDefault().post("EventApplySuccess_bus");
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }
}
