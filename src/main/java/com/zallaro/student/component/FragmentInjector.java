/*
 * Declares sixty-one inject overloads, one for each fragment type, drawn from the course, exam,
 * group, main, personal and search fragment packages. Each overload takes one fragment instance
 * and returns nothing, the same shape ActivityInjector uses for activities. The interface holds no
 * state and sets no call order. The only rule it imposes is that the argument's compile-time type
 * decides which overload runs.
 */
package com.zallaro.student.component;

import com.zallaro.student.ui.course.fragment.AttendanceDetailFragment;
import com.zallaro.student.ui.course.fragment.ClassNoticeFragment;
import com.zallaro.student.ui.course.fragment.LeaveOperatingFragment;
import com.zallaro.student.ui.course.fragment.LeaveRecordDetailFragment;
import com.zallaro.student.ui.course.fragment.LeaveRecordFragment;
import com.zallaro.student.ui.course.fragment.MyChildCourseFragment;
import com.zallaro.student.ui.course.fragment.MyCourseFragment;
import com.zallaro.student.ui.course.fragment.ReplenishRecordFragment;
import com.zallaro.student.ui.course.fragment.TeacherSynopsisFragment;
import com.zallaro.student.ui.course.fragment.TipsCenterFragment;
import com.zallaro.student.ui.course.fragment.TipsDetailFragment;
import com.zallaro.student.ui.course.fragment.TipsListFragment;
import com.zallaro.student.ui.exam.fragment.ApplyEnterPointFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoGMFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoGYFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoGYNextFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoGZFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoXHFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoXHNextFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoYYFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoYYNextFragment;
import com.zallaro.student.ui.exam.fragment.ExamApplyMainFragment;
import com.zallaro.student.ui.exam.fragment.ExamFragment;
import com.zallaro.student.ui.exam.fragment.MyGradeApplyListFragment;
import com.zallaro.student.ui.exam.fragment.OrderApplyDetailFragment;
import com.zallaro.student.ui.exam.fragment.PayExamFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyGMFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyGYFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyGZFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyXHFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyYYFragment;
import com.zallaro.student.ui.exam.fragment.SearchGradeFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamPointFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamStepEditInfoFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamStepOneFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamStepTwoFragment;
import com.zallaro.student.ui.exam.fragment.SelectGradeUnitFragment;
import com.zallaro.student.ui.exam.fragment.SelectSubjectFragment;
import com.zallaro.student.ui.exam.fragment.SignContractFragment;
import com.zallaro.student.ui.exam.fragment.SureExamPointFragment;
import com.zallaro.student.ui.group.fragment.UnjoinedGroupSynopsisFragment;
import com.zallaro.student.ui.main.fragment.CourseSearchListFragment;
import com.zallaro.student.ui.main.fragment.HomeFragment;
import com.zallaro.student.ui.main.fragment.WebViewFragment;
import com.zallaro.student.ui.personal.fragment.CourseCollectionFragment;
import com.zallaro.student.ui.personal.fragment.EditUserFragment;
import com.zallaro.student.ui.personal.fragment.FeedbackFragment;
import com.zallaro.student.ui.personal.fragment.FeedbackListFragment;
import com.zallaro.student.ui.personal.fragment.FindPasswordFragment;
import com.zallaro.student.ui.personal.fragment.GroupCollectionFragment;
import com.zallaro.student.ui.personal.fragment.LikeCourseFragment;
import com.zallaro.student.ui.personal.fragment.LoginByPwdFragment;
import com.zallaro.student.ui.personal.fragment.LoginFragment;
import com.zallaro.student.ui.personal.fragment.PersonEditFragment;
import com.zallaro.student.ui.personal.fragment.PhoneBindFragment;
import com.zallaro.student.ui.personal.fragment.ResetPasswordFragment;
import com.zallaro.student.ui.personal.fragment.SetPwdFragment;
import com.zallaro.student.ui.personal.fragment.SettingFragment;
import com.zallaro.student.ui.search.fragment.AllCourseFragment;
import com.zallaro.student.ui.search.fragment.SearchFragment;

