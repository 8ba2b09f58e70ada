/*
 * Connects each listed fragment to the presenter it depends on, using Dagger's Provider and
 * MembersInjector types. A caller gets a Builder, supplies a FragmentModule and an
 * HttpClientProvider, and calls build, which rejects a missing part and then runs the private
 * constructor. The constructor fills every field in two steps: first the shared activity and HTTP
 * client providers, then one provider per presenter type, then the fragment injectors that read
 * from those providers. Afterwards each inject overload just hands its fragment to the matching
 * injector, so one built component can serve any number of fragment instances.
 */
package com.zallaro.student.component;

import android.app.Activity;

import com.zallaro.student.di.module.FragmentActivityProvider;
import com.zallaro.student.di.module.FragmentModule;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.presenter.LeaveRecordPresenter;
import com.zallaro.student.ui.course.presenter.LeaveRecordPresenterFactory;
import com.zallaro.student.ui.course.presenter.AttendancePresenter;
import com.zallaro.student.ui.course.presenter.AttendancePresenterFactory;
import com.zallaro.student.ui.course.presenter.TraineesPresenter;
import com.zallaro.student.ui.course.presenter.TraineesPresenterFactory;
import com.zallaro.student.ui.course.presenter.TipsCenterPresenter;
import com.zallaro.student.ui.course.presenter.TipsCenterPresenterFactory;
import com.zallaro.student.ui.course.presenter.TipsDetailPresenter;
import com.zallaro.student.ui.course.presenter.TipsDetailPresenterFactory;
import com.zallaro.student.ui.course.presenter.TipsListPresenter;
import com.zallaro.student.ui.course.presenter.TipsListPresenterFactory;
import com.zallaro.student.ui.course.presenter.ClassTimeDetailPresenter;
import com.zallaro.student.ui.course.presenter.ClassTimeDetailPresenterFactory;
import com.zallaro.student.ui.course.presenter.LeaveDetailPresenter;
import com.zallaro.student.ui.course.presenter.LeaveDetailPresenterFactory;
import com.zallaro.student.ui.course.presenter.LeaveInfoPresenter;
import com.zallaro.student.ui.course.presenter.LeaveInfoPresenterFactory;
import com.zallaro.student.ui.course.presenter.ClassTimeDetailSinglePresenter;
import com.zallaro.student.ui.course.presenter.ClassTimeDetailSinglePresenterFactory;
import com.zallaro.student.ui.course.presenter.ReplenishRecordPresenter;
import com.zallaro.student.ui.course.presenter.ReplenishRecordPresenterFactory;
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
import com.zallaro.student.ui.course.fragment.AttendanceDetailFragmentInjector;
import com.zallaro.student.ui.course.fragment.ClassNoticeFragmentInjector;
import com.zallaro.student.ui.course.fragment.LeaveOperatingFragmentInjector;
import com.zallaro.student.ui.course.fragment.LeaveRecordDetailFragmentInjector;
import com.zallaro.student.ui.course.fragment.LeaveRecordFragmentInjector;
import com.zallaro.student.ui.course.fragment.MyChildCourseFragmentInjector;
import com.zallaro.student.ui.course.fragment.MyCourseFragmentInjector;
import com.zallaro.student.ui.course.fragment.ReplenishRecordFragmentInjector;
import com.zallaro.student.ui.course.fragment.TeacherSynopsisFragmentInjector;
import com.zallaro.student.ui.course.fragment.TipsCenterFragmentInjector;
import com.zallaro.student.ui.course.fragment.TipsDetailFragmentInjector;
import com.zallaro.student.ui.course.fragment.TipsListFragmentInjector;
import com.zallaro.student.ui.exam.presenter.SearchGradePresenter;
import com.zallaro.student.ui.exam.presenter.SearchGradePresenterFactory;
import com.zallaro.student.ui.exam.presenter.MyExamListPresenter;
import com.zallaro.student.ui.exam.presenter.MyExamListPresenterFactory;
import com.zallaro.student.ui.exam.presenter.AreaListPresenter;
import com.zallaro.student.ui.exam.presenter.AreaListPresenterFactory;
import com.zallaro.student.ui.exam.presenter.ExamFeeLevelPresenter;
import com.zallaro.student.ui.exam.presenter.ExamFeeLevelPresenterFactory;
import com.zallaro.student.ui.exam.presenter.GradeUnitPresenter;
import com.zallaro.student.ui.exam.presenter.GradeUnitPresenterFactory;
import com.zallaro.student.ui.exam.presenter.SponsorPresenter;
import com.zallaro.student.ui.exam.presenter.SponsorPresenterFactory;
import com.zallaro.student.ui.exam.presenter.SmsLoginPresenter;
import com.zallaro.student.ui.exam.presenter.SmsLoginPresenterFactory;
import com.zallaro.student.ui.exam.presenter.OrderApplyPresenter;
import com.zallaro.student.ui.exam.presenter.OrderApplyPresenterFactory;
import com.zallaro.student.ui.exam.presenter.ExamSubmitPresenter;
import com.zallaro.student.ui.exam.presenter.ExamPresenterFactory;
import com.zallaro.student.ui.exam.presenter.ExamPointPresenter;
import com.zallaro.student.ui.exam.presenter.ExamPointPresenterFactory;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenterFactory;
import com.zallaro.student.ui.exam.presenter.PayPresenter;
import com.zallaro.student.ui.exam.presenter.PayPresenterFactory;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.presenter.ExamHelperFactory;
import com.zallaro.student.ui.exam.presenter.ApplyListPresenter;
import com.zallaro.student.ui.exam.presenter.ApplyListPresenterFactory;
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
import com.zallaro.student.ui.exam.fragment.SelectGradeUnitFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SelectExamPointFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SelectSubjectFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SureExamPointFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.ApplyEnterPointFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SignContractFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.ExamFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SearchGradeFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SelectExamStepOneFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SelectExamStepTwoFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.PreviewApplyFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.PayExamFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.SelectExamStepEditInfoFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.MyGradeApplyListFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.OrderApplyDetailFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.ExamApplyMainFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoYYFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoYYNextFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.PreviewApplyYYFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoGMFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.PreviewApplyGMFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoXHFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoXHNextFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.PreviewApplyXHFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoGYFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoGYNextFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.PreviewApplyGYFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.EditInfoGZFragmentMembersInjector;
import com.zallaro.student.ui.exam.fragment.PreviewApplyGZFragmentMembersInjector;
import com.zallaro.student.ui.group.fragment.UnjoinedGroupSynopsisFragment;
import com.zallaro.student.ui.group.fragment.UnjoinedGroupSynopsisFragmentMembersInjector;
import com.zallaro.student.ui.group.presenter.GroupPresenter;
import com.zallaro.student.ui.group.presenter.TeacherPresenter;
import com.zallaro.student.ui.group.presenter.TeacherPresenterFactory;
import com.zallaro.student.ui.main.fragment.CourseSearchListFragment;
import com.zallaro.student.ui.main.fragment.HomeFragment;
import com.zallaro.student.ui.main.fragment.WebViewFragment;
import com.zallaro.student.ui.main.fragment.HomeFragmentMembersInjector;
import com.zallaro.student.ui.main.fragment.WebViewFragmentMembersInjector;
import com.zallaro.student.ui.main.presenter.HomePresenter;
import com.zallaro.student.ui.main.presenter.HomePresenterFactory;
import com.zallaro.student.ui.main.presenter.SavePicturePresenter;
import com.zallaro.student.ui.main.presenter.SavePicturePresenterFactory;
import com.zallaro.student.ui.personal.account.PasswordPresenter;
import com.zallaro.student.ui.personal.account.PasswordPresenterFactory;
import com.zallaro.student.ui.personal.account.VersionUpdatePresenter;
import com.zallaro.student.ui.personal.account.VersionUpdatePresenterFactory;
import com.zallaro.student.ui.personal.account.FeedbackPresenter;
import com.zallaro.student.ui.personal.account.FeedbackPresenterFactory;
import com.zallaro.student.ui.personal.account.FeedbackHistoryPresenter;
import com.zallaro.student.ui.personal.account.FeedbackHistoryPresenterFactory;
import com.zallaro.student.ui.personal.account.SubjectAreaPresenter;
import com.zallaro.student.ui.personal.account.SubjectAreaPresenterFactory;
import com.zallaro.student.ui.personal.account.PasswordLoginPresenter;
import com.zallaro.student.ui.personal.account.PasswordLoginPresenterFactory;
import com.zallaro.student.ui.personal.account.CodeLoginPresenter;
import com.zallaro.student.ui.personal.account.CodeLoginPresenterFactory;
import com.zallaro.student.ui.personal.account.StudentInfoPresenter;
import com.zallaro.student.ui.personal.account.StudentInfoPresenter2;
import com.zallaro.student.ui.personal.account.StudentInfoPresenterFactory2;
import com.zallaro.student.ui.personal.account.PhonePasswordPresenter;
import com.zallaro.student.ui.personal.account.PhonePasswordPresenterFactory;
import com.zallaro.student.ui.personal.account.PhoneVerifyPresenter;
import com.zallaro.student.ui.personal.account.PhoneVerifyPresenterFactory;
import com.zallaro.student.ui.personal.account.PasswordPresenter2;
import com.zallaro.student.ui.personal.account.PasswordPresenterFactory2;
import com.zallaro.student.ui.personal.account.FocusCoursePresenter;
import com.zallaro.student.ui.personal.account.FocusCoursePresenterFactory;
import com.zallaro.student.ui.personal.account.FocusGroupPresenter;
import com.zallaro.student.ui.personal.account.FocusGroupPresenterFactory;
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
import com.zallaro.student.ui.personal.fragment.LoginByPwdFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.PersonEditFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.ResetPasswordFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.EditUserFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.LikeCourseFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.LoginFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.FindPasswordFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.PhoneBindFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.SetPwdFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.SettingFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.FeedbackFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.FeedbackListFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.CourseCollectionFragment_MembersInjector;
import com.zallaro.student.ui.personal.fragment.GroupCollectionFragment_MembersInjector;
import com.zallaro.student.ui.search.fragment.AllCourseFragment;
import com.zallaro.student.ui.search.fragment.AllCourseFragment_Factory;
import com.zallaro.student.ui.search.fragment.SearchFragment;
import com.zallaro.student.ui.search.fragment.SearchFragment_Factory;
import com.zallaro.student.ui.search.presenter.AreaPresenter;
import com.zallaro.student.ui.search.presenter.SearchPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements FragmentInjector with one inject overload per supported fragment type, and each
 * overload only forwards to a MembersInjector created during construction. The set of fragments
 * this class can serve is therefore fixed by these fields and by the interface. Supporting another
 * fragment means adding a field, wiring it in one of the two initialization methods after the
 * presenter provider it needs, and adding the matching override.
 */
