package com.zallaro.student.component;

import android.app.Activity;

import com.zallaro.student.di.module.ActivityModule;
import com.zallaro.student.di.module.ActivityProvider;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.events.activity.EventsDetailActivityMembersInjector;
import com.zallaro.student.ui.events.presenter.EventsDetailPresenter;
import com.zallaro.student.ui.events.presenter.EventsDetailPresenterFactory;
import com.zallaro.student.ui.exam.activity.MyGradeUnitActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitActivityMembersInjector;
import com.zallaro.student.ui.exam.activity.MyGradeUnitHistoryActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitHistoryActivityMembersInjector;
import com.zallaro.student.ui.exam.activity.NewsActivity;
import com.zallaro.student.ui.exam.activity.NewsActivityMembersInjector;
import com.zallaro.student.ui.exam.activity.NewsDetailActivity;
import com.zallaro.student.ui.exam.activity.NewsDetailActivityMembersInjector;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.exam.activity.RichTextActivityMembersInjector;
import com.zallaro.student.ui.exam.activity.SponsorDetailActivity;
import com.zallaro.student.ui.exam.activity.SponsorDetailActivityMembersInjector;
import com.zallaro.student.ui.exam.activity.TeacherDetailActivity;
import com.zallaro.student.ui.exam.activity.TeacherDetailActivityMembersInjector;
import com.zallaro.student.ui.exam.presenter.ExamSettingsPresenterFactory;
import com.zallaro.student.ui.exam.presenter.SponsorPresenter2;
import com.zallaro.student.ui.exam.presenter.SponsorPresenterFactory2;
import com.zallaro.student.ui.exam.presenter.TeacherPresenter;
import com.zallaro.student.ui.exam.presenter.TeacherPresenterFactory;
import com.zallaro.student.ui.exam.presenter.ExamListPresenter;
import com.zallaro.student.ui.exam.presenter.ExamListPresenterFactory;
import com.zallaro.student.ui.exam.presenter.InformationPresenter;
import com.zallaro.student.ui.exam.presenter.InformationPresenterFactory;
import com.zallaro.student.ui.exam.presenter.InformationListPresenter;
import com.zallaro.student.ui.exam.presenter.InformationListPresenterFactory;
import com.zallaro.student.ui.exam.presenter.ExamOutlinePresenter;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.MainTabActivityMembersInjector;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.main.activity.WebviewActivityMembersInjector;
import com.zallaro.student.ui.main.presenter.AuthPresenter;
import com.zallaro.student.ui.main.presenter.AuthPresenterFactory;
import com.zallaro.student.ui.main.presenter.MinePresenter;
import com.zallaro.student.ui.main.presenter.MinePresenterFactory;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity_MembersInjector;
import com.zallaro.student.ui.personal.account.NoticePresenter;
import com.zallaro.student.ui.personal.account.NoticePresenterFactory;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity_MembersInjector;
import com.zallaro.student.ui.search.presenter.CourseDetailPresenter;
import com.zallaro.student.ui.search.presenter.CourseDetailPresenterFactory;

import dagger.internal.MembersInjectors;

/**
 * Builds one injector per activity at construction and reuses it for every inject call. Every
 * presenter gets its RetrofitClient from the HttpClientProvider given to the builder.
 */
public final class ActivityComponentImpl implements ActivityInjector {

    private javax.a.a<Activity> activityProvider;

    private javax.a.a<RetrofitClient> httpClientProvider;

    private dagger.a<NewsDetailActivity> newsDetailInjector;

    private javax.a.a<InformationPresenter> newsDetailPresenterProvider;

    private dagger.a<NewsActivity> newsInjector;

    private javax.a.a<InformationListPresenter> newsPresenterProvider;

    private dagger.a<NoticeMsgActivity> noticeMsgInjector;

    private javax.a.a<NoticePresenter> noticeMsgPresenterProvider;

    private dagger.a<TeacherDetailActivity> teacherDetailInjector;

    private javax.a.a<TeacherPresenter> teacherDetailPresenterProvider;

    private dagger.a<CourseDetailActivity> courseDetailInjector;

    private javax.a.a<CourseDetailPresenter> courseDetailPresenterProvider;

    private dagger.a<MainTabActivity> mainTabInjector;

