/*
 * Shows one art item passed in the launching intent under the "art.detail" extra: its title,
 * teacher name, creation date and an HTML body rendered in a WebView. onCreate first installs
 * StrictMode policies. The thread policy logs disk and network access on the main thread, and the
 * VM policy kills the process on leaked SQLite or closable objects. It then wires the back button
 * to finish and copies each non-empty field into its view. A missing extra or an empty field
 * leaves that view as the layout defines it.
 */
package com.zallaro.student.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.art.vo.ArtModel;
import com.zallaro.student.schedule.vo.TeacherModel;
import com.zallaro.student.utils.DateUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.art_detail)
public class ArtDetailActivity extends BaseActivity {

    /**
     * 标题返回按钮
     */
    @InjectView(R.id.iv_back)
    private ImageView mBack;
    @InjectView(R.id.txt_art_title)
    private TextView mTitle;
    @InjectView(R.id.txt_content)
    private TextView mContent;
    @InjectView(R.id.web_content)
    private WebView mWebContent;
    @InjectView(R.id.txt_time)
    private TextView mTime;
    @InjectView(R.id.txt_name)
    private TextView mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());

        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The extra must be a Serializable ArtModel; ArtFragment's item click puts it under
            // this same key.
            ArtModel artModel = (ArtModel) extras.getSerializable("art.detail");
            if (artModel != null) {
                String title = artModel.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    mTitle.setText(title);
                }

                // The teacher is optional, so a null teacher leaves the name view untouched.
                TeacherModel teacherModel = artModel.getTeacher();
                if (teacherModel != null) {
                    String name = teacherModel.getName();
                    if (!TextUtils.isEmpty(name)) {
                        mName.setText(name);
                    }
                }

                String createTime = artModel.getCreateTime();
                if (!TextUtils.isEmpty(createTime)) {
                    // createTime is parsed as a full date-time and then reformatted, keeping only
                    // the year-month-day part for display.
                    String reformatTime = DateUtils.formatDate(DateUtils.parseDateTime(createTime), "yyyy-MM-dd");
                    mTime.setText(reformatTime);
                }

                String content = artModel.getContent();
                if (!TextUtils.isEmpty(content)) {
                    // Setting the default encoding together with the utf-8 argument below keeps
                    // non-ASCII text in the HTML from being garbled.
                    mWebContent.getSettings().setDefaultTextEncodingName("utf-8");
                    // A null base URL and history URL load the string as standalone HTML, so
                    // relative links in it have nothing to resolve against.
                    mWebContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            }
        }
    }
}
