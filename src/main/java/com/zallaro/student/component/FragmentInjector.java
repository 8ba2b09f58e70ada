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
 * One method per fragment type, kept apart from ActivityInjector. ActivityComponentImpl implements
 * only ActivityInjector, so these methods need their own implementer. That implementer must
 * provide every method, and a fragment added here forces the matching method there. Each method
 * names the exact fragment type.
 */
public interface FragmentInjector {

    /**
     * Methods are grouped by UI package: course, exam, group, main, personal and search.
     */
    void injectAttendanceDetailFragment(AttendanceDetailFragment instance);

    void injectClassNoticeFragment(ClassNoticeFragment instance);

    void injectLeaveOperatingFragment(LeaveOperatingFragment instance);

    void injectLeaveRecordDetailFragment(LeaveRecordDetailFragment instance);

    void injectLeaveRecordFragment(LeaveRecordFragment instance);

    void injectMyChildCourseFragment(MyChildCourseFragment instance);

    void injectMyCourseFragment(MyCourseFragment instance);

    void injectReplenishRecordFragment(ReplenishRecordFragment instance);

    void injectTeacherSynopsisFragment(TeacherSynopsisFragment instance);

    void injectTipsCenterFragment(TipsCenterFragment instance);

    void injectTipsDetailFragment(TipsDetailFragment instance);

    void injectTipsListFragment(TipsListFragment instance);

    void injectApplyEnterPointFragment(ApplyEnterPointFragment instance);

    /**
     * EditInfo methods exist for each of GM, GY, GZ, XH and YY. GY, XH and YY also have a Next
     * step. PreviewApply has one method per suffix plus an unsuffixed one. Keep these sets aligned
     * when a suffix is added or removed.
     */
    void injectEditInfoGMFragment(EditInfoGMFragment instance);

    void injectEditInfoGYFragment(EditInfoGYFragment instance);

    void injectEditInfoGYNextFragment(EditInfoGYNextFragment instance);

    void injectEditInfoGZFragment(EditInfoGZFragment instance);

    void injectEditInfoXHFragment(EditInfoXHFragment instance);

    void injectEditInfoXHNextFragment(EditInfoXHNextFragment instance);

    void injectEditInfoYYFragment(EditInfoYYFragment instance);

    void injectEditInfoYYNextFragment(EditInfoYYNextFragment instance);

    void injectExamApplyMainFragment(ExamApplyMainFragment instance);

    void injectExamFragment(ExamFragment instance);

    void injectMyGradeApplyListFragment(MyGradeApplyListFragment instance);

    void injectOrderApplyDetailFragment(OrderApplyDetailFragment instance);

    void injectPayExamFragment(PayExamFragment instance);

    void injectPreviewApplyFragment(PreviewApplyFragment instance);

    void injectPreviewApplyGMFragment(PreviewApplyGMFragment instance);

    void injectPreviewApplyGYFragment(PreviewApplyGYFragment instance);

    void injectPreviewApplyGZFragment(PreviewApplyGZFragment instance);

    void injectPreviewApplyXHFragment(PreviewApplyXHFragment instance);

    void injectPreviewApplyYYFragment(PreviewApplyYYFragment instance);

    void injectSearchGradeFragment(SearchGradeFragment instance);

    void injectSelectExamPointFragment(SelectExamPointFragment instance);

    void injectSelectExamStepEditInfoFragment(SelectExamStepEditInfoFragment instance);

    void injectSelectExamStepOneFragment(SelectExamStepOneFragment instance);

    void injectSelectExamStepTwoFragment(SelectExamStepTwoFragment instance);

    void injectSelectGradeUnitFragment(SelectGradeUnitFragment instance);

    void injectSelectSubjectFragment(SelectSubjectFragment instance);

    void injectSignContractFragment(SignContractFragment instance);

    void injectSureExamPointFragment(SureExamPointFragment instance);

    void injectUnjoinedGroupSynopsisFragment(UnjoinedGroupSynopsisFragment instance);

    void injectCourseSearchListFragment(CourseSearchListFragment instance);

    void injectHomeFragment(HomeFragment instance);

    void injectWebViewFragment(WebViewFragment instance);

    void injectCourseCollectionFragment(CourseCollectionFragment instance);

    void injectEditUserFragment(EditUserFragment instance);

    void injectFeedbackFragment(FeedbackFragment instance);

    void injectFeedbackListFragment(FeedbackListFragment instance);

    void injectFindPasswordFragment(FindPasswordFragment instance);

    void injectGroupCollectionFragment(GroupCollectionFragment instance);

    void injectLikeCourseFragment(LikeCourseFragment instance);

    void injectLoginByPwdFragment(LoginByPwdFragment instance);

    void injectLoginFragment(LoginFragment instance);

    void injectPersonEditFragment(PersonEditFragment instance);

    void injectPhoneBindFragment(PhoneBindFragment instance);

    void injectResetPasswordFragment(ResetPasswordFragment instance);

    void injectSetPwdFragment(SetPwdFragment instance);

    void injectSettingFragment(SettingFragment instance);

    void injectAllCourseFragment(AllCourseFragment instance);

    void injectSearchFragment(SearchFragment instance);

}
