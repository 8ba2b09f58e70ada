/*
 * Shows one teacher's profile, fetched from the API by id. onCreate binds the text and image views
 * and reads the teacher id from the launching intent, closing the screen when the id is missing.
 * It then sets up the toolbar and calls loadTeacher. loadTeacher wraps the root view in a
 * load-state view whose onLoad sends the request. On success the result is stored in the t field
 * and fillViews copies it into the views. A failure is handed back to the load-state view, and its
 * retry repeats the same start call.
 */
package com.zallaro.student.ui.group.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.LoadStateView;

import java.util.HashMap;
import java.util.Map;

public class TeacherSynopsisInIdActivity extends BaseActivity{

    SimpleDraweeView iconImage;
    TextView nameText;
    TextView ageText;
    TextView subjectText;
    TextView schoolText;
    TextView introText;
    Toolbar toolbar;
    /**
     * Teacher from the last successful request. It is null until then, and fillViews closes the
     * screen if it is still null.
     */
    Teacher t;
    LoadStateView stateView;
    int teacherId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_teacher_synopsis_2);

        iconImage = (SimpleDraweeView) findViewById(R.id.icon_teacher_sdv);
        nameText = (TextView) findViewById(R.id.name_teacher_tv);
        ageText = (TextView) findViewById(R.id.age_teacher_tv);
        subjectText = (TextView) findViewById(R.id.subject_teacher_tv);
        schoolText = (TextView) findViewById(R.id.school_teacher_tv);
        introText = (TextView) findViewById(R.id.intro_teacher_tv);
        // The id extra defaults to 0 when absent, so 0 is treated as "no teacher" and ends the
        // screen just below. An exception while reading the extras also closes it.
        try {
            teacherId = getIntent().getIntExtra("com.key.GroupTeacher",0);
        } catch (Exception e) {
            finish();
            return;
        }

        if (teacherId == 0) {
            finish();
            return;
        }
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The toolbar must be set up before loadTeacher, because fillViews later sets its title.
        setToolBar(toolbar,0);
        loadTeacher();
    }

    private void fillViews() {
        if (t == null) {
            finish();
            return;
        }
        toolbar.setTitle(t.getName());
        ImageUtils.loadImage(iconImage,t.getProfileImg(),
                DensityUtils.dp2px(getBaseContext(), 60),
                DensityUtils.dp2px(getBaseContext(), 60),
                R.drawable.teacher_default);
        nameText.setText(t.getName());
        ageText.setText(String.format(getString(R.string.teacher_age_num_year),t.getTeacherAge()));
        subjectText.setText("教授科目: " + t.getSubjectsStr());
        schoolText.setText("毕业院校: " + t.getSchool());
        introText.setText(t.getIntro());
    }

    private void loadTeacher() {
        // The load-state view is created only once and then reused, so a later call to loadTeacher
        // only restarts it.
        if (stateView == null) {
            stateView = new LoadStateView(findViewById(R.id.root), Color.parseColor("#ffffff")) {
                @Override
                public void onLoad() {
                    // The id goes out as a string under the key "id". For example, teacherId 42
                    // becomes {"id": "42"}.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", teacherId + "");
                    // The request is registered with the base activity through addSubscription. It
                    // passes through the shared scheduler transformer, the Teacher response
                    // handler and the soft subscriber operator before reaching the subscriber
                    // below.
                    addSubscription(RetrofitClient.getDefaultApiService()
                            .getTeacherInfo(params)
                            .compose(ResponseTransformer.applySchedulers())
                            .compose(ResponseTransformers.<Teacher>handleResponse())
                            .lift(new SoftSubscriberOperator<Teacher>())
                            .subscribe(new ResultSubscriber<Teacher>() {
                                @Override
                                public void onSuccess(Teacher teacher) {
                                    t = teacher;
                                    // The state view is stopped before fillViews, which may still
                                    // finish the activity if the delivered teacher is null.
                                    stateView.stop();
                                    fillViews();
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    // A failure passes a null result to the state view instead of
                                    // filling the views.
                                    stateView.handleResult(null,true);
                                }
                            }));

                }

                @Override
                public void onRetry(int index) {
                    // Retry repeats the same start(1) call used for the first load.
                    start(1);
                }

            };
        }
        stateView.start(1);
    }

}
