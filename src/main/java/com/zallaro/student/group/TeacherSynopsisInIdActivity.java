/*
 * Shows a teacher's profile starting from only an int id under com.key.GroupTeacher, rather than a
 * full Teacher object. It extends TopBaseActivity, so it sets itself up in onCreate and uses no
 * group template colour. With a non-zero id it shows TeacherIdLoadingLayout in state 1.
 * showTeacher fills the same views as TeacherSynopsisActivity from the teacher field, or finishes
 * if that field is still null.
 */
package com.zallaro.student.group;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.view.LoadingLayout;

public class TeacherSynopsisInIdActivity extends TopBaseActivity {

    SimpleDraweeView avatar;

    TextView nameText;

    TextView ageText;

    TextView subjectText;

    TextView schoolText;

    TextView introText;

    /**
     * Not set in onCreate; showTeacher reads it.
     */
    Teacher teacher;
    LoadingLayout loadingLayout;
    int teacherId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and the view lookups.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_teacher_synopsis_in_id);
        setBackOn();
        setTopTitle(getString(R.string.tjls_tx_0009));
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        nameText = (TextView) findViewById(R.id.name);
        ageText = (TextView) findViewById(R.id.age);
        subjectText = (TextView) findViewById(R.id.subject);
        schoolText = (TextView) findViewById(R.id.school);
        introText = (TextView) findViewById(R.id.intro);
        try {
            // A missing extra yields the default 0.
            teacherId = getIntent().getIntExtra("com.key.GroupTeacher", 0);
        } catch (Exception e) {
            finish();
            return;
        }
        // Zero means no usable id, so the screen closes without loading; finish() does not return,
        // which is why loading sits in the else.
        if (teacherId == 0) finish();
        else ensureLoading();
    }

    final void showTeacher() {
        // Finishes if no teacher has been set by the time this is called.
        if (teacher == null) finish();
        else {
            setTopTitle(teacher.getName());
            ImageLoader.loadImage(avatar, teacher.getProfileImg(),
                    DensityUtil2.dip2px(getBaseContext(), 60.0F), DensityUtil2.dip2px(getBaseContext(), 60.0F), R.drawable.tjls_img_zhanwei2);
            nameText.setText(teacher.getName());
            ageText.setText(String.format(getString(R.string.tjls_tx_005a), teacher.getTeacherAge()));
            subjectText.setText("教授科目: " + teacher.getSubjectsStr());
            schoolText.setText("毕业院校: " + teacher.getSchool());
            introText.setText(teacher.getIntro());
        }
    }

    private void ensureLoading() {
        if (loadingLayout == null) {
            // Created at most once; later calls reuse it and only show state 1 again.
            loadingLayout = new TeacherIdLoadingLayout(this, getBaseContext(), (ViewGroup) findViewById(R.id.fragment_container), Color.parseColor("#ffffff"));
        }
        loadingLayout.showState(1);
    }
}
