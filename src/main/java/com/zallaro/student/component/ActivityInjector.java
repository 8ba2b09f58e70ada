/*
 * Declares one inject overload for each of twelve activity types, and ActivityComponentImpl
 * implements every one by passing the activity to its members injector. The overload is chosen at
 * compile time from the argument's static type, so inject(this) inside an activity resolves to
 * that activity's own entry. Adding an entry forces each implementing class to add a matching
 * method.
 */
package com.zallaro.student.component;

import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitHistoryActivity;
import com.zallaro.student.ui.exam.activity.NewsActivity;
import com.zallaro.student.ui.exam.activity.NewsDetailActivity;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.exam.activity.SponsorDetailActivity;
import com.zallaro.student.ui.exam.activity.TeacherDetailActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;

public interface ActivityInjector {

    void inject(EventsDetailActivity instance);

    void inject(MyGradeUnitActivity instance);

    void inject(MyGradeUnitHistoryActivity instance);

    void inject(NewsActivity instance);

    void inject(NewsDetailActivity instance);

    void inject(RichTextActivity instance);

    void inject(SponsorDetailActivity instance);

    void inject(TeacherDetailActivity instance);

    void inject(MainTabActivity instance);

    void inject(WebviewActivity instance);

    void inject(NoticeMsgActivity instance);

    void inject(CourseDetailActivity instance);
}
