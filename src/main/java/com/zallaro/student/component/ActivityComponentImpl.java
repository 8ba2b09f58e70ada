/*
 * Builds the object graph for one activity and uses it to fill the injected fields of twelve
 * activity types. build() on the nested builder checks that an ActivityModule and an
 * HttpClientProvider were supplied. The private constructor then runs initialize(), which sets up
 * presenter providers on top of a single HTTP-client provider and wraps each presenter provider in
 * a members injector. Each inject overload only forwards its activity to the matching injector, so
 * the component must be fully built before any activity calls inject.
 */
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

public final class ActivityComponentImpl implements ActivityInjector {

    /**
     * Wrapped in DoubleCheck, so every get() on this component returns the same Activity object
     * that ActivityProvider first produced from the module.
     */
    private javax.inject.Provider<Activity> activityProvider;

    /**
     * Not memoized here: each get() asks the parent HttpClientProvider again, so whether the
     * client is shared depends on the parent. With AppComponentImpl as the parent, its DoubleCheck
     * hands back one client for every call.
     */
    private javax.inject.Provider<RetrofitClient> httpClientProvider;

    private dagger.MembersInjector<NewsDetailActivity> newsDetailInjector;

    private javax.inject.Provider<InformationPresenter> newsDetailPresenterProvider;

    private dagger.MembersInjector<NewsActivity> newsInjector;

    private javax.inject.Provider<InformationListPresenter> newsPresenterProvider;

    private dagger.MembersInjector<NoticeMsgActivity> noticeMsgInjector;

    private javax.inject.Provider<NoticePresenter> noticeMsgPresenterProvider;

    private dagger.MembersInjector<TeacherDetailActivity> teacherDetailInjector;

    private javax.inject.Provider<TeacherPresenter> teacherDetailPresenterProvider;

    private dagger.MembersInjector<CourseDetailActivity> courseDetailInjector;

    private javax.inject.Provider<CourseDetailPresenter> courseDetailPresenterProvider;

    private dagger.MembersInjector<MainTabActivity> mainTabInjector;

    private javax.inject.Provider<MinePresenter> mainTabPresenterProvider;

    private dagger.MembersInjector<EventsDetailActivity> eventsDetailInjector;

    private javax.inject.Provider<EventsDetailPresenter> eventsDetailPresenterProvider;

    private dagger.MembersInjector<RichTextActivity> richTextInjector;

    private javax.inject.Provider<ExamOutlinePresenter> richTextPresenterProvider;

    private dagger.MembersInjector<SponsorDetailActivity> sponsorDetailInjector;

    private javax.inject.Provider<SponsorPresenter2> sponsorDetailPresenterProvider;

    private dagger.MembersInjector<MyGradeUnitActivity> myGradeUnitInjector;

    private dagger.MembersInjector<MyGradeUnitHistoryActivity> myGradeUnitHistoryInjector;

    /**
     * Used by both grade-unit injectors, so MyGradeUnitActivity and MyGradeUnitHistoryActivity
     * draw ExamListPresenter instances from the same factory.
     */
    private javax.inject.Provider<ExamListPresenter> myGradeUnitPresenterProvider;

    private dagger.MembersInjector<WebviewActivity> webviewInjector;

    private javax.inject.Provider<AuthPresenter> webviewPresenterProvider;

