/*
 * Shows one teacher's profile from the Parcelable Teacher passed under com.key.GroupTeacher: a 60
 * dp avatar with a placeholder image, name, formatted teaching age, subjects, school and
 * introduction. The divider under the header takes the line colour from the inherited group's
 * template.
 */
package com.zallaro.student.group;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;

public class TeacherSynopsisActivity extends GroupBaseActivity {

    SimpleDraweeView avatar;

    TextView nameText;

    TextView ageText;

    TextView subjectText;

    TextView schoolText;

    TextView introText;

    Teacher teacher;

    @Override
    public void init() {
        menuIndex = 5;
        setContentView(R.layout.activity_group_teacher_synopsis);
        setBackOn();
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        nameText = (TextView) findViewById(R.id.name);
        ageText = (TextView) findViewById(R.id.age);
        subjectText = (TextView) findViewById(R.id.subject);
        schoolText = (TextView) findViewById(R.id.school);
        introText = (TextView) findViewById(R.id.intro);
        try {
            // If reading the extra throws, the screen finishes and returns before any view is
            // filled.
            teacher = getIntent().getParcelableExtra("com.key.GroupTeacher");
        } catch (Exception e) {
            finish();
            return;
        }
        // The title is the teacher's name rather than a fixed caption.
        setTopTitle(teacher.getName());

        // Width and height are both 60 dp converted to pixels; tjls_img_zhanwei2 is passed as the
        // drawable for the avatar load.
        ImageLoader.loadImage(avatar, teacher.getProfileImg(),
                DensityUtil2.dip2px(getBaseContext(), 60.0F), DensityUtil2.dip2px(getBaseContext(), 60.0F), R.drawable.tjls_img_zhanwei2);
        nameText.setText(teacher.getName());
        // The teaching age is formatted into the tjls_tx_005a string template.
        ageText.setText(String.format(getString(R.string.tjls_tx_005a), teacher.getTeacherAge()));
        subjectText.setText("教授科目: " + teacher.getSubjectsStr());
        schoolText.setText("毕业院校: " + teacher.getSchool());
        introText.setText(teacher.getIntro());
        findViewById(R.id.tjls_line_2).setBackgroundColor(group.getTemplate().getColorLineBg());
    }

}
