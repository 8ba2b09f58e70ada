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

/**
 * One method per activity type whose members are filled in from outside. Anything implementing
 * this must provide every method, so adding an activity here also means adding its method to
 * ActivityComponentImpl.
 */
public interface ActivityInjector {

    void injectEventsDetailActivity(EventsDetailActivity instance);

    void injectMyGradeUnitActivity(MyGradeUnitActivity instance);

    void injectMyGradeUnitHistoryActivity(MyGradeUnitHistoryActivity instance);

    void injectNewsActivity(NewsActivity instance);

    void injectNewsDetailActivity(NewsDetailActivity instance);

    void injectRichTextActivity(RichTextActivity instance);

    void injectSponsorDetailActivity(SponsorDetailActivity instance);

    void injectTeacherDetailActivity(TeacherDetailActivity instance);

    void injectMainTabActivity(MainTabActivity instance);

    void injectWebviewActivity(WebviewActivity instance);

    void injectNoticeMsgActivity(NoticeMsgActivity instance);

    void injectCourseDetailActivity(CourseDetailActivity instance);
}
