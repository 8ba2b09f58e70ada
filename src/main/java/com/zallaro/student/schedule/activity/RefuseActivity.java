/*
 * Lets the user refuse a change record's class hour. The record arrives as a serializable extra,
 * and the reason is either typed or picked in ChooseRefuseReasonActivity. Submitting posts the
 * reason to "/classhour/process" with opinion "false". The activity is its own HTTP callback and
 * closes itself when the server answers with code 200.
 */
package com.zallaro.student.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.vo.ChangeRecords;
import com.zallaro.student.schedule.vo.ClassHoursModel;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_refuse)
public class RefuseActivity extends BaseActivity implements ConnectCallBack<String>{


    /**
     * The change record passed in by the caller; it stays null when the intent carries no extras,
     * and then submit sends nothing.
     */
    private ChangeRecords mModel;

    @InjectView(R.id.back)
    private ImageView mBack;

    @InjectView(R.id.tv_submit)
    private TextView mSubmit;


    @InjectView(R.id.tv_objection_content)
    private TextView mObjectionContent;

    @InjectView(R.id.refuse_et_des)
    private EditText mRefuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if(intent != null) {

            Bundle bundle = intent.getExtras();

            if(bundle != null) {

                // The key "changeRecord.model" must match the one the launching screen uses, or
                // mModel stays null.
                mModel = (ChangeRecords) bundle.getSerializable("changeRecord.model");
            }
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank reason is rejected with a toast asking for one; if getText() returned
                // null the check is skipped and the request still goes out.
                if (mRefuse.getText() != null) {

                    String des = mRefuse.getText().toString();

                    if (TextUtils.isEmpty(des)) {

                        ToastUtils.showToast("请输入拒绝理由");

                        return;
                    }
                }

                request();
            }
        });

        mObjectionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 is not checked on return; onActivityResult acts on any result
                // that carries a "reason" extra.
                startActivityForResult(new Intent(RefuseActivity.this, ChooseRefuseReasonActivity.class), 200);
            }
        });
    }

    private void request() {

        if(mModel != null) {

            HttpConnect conn = new HttpConnect();

            conn.setCallBack(this);

            Map<String, String> params = new HashMap<>();


            ClassHoursModel chs = mModel.getClassHour();

            if(chs != null) {

                params.put("classHourId", String.valueOf(chs.getId()));

            }

            // Always "false" here, which marks this process call as a refusal.
            params.put("opinion", "false");


            if(mRefuse.getText() != null) {

                params.put("reason", mRefuse.getText().toString());

            }

            // Request type 0 comes back to onSuccess, which does not inspect it.
            conn.request(this, 0, Request.Method.POST, "/classhour/process", params, 0);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(data != null) {

            String refuseReason = data.getStringExtra("reason");

            if(! TextUtils.isEmpty(refuseReason)) {

                String other = "其它";

                // "其它" ("other") opens the field for free text and uses the label as its hint; any
                // preset reason is copied in and the field is locked, so it is sent unchanged.
                if(refuseReason.equals(other)) {

                    mRefuse.setHint(refuseReason);
                    mRefuse.setText("");
                    mRefuse.setEnabled(true);
                } else {

                    mRefuse.setText(refuseReason);
                    mRefuse.setEnabled(false);
                }

            }

        }

    }

    @Override
    public void onSuccess(int requestType, String data, Msg msg) {

        if(msg != null) {

            // Only code 200 closes the screen; the server message is toasted in every case, so the
            // user also sees why a refusal was not accepted.
            if(msg.getCode() == 200) {

                finish();
            }

            ToastUtils.showToast(msg.getMsg());
        }
    }

    @Override
    public void onFailure(int requestType, VolleyError error) {

    }

}