    private javax.a.a<MinePresenter> mainTabPresenterProvider;

    private dagger.a<EventsDetailActivity> eventsDetailInjector;

    private javax.a.a<EventsDetailPresenter> eventsDetailPresenterProvider;

    private dagger.a<RichTextActivity> richTextInjector;

    private javax.a.a<ExamOutlinePresenter> richTextPresenterProvider;

    private dagger.a<SponsorDetailActivity> sponsorDetailInjector;

    private javax.a.a<SponsorPresenter2> sponsorDetailPresenterProvider;

    private dagger.a<MyGradeUnitActivity> myGradeUnitInjector;

    private dagger.a<MyGradeUnitHistoryActivity> myGradeUnitHistoryInjector;

    private javax.a.a<ExamListPresenter> myGradeUnitPresenterProvider;

    private dagger.a<WebviewActivity> webviewInjector;

    private javax.a.a<AuthPresenter> webviewPresenterProvider;

    /**
     * Private, so instances come only from ActivityComponentBuilder.build(), which has already
     * rejected a missing module or HTTP component. The assert runs only when the JVM has
     * assertions enabled.
     */
    private ActivityComponentImpl(ActivityComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    /**
     * Order matters. Each factory reads the provider fields at the moment it is created. So
     * httpClientProvider must be assigned before any presenter factory, and each presenter
     * provider before the injector that takes it. Moving a line earlier would hand over a field
     * that is still null.
     */
    private void initialize(final ActivityComponentBuilder builder) {
        this.activityProvider = dagger.internal.a.a(ActivityProvider.create(builder.appModule));
        // Exposes the HTTP client of the parent component
        this.httpClientProvider =
                new dagger.internal.b<RetrofitClient>() {
                    // Read once, when this provider object is created. A later setHttpComponent
                    // call on the same builder does not reach a component that is already built.
                    private final HttpClientProvider httpComponent = builder.httpComponent;

                    @Override
                    public RetrofitClient b() {
                        return getHttpClient();
                    }

                    // Asks the parent component on every call; this object stores no client of its
                    // own.
                    public RetrofitClient getHttpClient() {
                        return dagger.internal.c.a(
                                httpComponent.provideHttpClient(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.newsDetailPresenterProvider =
                InformationPresenterFactory.create(
                        MembersInjectors.<InformationPresenter>a(), this.httpClientProvider);
        this.newsDetailInjector =
                NewsDetailActivityMembersInjector.create(this.newsDetailPresenterProvider);
        this.newsPresenterProvider =
                InformationListPresenterFactory.create(
                        MembersInjectors.<InformationListPresenter>a(), this.httpClientProvider);
        this.newsInjector = NewsActivityMembersInjector.create(this.newsPresenterProvider);
        this.noticeMsgPresenterProvider =
                NoticePresenterFactory.create(
                        MembersInjectors.<NoticePresenter>a(), this.httpClientProvider);
        this.noticeMsgInjector =
                NoticeMsgActivity_MembersInjector.create(this.noticeMsgPresenterProvider);
        this.teacherDetailPresenterProvider =
                TeacherPresenterFactory.create(
                        MembersInjectors.<TeacherPresenter>a(), this.httpClientProvider);
        this.teacherDetailInjector =
                TeacherDetailActivityMembersInjector.create(this.teacherDetailPresenterProvider);
        this.courseDetailPresenterProvider =
                CourseDetailPresenterFactory.create(
                        MembersInjectors.<CourseDetailPresenter>a(), this.httpClientProvider);
        this.courseDetailInjector =
                CourseDetailActivity_MembersInjector.create(this.courseDetailPresenterProvider);
        this.mainTabPresenterProvider =
                MinePresenterFactory.create(
                        MembersInjectors.<MinePresenter>a(), this.httpClientProvider);
        this.mainTabInjector = MainTabActivityMembersInjector.create(this.mainTabPresenterProvider);
        this.eventsDetailPresenterProvider =
                EventsDetailPresenterFactory.create(
                        MembersInjectors.<EventsDetailPresenter>a(), this.httpClientProvider);
        this.eventsDetailInjector =
                EventsDetailActivityMembersInjector.create(this.eventsDetailPresenterProvider);
        // Whatever the field name says, this holds an ExamOutlinePresenter built by
        // ExamSettingsPresenterFactory.
        this.richTextPresenterProvider =
                ExamSettingsPresenterFactory.create(
                        MembersInjectors.<ExamOutlinePresenter>a(), this.httpClientProvider);
        this.richTextInjector =
                RichTextActivityMembersInjector.create(this.richTextPresenterProvider);
        this.sponsorDetailPresenterProvider =
                SponsorPresenterFactory2.create(
                        MembersInjectors.<SponsorPresenter2>a(), this.httpClientProvider);
        this.sponsorDetailInjector =
                SponsorDetailActivityMembersInjector.create(this.sponsorDetailPresenterProvider);
        // Shared by MyGradeUnitActivity and MyGradeUnitHistoryActivity; both injectors below are
        // created from this same provider.
        this.myGradeUnitPresenterProvider =
                ExamListPresenterFactory.create(
                        MembersInjectors.<ExamListPresenter>a(), this.httpClientProvider);
        this.myGradeUnitInjector =
                MyGradeUnitActivityMembersInjector.create(this.myGradeUnitPresenterProvider);
        this.myGradeUnitHistoryInjector =
                MyGradeUnitHistoryActivityMembersInjector.create(this.myGradeUnitPresenterProvider);
        this.webviewPresenterProvider =
                AuthPresenterFactory.create(
                        MembersInjectors.<AuthPresenter>a(), this.httpClientProvider);
        this.webviewInjector = WebviewActivityMembersInjector.create(this.webviewPresenterProvider);
    }

    /**
     * Each inject method only forwards the instance to the injector built in initialize.
     */
    @Override
    public void injectNewsDetailActivity(NewsDetailActivity instance) {
        newsDetailInjector.a(instance);
    }

    @Override
    public void injectNewsActivity(NewsActivity instance) {
        newsInjector.a(instance);
    }

    @Override
    public void injectNoticeMsgActivity(NoticeMsgActivity instance) {
        noticeMsgInjector.a(instance);
    }

    @Override
    public void injectTeacherDetailActivity(TeacherDetailActivity instance) {
        teacherDetailInjector.a(instance);
    }

    @Override
    public void injectCourseDetailActivity(CourseDetailActivity instance) {
        courseDetailInjector.a(instance);
    }

    @Override
    public void injectMainTabActivity(MainTabActivity instance) {
        mainTabInjector.a(instance);
    }

    @Override
    public void injectEventsDetailActivity(EventsDetailActivity instance) {
        eventsDetailInjector.a(instance);
    }

    @Override
    public void injectRichTextActivity(RichTextActivity instance) {
        richTextInjector.a(instance);
    }

    @Override
    public void injectSponsorDetailActivity(SponsorDetailActivity instance) {
        sponsorDetailInjector.a(instance);
    }

    @Override
    public void injectMyGradeUnitActivity(MyGradeUnitActivity instance) {
        myGradeUnitInjector.a(instance);
    }

    @Override
    public void injectMyGradeUnitHistoryActivity(MyGradeUnitHistoryActivity instance) {
        myGradeUnitHistoryInjector.a(instance);
    }

    @Override
    public void injectWebviewActivity(WebviewActivity instance) {
        webviewInjector.a(instance);
    }


    /**
     * Both the module and the HTTP component must be set before build(). The setters return the
     * builder so calls can be chained.
     */
    public static final class ActivityComponentBuilder {
        private ActivityModule appModule;

        private HttpClientProvider httpComponent;

        private ActivityComponentBuilder() {
        }

        public ActivityInjector build() {
            // appModule is checked first, so when both parts are missing the message names only
            // ActivityModule.
            if (appModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }

            if (httpComponent == null) {
                throw new IllegalStateException(HttpClientProvider.class.getCanonicalName() + " must be set");
            }

            return new ActivityComponentImpl(this);
        }

        public ActivityComponentBuilder setAppModule(ActivityModule appModule) {
            this.appModule = dagger.internal.c.a(appModule);
            return this;
        }

        /**
         * Accepts any HttpClientProvider, such as the HttpClientProvider returned by
         * AppComponentBuilder.build().
         */
        public ActivityComponentBuilder setHttpComponent(HttpClientProvider httpComponent) {
            this.httpComponent = dagger.internal.c.a(httpComponent);
            return this;
        }
    }
}