/**
 * Every overload is abstract, so adding, renaming or removing an entry forces each implementing
 * class to change as well, or it will no longer compile.
 */
public interface FragmentInjector {

    /**
     * Overload choice happens at compile time: inside a fragment, inject(this) selects that
     * fragment's own entry. A subclass of a listed fragment that has no entry of its own binds to
     * its parent's overload. The twelve entries from here to TipsListFragment take course-package
     * fragments.
     */
    void inject(AttendanceDetailFragment instance);

    void inject(ClassNoticeFragment instance);

    void inject(LeaveOperatingFragment instance);

    void inject(LeaveRecordDetailFragment instance);

    void inject(LeaveRecordFragment instance);

    void inject(MyChildCourseFragment instance);

    void inject(MyCourseFragment instance);

    void inject(ReplenishRecordFragment instance);

    void inject(TeacherSynopsisFragment instance);

    void inject(TipsCenterFragment instance);

    void inject(TipsDetailFragment instance);

    void inject(TipsListFragment instance);

    /**
     * From here through SureExamPointFragment, all twenty-nine entries take types from the exam
     * fragment package, the largest block in the list.
     */
    void inject(ApplyEnterPointFragment instance);

    /**
     * Each suffixed EditInfo and PreviewApply fragment has its own overload. A new suffix needs a
     * new entry here, or its inject(this) call will not compile unless the class extends one of
     * the listed types.
     */
    void inject(EditInfoGMFragment instance);

    void inject(EditInfoGYFragment instance);

    void inject(EditInfoGYNextFragment instance);

    void inject(EditInfoGZFragment instance);

    void inject(EditInfoXHFragment instance);

    void inject(EditInfoXHNextFragment instance);

    void inject(EditInfoYYFragment instance);

    void inject(EditInfoYYNextFragment instance);

    void inject(ExamApplyMainFragment instance);

    void inject(ExamFragment instance);

    void inject(MyGradeApplyListFragment instance);

    void inject(OrderApplyDetailFragment instance);

    void inject(PayExamFragment instance);

    void inject(PreviewApplyFragment instance);

    void inject(PreviewApplyGMFragment instance);

    void inject(PreviewApplyGYFragment instance);

    void inject(PreviewApplyGZFragment instance);

    void inject(PreviewApplyXHFragment instance);

    void inject(PreviewApplyYYFragment instance);

    void inject(SearchGradeFragment instance);

    void inject(SelectExamPointFragment instance);

    void inject(SelectExamStepEditInfoFragment instance);

    void inject(SelectExamStepOneFragment instance);

    void inject(SelectExamStepTwoFragment instance);

    void inject(SelectGradeUnitFragment instance);

    void inject(SelectSubjectFragment instance);

    void inject(SignContractFragment instance);

    void inject(SureExamPointFragment instance);

    /**
     * The only entry from the group package.
     */
    void inject(UnjoinedGroupSynopsisFragment instance);

    /**
     * The three main-package fragments come next, followed by fourteen personal-package fragments
     * from CourseCollectionFragment to SettingFragment.
     */
    void inject(CourseSearchListFragment instance);

    void inject(HomeFragment instance);

    void inject(WebViewFragment instance);

    void inject(CourseCollectionFragment instance);

    void inject(EditUserFragment instance);

    void inject(FeedbackFragment instance);

    void inject(FeedbackListFragment instance);

    void inject(FindPasswordFragment instance);

    void inject(GroupCollectionFragment instance);

    void inject(LikeCourseFragment instance);

    void inject(LoginByPwdFragment instance);

    void inject(LoginFragment instance);

    void inject(PersonEditFragment instance);

    void inject(PhoneBindFragment instance);

    void inject(ResetPasswordFragment instance);

    void inject(SetPwdFragment instance);

    void inject(SettingFragment instance);

    /**
     * The list ends with the two search-package fragments. There is no overload for a plain
     * Fragment, so a fragment type not named here cannot be passed unless it extends one of the
     * listed classes.
     */
    void inject(AllCourseFragment instance);

    void inject(SearchFragment instance);

}