public final class StudentComponent implements FragmentInjector {
    /**
     * Each field below is assigned once, inside initializeProvidersAndInjectors or
     * initializeDaggerGraph, and nothing reassigns it later. Provider fields hand out presenters;
     * MembersInjector fields push a presenter into a fragment. Because the only constructor
     * assigns all of them before returning, no inject method can meet a null injector on a fully
     * built component.
     */
    private MembersInjector<SetPwdFragment> setPwdFragmentInjector;
    private Provider<VersionUpdatePresenter> versionUpdatePresenterProvider;
    private MembersInjector<SettingFragment> settingFragmentInjector;
    private Provider<FeedbackPresenter> feedbackPresenterProvider;
    private MembersInjector<FeedbackFragment> feedbackFragmentInjector;
    private Provider<FeedbackHistoryPresenter> feedbackHistoryPresenterProvider;
    private MembersInjector<FeedbackListFragment> feedbackListFragmentInjector;
    private Provider<TraineesPresenter> traineesPresenterProvider;
    private MembersInjector<MyCourseFragment> myCourseFragmentInjector;
    private Provider<AttendancePresenter> attendancePresenterProvider;
    private MembersInjector<MyChildCourseFragment> myChildCourseFragmentInjector;
    private Provider<TipsCenterPresenter> tipsCenterPresenterProvider;
    private MembersInjector<TipsCenterFragment> tipsCenterFragmentInjector;
    private Provider<TipsListPresenter> tipsListPresenterProvider;
    private MembersInjector<TipsListFragment> tipsListFragmentInjector;
    private Provider<ClassTimeDetailPresenter> classTimeDetailPresenterProvider;
    private MembersInjector<AttendanceDetailFragment> attendanceDetailFragmentInjector;
    private Provider<LeaveDetailPresenter> leaveDetailPresenterProvider;
    private MembersInjector<LeaveOperatingFragment> leaveOperatingFragmentInjector;
    private Provider<LeaveRecordPresenter> leaveRecordPresenterProvider;
    private MembersInjector<LeaveRecordFragment> leaveRecordFragmentInjector;
    private Provider<LeaveInfoPresenter> leaveInfoPresenterProvider;
    private MembersInjector<LeaveRecordDetailFragment> leaveRecordDetailFragmentInjector;
    private Provider<TipsDetailPresenter> tipsDetailPresenterProvider;
    private MembersInjector<TipsDetailFragment> tipsDetailFragmentInjector;
    /**
     * Read only by teacherSynopsisFragmentInjector, which is declared much further down; the
     * provider and its consumer are not declared next to each other here, unlike most pairs.
     */
    private Provider<TeacherPresenter> teacherPresenterProvider;
    /**
     * Shared by six injectors: PreviewApplyFragment and the YY, GM, XH, GY and GZ preview
     * variants. It is assigned in the first initialization method, and the second method depends
     * on that having happened.
     */
    private Provider<ExamApplyPresenter> examApplyPresenterProvider;
    private MembersInjector<PreviewApplyFragment> previewApplyFragmentInjector;
    private Provider<PayPresenter> payPresenterProvider;
    private MembersInjector<PayExamFragment> payExamFragmentInjector;
    /**
     * Shared by nine injectors: SelectExamStepEditInfoFragment plus the YY, YYNext, GM, XH,
     * XHNext, GY, GYNext and GZ edit fragments. Some of those injectors are built in each of the
     * two initialization methods.
     */
    private Provider<EditInfoPresenter> editInfoPresenterProvider;
    private MembersInjector<SelectExamStepEditInfoFragment> selectExamStepEditInfoFragmentInjector;
    private Provider<ApplyListPresenter> applyListPresenterProvider;
    private MembersInjector<MyGradeApplyListFragment> myGradeApplyListFragmentInjector;
    private Provider<OrderApplyPresenter> orderApplyPresenterProvider;
    private MembersInjector<OrderApplyDetailFragment> orderApplyDetailFragmentInjector;
    private Provider<HomePresenter> homePresenterProvider;
    private MembersInjector<HomeFragment> homeFragmentInjector;
    private Provider<FocusCoursePresenter> focusCoursePresenterProvider;
    private MembersInjector<CourseCollectionFragment> courseCollectionFragmentInjector;
    private Provider<FocusGroupPresenter> focusGroupPresenterProvider;
    private MembersInjector<GroupCollectionFragment> groupCollectionFragmentInjector;
    private MembersInjector<ExamApplyMainFragment> examApplyMainFragmentInjector;
    private Provider<SavePicturePresenter> savePicturePresenterProvider;
    private MembersInjector<WebViewFragment> webViewFragmentInjector;
    private MembersInjector<EditInfoYYFragment> editInfoYYFragmentInjector;
    private MembersInjector<EditInfoYYNextFragment> editInfoYYNextFragmentInjector;
    private MembersInjector<PreviewApplyYYFragment> previewApplyYYFragmentInjector;
    private MembersInjector<EditInfoGMFragment> editInfoGMFragmentInjector;
    private MembersInjector<PreviewApplyGMFragment> previewApplyGMFragmentInjector;
    private MembersInjector<EditInfoXHFragment> editInfoXHFragmentInjector;
    private MembersInjector<EditInfoXHNextFragment> editInfoXHNextFragmentInjector;
    private MembersInjector<TeacherSynopsisFragment> teacherSynopsisFragmentInjector;
    private Provider<ClassTimeDetailSinglePresenter> classTimeDetailSinglePresenterProvider;
    private MembersInjector<ClassNoticeFragment> classNoticeFragmentInjector;
    private Provider<ReplenishRecordPresenter> replenishRecordPresenterProvider;
    private MembersInjector<ReplenishRecordFragment> replenishRecordFragmentInjector;
    private Provider<GradeUnitPresenter> gradeUnitPresenterProvider;
    private MembersInjector<SelectGradeUnitFragment> selectGradeUnitFragmentInjector;
    private Provider<SearchPresenter> searchPresenterProvider;
    private MembersInjector<SearchFragment> searchFragmentInjector;
    private Provider<AreaListPresenter> areaListPresenterProvider;
    private MembersInjector<SelectExamPointFragment> selectExamPointFragmentInjector;
    /**
     * Shared by two injectors, selectSubjectFragmentInjector and sureExamPointFragmentInjector, so
     * a change to SponsorPresenter's wiring affects both screens.
     */
    private Provider<SponsorPresenter> sponsorPresenterProvider;
    private MembersInjector<SelectSubjectFragment> selectSubjectFragmentInjector;
    private MembersInjector<SureExamPointFragment> sureExamPointFragmentInjector;
    /**
     * Filled by ExamPresenterFactory rather than a factory named after ExamSubmitPresenter; its
     * single consumer is the ApplyEnterPointFragment injector.
     */
    private Provider<ExamSubmitPresenter> examSubmitPresenterProvider;
    private MembersInjector<ApplyEnterPointFragment> applyEnterPointFragmentInjector;
    private Provider<SmsLoginPresenter> smsLoginPresenterProvider;
    private MembersInjector<SignContractFragment> signContractFragmentInjector;
    private Provider<ExamPointPresenter> examPointPresenterProvider;
    private MembersInjector<ExamFragment> examFragmentInjector;
    /**
     * Shared by searchGradeFragmentInjector and examApplyMainFragmentInjector, which both receive
     * a SearchGradePresenter from it.
     */
    private Provider<SearchGradePresenter> searchGradePresenterProvider;
    private MembersInjector<SearchGradeFragment> searchGradeFragmentInjector;
    private Provider<MyExamListPresenter> myExamListPresenterProvider;
    private MembersInjector<SelectExamStepOneFragment> selectExamStepOneFragmentInjector;
    private Provider<ExamFeeLevelPresenter> examFeeLevelPresenterProvider;
    private MembersInjector<SelectExamStepTwoFragment> selectExamStepTwoFragmentInjector;
    /**
     * Backed by the FragmentModule passed to the builder and memoized, so every presenter that
     * receives it sees the same Activity for the life of this component.
     */
    private Provider<Activity> activityProvider;
    private MembersInjector<PreviewApplyXHFragment> previewApplyXHFragmentInjector;
    private MembersInjector<EditInfoGYFragment> editInfoGYFragmentInjector;
    private MembersInjector<EditInfoGYNextFragment> editInfoGYNextFragmentInjector;
    private MembersInjector<PreviewApplyGYFragment> previewApplyGYFragmentInjector;
    private MembersInjector<EditInfoGZFragment> editInfoGZFragmentInjector;
    private MembersInjector<PreviewApplyGZFragment> previewApplyGZFragmentInjector;
    /**
     * Holds the RetrofitClient provider that every presenter provider in this class is built with.
     * It is the only path by which the HTTP client from the builder reaches the presenters.
     */
    private Provider<RetrofitClient> apiServiceProvider;
    /**
     * Written with its full package name because a second type called GroupPresenter, from the
     * group package, is imported and used by groupPresenterProvider. Mixing the two would hand the
     * wrong presenter type to a factory.
     */
    private Provider<com.zallaro.student.ui.search.presenter.GroupPresenter> courseSearchListPresenterProvider;
    private MembersInjector<CourseSearchListFragment> courseSearchListFragmentInjector;
    private Provider<AreaPresenter> areaPresenterProvider;
    private MembersInjector<AllCourseFragment> allCourseFragmentInjector;
    private Provider<StudentInfoPresenter2> studentInfoPresenter2Provider;
    private MembersInjector<PersonEditFragment> personEditFragmentInjector;
    private Provider<StudentInfoPresenter> studentInfoPresenterProvider;
    private MembersInjector<EditUserFragment> editUserFragmentInjector;
    private Provider<SubjectAreaPresenter> subjectAreaPresenterProvider;
    private MembersInjector<LikeCourseFragment> likeCourseFragmentInjector;
    /**
     * This GroupPresenter is the one imported from the group presenter package and feeds only the
     * UnjoinedGroupSynopsisFragment injector.
     */
    private Provider<GroupPresenter> groupPresenterProvider;
    private MembersInjector<UnjoinedGroupSynopsisFragment> unjoinedGroupSynopsisFragmentInjector;
    private Provider<CodeLoginPresenter> codeLoginPresenterProvider;
    private MembersInjector<LoginFragment> loginFragmentInjector;
    private Provider<PasswordLoginPresenter> passwordLoginPresenterProvider;
    private MembersInjector<LoginByPwdFragment> loginByPwdFragmentInjector;
    private Provider<PhonePasswordPresenter> phonePasswordPresenterProvider;
    private MembersInjector<FindPasswordFragment> findPasswordFragmentInjector;
    private Provider<PhoneVerifyPresenter> phoneVerifyPresenterProvider;
    private MembersInjector<PhoneBindFragment> phoneBindFragmentInjector;
    private Provider<PasswordPresenter2> passwordPresenter2Provider;
    private MembersInjector<ResetPasswordFragment> resetPasswordFragmentInjector;
    /**
     * The plain PasswordPresenter, distinct from PasswordPresenter2; this one goes to
     * SetPwdFragment and the other to ResetPasswordFragment.
     */
    private Provider<PasswordPresenter> passwordPresenterProvider;

