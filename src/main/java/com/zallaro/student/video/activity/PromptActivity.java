/*
 * Shows a prompt page whose text comes from the prompt string resource, rendered with
 * Html.fromHtml so its markup is displayed. The confirm, back and agree buttons each get their own
 * listener object holding this activity.
 */
package com.zallaro.student.video.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.SwipeBackActivity;

public class PromptActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        // 确定
        ((Button) findViewById(R.id.back_btn))
                .setOnClickListener(new ConfirmClickListener(this));
        // 返回按钮的监听
        findViewById(R.id.left_btn).setOnClickListener(
                new BackClickListener(this));
        // 同意的监听
        findViewById(R.id.agree_btn).setOnClickListener(
                new AgreeClickListener(this));
        ((TextView) findViewById(R.id.content))
                .setText(Html
                        .fromHtml(getResources().getString(R.string.prompt)));
    }
}