    /**
     * Private so that build() is the only way in, after both required parts have been checked. The
     * assert is evaluated only when assertions are enabled at runtime.
     */
    private ActivityComponentImpl(ActivityComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a fresh builder with both parts unset. Call setActivityModule and
     * setHttpComponent in either order, then build().
     */
    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    /**
     * Fields must be assigned in dependency order, because each create() call receives the value
     * its argument field holds at that moment. If newsDetailInjector were created before
     * newsDetailPresenterProvider was set, it would capture null instead of a provider. For the
     * same reason httpClientProvider is set before every presenter provider.
     */
    private void initialize(final ActivityComponentBuilder builder) {
        this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityProvider.create(builder.activityModule));
        // Exposes the HTTP client of the parent component
        this.httpClientProvider =
                new dagger.internal.Factory<RetrofitClient>() {
                    // Copied from the builder when this factory is constructed, so later calls to
                    // setHttpComponent on the same builder do not change this component's client
                    // source.
                    private final HttpClientProvider httpComponent = builder.httpComponent;

                    @Override
                    public RetrofitClient get() {
                        return getHttpClient();
                    }

                    public RetrofitClient getHttpClient() {
                        // A null from the parent becomes an immediate NullPointerException with
                        // the message below instead of being passed on to a presenter factory.
                        return dagger.internal.Preconditions.checkNotNull(
                                httpComponent.provideHttpClient(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Each presenter factory gets a no-op members injector, so no field or method injection
        // runs on the presenter after creation. Its only dependency supplied from here is
        // httpClientProvider.
        this.newsDetailPresenterProvider =
                InformationPresenterFactory.create(
                        MembersInjectors.<InformationPresenter>noOp(), this.httpClientProvider);
        this.newsDetailInjector =
                NewsDetailActivityMembersInjector.create(this.newsDetailPresenterProvider);
        this.newsPresenterProvider =
                InformationListPresenterFactory.create(
                        MembersInjectors.<InformationListPresenter>noOp(), this.httpClientProvider);
        this.newsInjector = NewsActivityMembersInjector.create(this.newsPresenterProvider);
        this.noticeMsgPresenterProvider =
                NoticePresenterFactory.create(
                        MembersInjectors.<NoticePresenter>noOp(), this.httpClientProvider);
        this.noticeMsgInjector =
                NoticeMsgActivity_MembersInjector.create(this.noticeMsgPresenterProvider);
        this.teacherDetailPresenterProvider =
                TeacherPresenterFactory.create(
                        MembersInjectors.<TeacherPresenter>noOp(), this.httpClientProvider);
        this.teacherDetailInjector =
                TeacherDetailActivityMembersInjector.create(this.teacherDetailPresenterProvider);
        this.courseDetailPresenterProvider =
                CourseDetailPresenterFactory.create(
                        MembersInjectors.<CourseDetailPresenter>noOp(), this.httpClientProvider);
        this.courseDetailInjector =
                CourseDetailActivity_MembersInjector.create(this.courseDetailPresenterProvider);
        // The field names follow the activity, not the presenter type: MainTabActivity receives a
        // MinePresenter, and further down WebviewActivity receives an AuthPresenter.
        this.mainTabPresenterProvider =
                MinePresenterFactory.create(
                        MembersInjectors.<MinePresenter>noOp(), this.httpClientProvider);
        this.mainTabInjector = MainTabActivityMembersInjector.create(this.mainTabPresenterProvider);
        this.eventsDetailPresenterProvider =
                EventsDetailPresenterFactory.create(
                        MembersInjectors.<EventsDetailPresenter>noOp(), this.httpClientProvider);
        this.eventsDetailInjector =
                EventsDetailActivityMembersInjector.create(this.eventsDetailPresenterProvider);
        this.richTextPresenterProvider =
                ExamSettingsPresenterFactory.create(
                        MembersInjectors.<ExamOutlinePresenter>noOp(), this.httpClientProvider);
        this.richTextInjector =
                RichTextActivityMembersInjector.create(this.richTextPresenterProvider);
        this.sponsorDetailPresenterProvider =
                SponsorPresenterFactory2.create(
                        MembersInjectors.<SponsorPresenter2>noOp(), this.httpClientProvider);
        this.sponsorDetailInjector =
                SponsorDetailActivityMembersInjector.create(this.sponsorDetailPresenterProvider);
        this.myGradeUnitPresenterProvider =
                ExamListPresenterFactory.create(
                        MembersInjectors.<ExamListPresenter>noOp(), this.httpClientProvider);
        this.myGradeUnitInjector =
                MyGradeUnitActivityMembersInjector.create(this.myGradeUnitPresenterProvider);
        this.myGradeUnitHistoryInjector =
                MyGradeUnitHistoryActivityMembersInjector.create(this.myGradeUnitPresenterProvider);
        this.webviewPresenterProvider =
                AuthPresenterFactory.create(
                        MembersInjectors.<AuthPresenter>noOp(), this.httpClientProvider);
        this.webviewInjector = WebviewActivityMembersInjector.create(this.webviewPresenterProvider);
    }

    /**
     * The compiler picks an overload from the argument's declared type, so inject(this) inside an
     * activity reaches that activity's own injector. A subclass without its own overload would use
     * its parent's injector.
     */
    @Override
    public void inject(NewsDetailActivity instance) {
        newsDetailInjector.injectMembers(instance);
    }

    @Override
    public void inject(NewsActivity instance) {
        newsInjector.injectMembers(instance);
    }

    @Override
    public void inject(NoticeMsgActivity instance) {
        noticeMsgInjector.injectMembers(instance);
    }

    @Override
    public void inject(TeacherDetailActivity instance) {
        teacherDetailInjector.injectMembers(instance);
    }

    @Override
    public void inject(CourseDetailActivity instance) {
        courseDetailInjector.injectMembers(instance);
    }

    @Override
    public void inject(MainTabActivity instance) {
        mainTabInjector.injectMembers(instance);
    }

    @Override
    public void inject(EventsDetailActivity instance) {
        eventsDetailInjector.injectMembers(instance);
    }

    @Override
    public void inject(RichTextActivity instance) {
        richTextInjector.injectMembers(instance);
    }

    @Override
    public void inject(SponsorDetailActivity instance) {
        sponsorDetailInjector.injectMembers(instance);
    }

    @Override
    public void inject(MyGradeUnitActivity instance) {
        myGradeUnitInjector.injectMembers(instance);
    }

    @Override
    public void inject(MyGradeUnitHistoryActivity instance) {
        myGradeUnitHistoryInjector.injectMembers(instance);
    }

    @Override
    public void inject(WebviewActivity instance) {
        webviewInjector.injectMembers(instance);
    }


    /**
     * Calling build() twice on one builder yields two independent components, each with its own
     * memoized Activity provider.
     */
    public static final class ActivityComponentBuilder {
        private ActivityModule activityModule;

        /**
         * Parent that supplies the RetrofitClient; AppComponentImpl is one such implementation.
         */
        private HttpClientProvider httpComponent;

        private ActivityComponentBuilder() {
        }

        /**
         * Returns the interface type, so callers see only the inject overloads.
         */
        public ActivityInjector build() {
            // activityModule is checked first, so when both parts are missing the message names only
            // ActivityModule.
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }

            // Both checks can fail only when a setter was never called, since each setter already
            // rejects null.
            if (httpComponent == null) {
                throw new IllegalStateException(HttpClientProvider.class.getCanonicalName() + " must be set");
            }

            return new ActivityComponentImpl(this);
        }

        public ActivityComponentBuilder setActivityModule(ActivityModule activityModule) {
            // A null argument throws NullPointerException here at the call site rather than later
            // in build(). A second call replaces the earlier module, and the builder is returned
            // for chaining.
            this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Same contract as setActivityModule: null fails at once, a repeat call overwrites the
         * earlier value, and the builder is returned for chaining.
         */
        public ActivityComponentBuilder setHttpComponent(HttpClientProvider httpComponent) {
            this.httpComponent = dagger.internal.Preconditions.checkNotNull(httpComponent);
            return this;
        }
    }
}