    /**
     * Private, so the only way to get an instance is Builder.build, which has already checked that
     * both required parts are present.
     */
    private StudentComponent(Builder builder) {
        // Only checked when the runtime enables Java assertions; otherwise it does nothing. The
        // single caller always passes its own Builder, so the reference is never null in practice.
        assert builder != null;
        // Has to run first because it assigns activityProvider, apiServiceProvider and the exam
        // presenter providers that the next call reads.
        initializeProvidersAndInjectors(builder);
        // Finishes the remaining preview and edit injectors. If this ran before the first call,
        // the factories would receive null in place of the exam presenter providers.
        initializeDaggerGraph(builder);
    }

    /**
     * Builder's constructor is private, so this is the only way to start building a component;
     * each call returns a new, empty builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Field order matters inside this method. activityProvider and apiServiceProvider are assigned
     * first because every later factory call reads them at call time; moving one of those two
     * assignments below a create call would pass that call a null reference instead of the
     * provider. In the same way, each fragment injector is created after the presenter provider it
     * reads.
     */
    private void initializeProvidersAndInjectors(final Builder builder) {
        // DoubleCheck.provider memoizes the wrapped provider: the first get on this component
        // obtains the Activity through FragmentActivityProvider, and every later get returns that
        // same instance. A second built component gets its own wrapper and does not share this
        // cached Activity.
        this.activityProvider = dagger.internal.DoubleCheck.provider(FragmentActivityProvider.create(builder.fragmentModule));
        // Exposes the client from the component dependency to the presenters below
        this.apiServiceProvider = new Factory<RetrofitClient>() {
            // Read once while the component is being built. Calling setHttpComponent on the builder
            // afterwards does not change the client used here.
            private final HttpClientProvider httpClientProvider = builder.httpComponent;

            // Asks the component for a client on every call, and nothing here caches the result. A
            // null from provideHttpClient fails at once with a NullPointerException carrying the
            // message below, so it never reaches a presenter.
            public RetrofitClient provideRetrofitClient() {
                return Preconditions.checkNotNull(
                        httpClientProvider.provideHttpClient(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            // Dagger calls this method whenever a presenter factory needs a client, so each get
            // leads to a new call on the HTTP component.
            @Override
            public RetrofitClient get() {
                return provideRetrofitClient();
            }
        };

        // Unlike most presenters, this one receives the activity provider as well as the client.
        this.courseSearchListPresenterProvider =
                com.zallaro.student.ui.search.presenter.GroupPresenterFactory.create(
                        MembersInjectors.<com.zallaro.student.ui.search.presenter.GroupPresenter>noOp(), apiServiceProvider, activityProvider);
        // The first fragment-injector pairing. The provider's create call passes
        // MembersInjectors.noOp(), meaning no extra members are injected into the presenter once
        // it is constructed; that holds for every presenter provider in this method.
        this.courseSearchListFragmentInjector =
                com.zallaro.student.ui.main.fragment.CourseSearchListFragmentMembersInjector.create(
                        courseSearchListPresenterProvider);
        // Only one injector reads this provider, the one for AllCourseFragment just below.
        this.areaPresenterProvider =
                com.zallaro.student.ui.search.presenter.AreaPresenterFactory.create(
                        MembersInjectors.<AreaPresenter>noOp(), apiServiceProvider);
        // Built by AllCourseFragment_Factory.create instead of a members-injector class, and given
        // the area presenter provider as its single input.
        this.allCourseFragmentInjector =
                AllCourseFragment_Factory.create(areaPresenterProvider);
        // StudentInfoPresenter2 and StudentInfoPresenter are separate types with separate
        // providers. PersonEditFragment gets the first and EditUserFragment the second, as the
        // next four assignments show.
        this.studentInfoPresenter2Provider =
                StudentInfoPresenterFactory2.create(
                        MembersInjectors.<StudentInfoPresenter2>noOp(), apiServiceProvider);
        this.personEditFragmentInjector =
                PersonEditFragment_MembersInjector.create(studentInfoPresenter2Provider);
        this.studentInfoPresenterProvider =
                com.zallaro.student.ui.personal.account.StudentInfoPresenterFactory.create(
                        MembersInjectors.<StudentInfoPresenter>noOp(), apiServiceProvider);
        this.editUserFragmentInjector =
                EditUserFragment_MembersInjector.create(studentInfoPresenterProvider);
        // SubjectAreaPresenter feeds only the LikeCourseFragment injector; the pairing cannot be
        // inferred from the names alone.
        this.subjectAreaPresenterProvider =
                SubjectAreaPresenterFactory.create(
                        MembersInjectors.<SubjectAreaPresenter>noOp(), apiServiceProvider);
        this.likeCourseFragmentInjector =
                LikeCourseFragment_MembersInjector.create(subjectAreaPresenterProvider);
        this.groupPresenterProvider =
                com.zallaro.student.ui.group.presenter.GroupPresenterFactory.create(
                        MembersInjectors.<GroupPresenter>noOp(), apiServiceProvider);
        this.unjoinedGroupSynopsisFragmentInjector =
                UnjoinedGroupSynopsisFragmentMembersInjector.create(groupPresenterProvider);
        // Start of the login and password screens, where the presenter-to-fragment pairing is not
        // obvious from names. CodeLoginPresenter goes to LoginFragment, PasswordLoginPresenter to
        // LoginByPwdFragment, PhonePasswordPresenter to FindPasswordFragment, PhoneVerifyPresenter
        // to PhoneBindFragment, PasswordPresenter2 to ResetPasswordFragment and PasswordPresenter
        // to SetPwdFragment.
        this.codeLoginPresenterProvider =
                CodeLoginPresenterFactory.create(
                        MembersInjectors.<CodeLoginPresenter>noOp(), apiServiceProvider);
        this.loginFragmentInjector =
                LoginFragment_MembersInjector.create(codeLoginPresenterProvider);
        this.passwordLoginPresenterProvider =
                PasswordLoginPresenterFactory.create(
                        MembersInjectors.<PasswordLoginPresenter>noOp(), apiServiceProvider);
        this.loginByPwdFragmentInjector =
                LoginByPwdFragment_MembersInjector.create(passwordLoginPresenterProvider);
        this.phonePasswordPresenterProvider =
                PhonePasswordPresenterFactory.create(
                        MembersInjectors.<PhonePasswordPresenter>noOp(), apiServiceProvider);
        this.findPasswordFragmentInjector =
                FindPasswordFragment_MembersInjector.create(phonePasswordPresenterProvider);
        this.phoneVerifyPresenterProvider =
                PhoneVerifyPresenterFactory.create(
                        MembersInjectors.<PhoneVerifyPresenter>noOp(), apiServiceProvider);
        this.phoneBindFragmentInjector =
                PhoneBindFragment_MembersInjector.create(phoneVerifyPresenterProvider);
        // Created with its own factory, PasswordPresenterFactory2; the plain
        // PasswordPresenterFactory a few lines below produces the other password presenter type.
        this.passwordPresenter2Provider =
                PasswordPresenterFactory2.create(
                        MembersInjectors.<PasswordPresenter2>noOp(), apiServiceProvider);
        this.resetPasswordFragmentInjector =
                ResetPasswordFragment_MembersInjector.create(passwordPresenter2Provider);
        this.passwordPresenterProvider =
                PasswordPresenterFactory.create(
                        MembersInjectors.<PasswordPresenter>noOp(), apiServiceProvider);
        this.setPwdFragmentInjector =
                SetPwdFragment_MembersInjector.create(passwordPresenterProvider);
        // The settings screen's only injected dependency is the version update presenter, so
        // SettingFragment gets a VersionUpdatePresenter rather than a settings-specific presenter.
        this.versionUpdatePresenterProvider =
                VersionUpdatePresenterFactory.create(
                        MembersInjectors.<VersionUpdatePresenter>noOp(), apiServiceProvider);
        this.settingFragmentInjector =
                SettingFragment_MembersInjector.create(versionUpdatePresenterProvider);
        // Two feedback screens with two presenters: FeedbackPresenter for FeedbackFragment, and
        // FeedbackHistoryPresenter for FeedbackListFragment a few lines below.
        this.feedbackPresenterProvider =
                FeedbackPresenterFactory.create(
                        MembersInjectors.<FeedbackPresenter>noOp(), apiServiceProvider);
        this.feedbackFragmentInjector =
                FeedbackFragment_MembersInjector.create(feedbackPresenterProvider);
        this.feedbackHistoryPresenterProvider =
                FeedbackHistoryPresenterFactory.create(
                        MembersInjectors.<FeedbackHistoryPresenter>noOp(), apiServiceProvider);
        this.feedbackListFragmentInjector =
                FeedbackListFragment_MembersInjector.create(feedbackHistoryPresenterProvider);
        // Start of the course screens. TraineesPresenter goes to MyCourseFragment and
        // AttendancePresenter to MyChildCourseFragment, so each course list screen has its own
        // presenter type.
        this.traineesPresenterProvider =
                TraineesPresenterFactory.create(
                        MembersInjectors.<TraineesPresenter>noOp(), apiServiceProvider);
        this.myCourseFragmentInjector =
                MyCourseFragmentInjector.create(traineesPresenterProvider);
        this.attendancePresenterProvider =
                AttendancePresenterFactory.create(
                        MembersInjectors.<AttendancePresenter>noOp(), apiServiceProvider);
        this.myChildCourseFragmentInjector =
                MyChildCourseFragmentInjector.create(attendancePresenterProvider);
        // TipsCenterPresenter, TipsListPresenter and TipsDetailPresenter each feed exactly one
        // tips fragment of the matching name.
        this.tipsCenterPresenterProvider =
                TipsCenterPresenterFactory.create(
                        MembersInjectors.<TipsCenterPresenter>noOp(), apiServiceProvider);
        this.tipsCenterFragmentInjector =
                TipsCenterFragmentInjector.create(tipsCenterPresenterProvider);
        this.tipsListPresenterProvider =
                TipsListPresenterFactory.create(
                        MembersInjectors.<TipsListPresenter>noOp(), apiServiceProvider);
        this.tipsListFragmentInjector =
                TipsListFragmentInjector.create(tipsListPresenterProvider);
        // ClassTimeDetailPresenter feeds AttendanceDetailFragment, while
        // ClassTimeDetailSinglePresenter further down feeds ClassNoticeFragment; the two are
        // independent providers.
        this.classTimeDetailPresenterProvider =
                ClassTimeDetailPresenterFactory.create(
                        MembersInjectors.<ClassTimeDetailPresenter>noOp(), apiServiceProvider);
        this.attendanceDetailFragmentInjector =
                AttendanceDetailFragmentInjector.create(classTimeDetailPresenterProvider);
        // LeaveDetailPresenter goes to LeaveOperatingFragment, LeaveRecordPresenter to
        // LeaveRecordFragment and LeaveInfoPresenter to LeaveRecordDetailFragment, giving three
        // leave screens three presenter types.
        this.leaveDetailPresenterProvider =
                LeaveDetailPresenterFactory.create(
                        MembersInjectors.<LeaveDetailPresenter>noOp(), apiServiceProvider);
        this.leaveOperatingFragmentInjector =
                LeaveOperatingFragmentInjector.create(leaveDetailPresenterProvider);
        this.leaveRecordPresenterProvider =
                LeaveRecordPresenterFactory.create(
                        MembersInjectors.<LeaveRecordPresenter>noOp(), apiServiceProvider);
        this.leaveRecordFragmentInjector =
                LeaveRecordFragmentInjector.create(leaveRecordPresenterProvider);
        this.leaveInfoPresenterProvider =
                LeaveInfoPresenterFactory.create(
                        MembersInjectors.<LeaveInfoPresenter>noOp(), apiServiceProvider);
        this.leaveRecordDetailFragmentInjector =
                LeaveRecordDetailFragmentInjector.create(leaveInfoPresenterProvider);
        this.tipsDetailPresenterProvider =
                TipsDetailPresenterFactory.create(
                        MembersInjectors.<TipsDetailPresenter>noOp(), apiServiceProvider);
        this.tipsDetailFragmentInjector =
                TipsDetailFragmentInjector.create(tipsDetailPresenterProvider);
        // Assigned here, before its only consumer on the next assignment, even though the field is
        // declared among the exam fields.
        this.teacherPresenterProvider =
                TeacherPresenterFactory.create(
                        MembersInjectors.<TeacherPresenter>noOp(), apiServiceProvider);
        this.teacherSynopsisFragmentInjector =
                TeacherSynopsisFragmentInjector.create(teacherPresenterProvider);
        this.classTimeDetailSinglePresenterProvider =
                ClassTimeDetailSinglePresenterFactory.create(
                        MembersInjectors.<ClassTimeDetailSinglePresenter>noOp(), apiServiceProvider);
        this.classNoticeFragmentInjector =
                ClassNoticeFragmentInjector.create(classTimeDetailSinglePresenterProvider);
        // ReplenishRecordPresenter is used by ReplenishRecordFragment only.
        this.replenishRecordPresenterProvider =
                ReplenishRecordPresenterFactory.create(
                        MembersInjectors.<ReplenishRecordPresenter>noOp(), apiServiceProvider);
        this.replenishRecordFragmentInjector =
                ReplenishRecordFragmentInjector.create(replenishRecordPresenterProvider);
        // Start of the exam selection screens; GradeUnitPresenter feeds SelectGradeUnitFragment.
        this.gradeUnitPresenterProvider =
                GradeUnitPresenterFactory.create(
                        MembersInjectors.<GradeUnitPresenter>noOp(), apiServiceProvider);
        this.selectGradeUnitFragmentInjector =
                SelectGradeUnitFragmentMembersInjector.create(gradeUnitPresenterProvider);
        // Like the course search list presenter, this one receives activityProvider as well as the
        // client, so the two search presenters share the same memoized Activity.
        this.searchPresenterProvider =
                com.zallaro.student.ui.search.presenter.SearchPresenterFactory.create(
                        MembersInjectors.<SearchPresenter>noOp(), apiServiceProvider, activityProvider);
        // Built by SearchFragment_Factory.create, and takes the search presenter provider as its
        // only input.
        this.searchFragmentInjector =
                SearchFragment_Factory.create(searchPresenterProvider);
        // AreaListPresenter feeds SelectExamPointFragment, not a fragment named after areas.
        this.areaListPresenterProvider =
                AreaListPresenterFactory.create(
                        MembersInjectors.<AreaListPresenter>noOp(), apiServiceProvider);
        this.selectExamPointFragmentInjector =
                SelectExamPointFragmentMembersInjector.create(areaListPresenterProvider);
        // Assigned once and read by the two injectors that follow, so both fragments draw their
        // SponsorPresenter from the same provider.
        this.sponsorPresenterProvider =
                SponsorPresenterFactory.create(
                        MembersInjectors.<SponsorPresenter>noOp(), apiServiceProvider);
        this.selectSubjectFragmentInjector =
                SelectSubjectFragmentMembersInjector.create(sponsorPresenterProvider);
        // Second reader of sponsorPresenterProvider; it must stay below the assignment at the top
        // of this group or it would receive null.
        this.sureExamPointFragmentInjector =
                SureExamPointFragmentMembersInjector.create(sponsorPresenterProvider);
        // ExamPresenterFactory builds the ExamSubmitPresenter handed to ApplyEnterPointFragment.
        this.examSubmitPresenterProvider =
                ExamPresenterFactory.create(
                        MembersInjectors.<ExamSubmitPresenter>noOp(), apiServiceProvider);
        this.applyEnterPointFragmentInjector =
                ApplyEnterPointFragmentMembersInjector.create(examSubmitPresenterProvider);
        // SmsLoginPresenter is injected into SignContractFragment, not into a login screen.
        this.smsLoginPresenterProvider =
                SmsLoginPresenterFactory.create(
                        MembersInjectors.<SmsLoginPresenter>noOp(), apiServiceProvider);
        this.signContractFragmentInjector =
                SignContractFragmentMembersInjector.create(smsLoginPresenterProvider);
        // ExamPointPresenter feeds ExamFragment.
        this.examPointPresenterProvider =
                ExamPointPresenterFactory.create(
                        MembersInjectors.<ExamPointPresenter>noOp(), apiServiceProvider);
        this.examFragmentInjector =
                ExamFragmentMembersInjector.create(examPointPresenterProvider);
        // Assigned here and read again much later by examApplyMainFragmentInjector, which
        // therefore has to stay below this line.
        this.searchGradePresenterProvider =
                SearchGradePresenterFactory.create(
                        MembersInjectors.<SearchGradePresenter>noOp(), apiServiceProvider);
        this.searchGradeFragmentInjector =
                SearchGradeFragmentMembersInjector.create(searchGradePresenterProvider);
        // MyExamListPresenter feeds the first exam selection step, and ExamFeeLevelPresenter below
        // feeds the second.
        this.myExamListPresenterProvider =
                MyExamListPresenterFactory.create(
                        MembersInjectors.<MyExamListPresenter>noOp(), apiServiceProvider);
        this.selectExamStepOneFragmentInjector =
                SelectExamStepOneFragmentMembersInjector.create(myExamListPresenterProvider);
        this.examFeeLevelPresenterProvider =
                ExamFeeLevelPresenterFactory.create(
                        MembersInjectors.<ExamFeeLevelPresenter>noOp(), apiServiceProvider);
        this.selectExamStepTwoFragmentInjector =
                SelectExamStepTwoFragmentMembersInjector.create(examFeeLevelPresenterProvider);
        // Assigned in this method because previewApplyFragmentInjector right after it, and the
        // five preview variant injectors in initializeDaggerGraph, all read it.
        this.examApplyPresenterProvider =
                ExamApplyPresenterFactory.create(
                        MembersInjectors.<ExamApplyPresenter>noOp(), apiServiceProvider);
        this.previewApplyFragmentInjector =
                PreviewApplyFragmentMembersInjector.create(examApplyPresenterProvider);
        this.payPresenterProvider =
                PayPresenterFactory.create(
                        MembersInjectors.<PayPresenter>noOp(), apiServiceProvider);
        this.payExamFragmentInjector =
                PayExamFragmentMembersInjector.create(payPresenterProvider);
        // ExamHelperFactory produces the EditInfoPresenter. This provider is read by
        // SelectExamStepEditInfoFragment here and later by every edit-info variant injector.
        this.editInfoPresenterProvider =
                ExamHelperFactory.create(
                        MembersInjectors.<EditInfoPresenter>noOp(), apiServiceProvider);
        this.selectExamStepEditInfoFragmentInjector =
                SelectExamStepEditInfoFragmentMembersInjector.create(editInfoPresenterProvider);
        this.applyListPresenterProvider =
                ApplyListPresenterFactory.create(
                        MembersInjectors.<ApplyListPresenter>noOp(), apiServiceProvider);
        this.myGradeApplyListFragmentInjector =
                MyGradeApplyListFragmentMembersInjector.create(applyListPresenterProvider);
        // OrderApplyPresenter feeds OrderApplyDetailFragment and ApplyListPresenter feeds
        // MyGradeApplyListFragment; each is used by one screen only.
        this.orderApplyPresenterProvider =
                OrderApplyPresenterFactory.create(
                        MembersInjectors.<OrderApplyPresenter>noOp(), apiServiceProvider);
        this.orderApplyDetailFragmentInjector =
                OrderApplyDetailFragmentMembersInjector.create(orderApplyPresenterProvider);
        // HomePresenter goes only to HomeFragment.
        this.homePresenterProvider =
                HomePresenterFactory.create(
                        MembersInjectors.<HomePresenter>noOp(), apiServiceProvider);
        this.homeFragmentInjector =
                HomeFragmentMembersInjector.create(homePresenterProvider);
        // FocusCoursePresenter goes to CourseCollectionFragment and FocusGroupPresenter to
        // GroupCollectionFragment, the two saved-item lists.
        this.focusCoursePresenterProvider =
                FocusCoursePresenterFactory.create(
                        MembersInjectors.<FocusCoursePresenter>noOp(), apiServiceProvider);
        this.courseCollectionFragmentInjector =
                CourseCollectionFragment_MembersInjector.create(focusCoursePresenterProvider);
        this.focusGroupPresenterProvider =
                FocusGroupPresenterFactory.create(
                        MembersInjectors.<FocusGroupPresenter>noOp(), apiServiceProvider);
        this.groupCollectionFragmentInjector =
                GroupCollectionFragment_MembersInjector.create(focusGroupPresenterProvider);
        // Reuses searchGradePresenterProvider instead of creating a new provider, so
        // ExamApplyMainFragment and SearchGradeFragment are wired the same way.
        this.examApplyMainFragmentInjector =
                ExamApplyMainFragmentMembersInjector.create(searchGradePresenterProvider);
        // SavePicturePresenter is the dependency of WebViewFragment.
        this.savePicturePresenterProvider =
                SavePicturePresenterFactory.create(
                        MembersInjectors.<SavePicturePresenter>noOp(), apiServiceProvider);
        this.webViewFragmentInjector =
                WebViewFragmentMembersInjector.create(savePicturePresenterProvider);
        // First of the edit-info variant injectors. Each reads editInfoPresenterProvider, assigned
        // above at the ExamHelperFactory call, so these lines must stay below it.
        this.editInfoYYFragmentInjector =
                EditInfoYYFragmentMembersInjector.create(editInfoPresenterProvider);
        this.editInfoYYNextFragmentInjector =
                EditInfoYYNextFragmentMembersInjector.create(editInfoPresenterProvider);
        // The preview variants read examApplyPresenterProvider rather than the edit-info provider,
        // matching the plain PreviewApplyFragment.
        this.previewApplyYYFragmentInjector =
                PreviewApplyYYFragmentMembersInjector.create(examApplyPresenterProvider);
        this.editInfoGMFragmentInjector =
                EditInfoGMFragmentMembersInjector.create(editInfoPresenterProvider);
    }

    /**
     * Continues the wiring begun in initializeProvidersAndInjectors and reads only
     * examApplyPresenterProvider and editInfoPresenterProvider, which must already be set. It does
     * not read the builder, so every input it needs comes from fields assigned earlier.
     */
    private void initializeDaggerGraph(Builder builder) {
        // The GM preview reads the exam apply provider, while the GM edit injector, assigned at
        // the end of the previous method, reads the edit-info provider.
        this.previewApplyGMFragmentInjector =
                PreviewApplyGMFragmentMembersInjector.create(examApplyPresenterProvider);
        // The XH group has an edit screen, a follow-up edit screen and a preview, which matches
        // the YY and GY groups; GM and GZ have no follow-up edit injector.
        this.editInfoXHFragmentInjector =
                EditInfoXHFragmentMembersInjector.create(editInfoPresenterProvider);
        this.editInfoXHNextFragmentInjector =
                EditInfoXHNextFragmentMembersInjector.create(editInfoPresenterProvider);
        this.previewApplyXHFragmentInjector =
                PreviewApplyXHFragmentMembersInjector.create(examApplyPresenterProvider);
        // The GY group repeats the XH pattern: two edit-info injectors followed by one preview
        // injector.
        this.editInfoGYFragmentInjector =
                EditInfoGYFragmentMembersInjector.create(editInfoPresenterProvider);
        this.editInfoGYNextFragmentInjector =
                EditInfoGYNextFragmentMembersInjector.create(editInfoPresenterProvider);
        this.previewApplyGYFragmentInjector =
                PreviewApplyGYFragmentMembersInjector.create(examApplyPresenterProvider);
        // The GZ group, like GM, has a single edit injector plus a preview injector.
        this.editInfoGZFragmentInjector =
                EditInfoGZFragmentMembersInjector.create(editInfoPresenterProvider);
        this.previewApplyGZFragmentInjector =
                PreviewApplyGZFragmentMembersInjector.create(examApplyPresenterProvider);
    }

    /**
     * Every inject overload follows this shape: it passes the fragment to the injector built for
     * its type, which sets the fragment's injected members from the matching presenter provider.
     */
    @Override
    public void inject(CourseSearchListFragment fragment) {
        courseSearchListFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets its members from allCourseFragmentInjector, which reads the area presenter provider.
     */
    @Override
    public void inject(AllCourseFragment fragment) {
        allCourseFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PersonEditFragment fragment) {
        personEditFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditUserFragment fragment) {
        editUserFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(LikeCourseFragment fragment) {
        likeCourseFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(UnjoinedGroupSynopsisFragment fragment) {
        unjoinedGroupSynopsisFragmentInjector.injectMembers(fragment);

    }

    /**
     * LoginFragment receives the code-login presenter, not the password-login one;
     * LoginByPwdFragment gets that one.
     */
    @Override
    public void inject(LoginFragment fragment) {
        loginFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(LoginByPwdFragment fragment) {
        loginByPwdFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(FindPasswordFragment fragment) {
        findPasswordFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PhoneBindFragment fragment) {
        phoneBindFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(ResetPasswordFragment fragment) {
        resetPasswordFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SetPwdFragment fragment) {
        setPwdFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SettingFragment fragment) {
        settingFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(FeedbackFragment fragment) {
        feedbackFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(FeedbackListFragment fragment) {
        feedbackListFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(MyCourseFragment fragment) {
        myCourseFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(MyChildCourseFragment fragment) {
        myChildCourseFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(TipsCenterFragment fragment) {
        tipsCenterFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(TipsListFragment fragment) {
        tipsListFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(AttendanceDetailFragment fragment) {
        attendanceDetailFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(LeaveOperatingFragment fragment) {
        leaveOperatingFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(LeaveRecordFragment fragment) {
        leaveRecordFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(LeaveRecordDetailFragment fragment) {
        leaveRecordDetailFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(TipsDetailFragment fragment) {
        tipsDetailFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(TeacherSynopsisFragment fragment) {
        teacherSynopsisFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(ClassNoticeFragment fragment) {
        classNoticeFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(ReplenishRecordFragment fragment) {
        replenishRecordFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SelectGradeUnitFragment fragment) {
        selectGradeUnitFragmentInjector.injectMembers(fragment);

    }

    /**
     * SearchFragment's presenter also depends on the memoized activity, so it should be injected
     * after the component has been built from a FragmentModule that can supply that Activity.
     */
    @Override
    public void inject(SearchFragment fragment) {
        searchFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SelectExamPointFragment fragment) {
        selectExamPointFragmentInjector.injectMembers(fragment);

    }

    /**
     * SelectSubjectFragment and SureExamPointFragment, below, are injected through different
     * injectors that read the same sponsor presenter provider.
     */
    @Override
    public void inject(SelectSubjectFragment fragment) {
        selectSubjectFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SureExamPointFragment fragment) {
        sureExamPointFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(ApplyEnterPointFragment fragment) {
        applyEnterPointFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SignContractFragment fragment) {
        signContractFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(ExamFragment fragment) {
        examFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SearchGradeFragment fragment) {
        searchGradeFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SelectExamStepOneFragment fragment) {
        selectExamStepOneFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SelectExamStepTwoFragment fragment) {
        selectExamStepTwoFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PreviewApplyFragment fragment) {
        previewApplyFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PayExamFragment fragment) {
        payExamFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(SelectExamStepEditInfoFragment fragment) {
        selectExamStepEditInfoFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(MyGradeApplyListFragment fragment) {
        myGradeApplyListFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(OrderApplyDetailFragment fragment) {
        orderApplyDetailFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(HomeFragment fragment) {
        homeFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(CourseCollectionFragment fragment) {
        courseCollectionFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(GroupCollectionFragment fragment) {
        groupCollectionFragmentInjector.injectMembers(fragment);

    }

    /**
     * Goes through its own injector, but the presenter comes from the same provider that serves
     * SearchGradeFragment.
     */
    @Override
    public void inject(ExamApplyMainFragment fragment) {
        examApplyMainFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(WebViewFragment fragment) {
        webViewFragmentInjector.injectMembers(fragment);

    }

    /**
     * The edit-info overloads from here down share one EditInfoPresenter provider, and the preview
     * overloads share the exam apply provider.
     */
    @Override
    public void inject(EditInfoYYFragment fragment) {
        editInfoYYFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditInfoYYNextFragment fragment) {
        editInfoYYNextFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PreviewApplyYYFragment fragment) {
        previewApplyYYFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditInfoGMFragment fragment) {
        editInfoGMFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PreviewApplyGMFragment fragment) {
        previewApplyGMFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditInfoXHFragment fragment) {
        editInfoXHFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditInfoXHNextFragment fragment) {
        editInfoXHNextFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PreviewApplyXHFragment fragment) {
        previewApplyXHFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditInfoGYFragment fragment) {
        editInfoGYFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditInfoGYNextFragment fragment) {
        editInfoGYNextFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(PreviewApplyGYFragment fragment) {
        previewApplyGYFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void inject(EditInfoGZFragment fragment) {
        editInfoGZFragmentInjector.injectMembers(fragment);

    }

    /**
     * Last overload; its injector is assigned at the end of initializeDaggerGraph, so this method
     * depends on both initialization steps having run.
     */
    @Override
    public void inject(PreviewApplyGZFragment fragment) {
        previewApplyGZFragmentInjector.injectMembers(fragment);
    }

    /**
     * Collects the two required inputs, checks them in build, and then passes itself to the
     * private constructor, which reads both fields.
     */
    public static final class Builder {
        /**
         * Used once, to create the memoized activity provider; the component keeps no other
         * reference to it.
         */
        private FragmentModule fragmentModule;
        /**
         * Read once by the anonymous client factory when the component is built; later presenter
         * requests call provideHttpClient on it.
         */
        private HttpClientProvider httpComponent;

        /**
         * Private, so builders only come from StudentComponent.builder.
         */
        private Builder() {

        }

        /**
         * Both parts are required. A missing one fails with an IllegalStateException that names
         * its class. The result is typed as FragmentInjector, so callers do not depend on this
         * class.
         */
        public FragmentInjector build() {
            // FragmentModule is checked first, so when both parts are missing the exception names
            // FragmentModule.
            if (fragmentModule == null) {
                throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
            }
            // Reached only once a FragmentModule has been set.
            if (httpComponent == null) {
                throw new IllegalStateException(HttpClientProvider.class.getCanonicalName() + " must be set");
            }
            // Each call constructs a new component with fresh providers and a fresh memoized
            // activity, so two builds from the same builder share neither the Activity nor any
            // injector.
            return new StudentComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws a NullPointerException on null, so an unset part can
         * only be caught by build and never stored as null. Calling it twice keeps the last value,
         * and returning the builder allows chained calls.
         */
        public Builder setFragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        /**
         * Same rule as setFragmentModule. This component supplies the client that every presenter
         * receives.
         */
        public Builder setHttpComponent(HttpClientProvider httpComponent) {
            // Only the value held when build runs reaches the component; calling this afterwards
            // affects later builds but not components already built.
            this.httpComponent = Preconditions.checkNotNull(httpComponent);
            return this;
        }
    }
}
