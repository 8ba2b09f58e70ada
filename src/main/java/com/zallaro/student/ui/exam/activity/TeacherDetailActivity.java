/*
 * Shows a teacher's profile, chosen by the "id" intent extra, as HTML in a web view fragment,
 * reusing the news detail layout. The presenter answers through showTeacher, showError or
 * showLoading, which drive the multi-state view. showTeacher joins the teacher's name and HTML
 * remark under inline styles and loads the result into the fragment.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.exam.TeacherModel;
import com.zallaro.student.ui.exam.contract.TeacherContract;
import com.zallaro.student.ui.exam.presenter.TeacherPresenter;
import com.zallaro.student.ui.main.fragment.WebViewFragment;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.view.MultiStateView;

public class TeacherDetailActivity extends BasePresenterActivity<TeacherPresenter> implements TeacherContract.View2 {

    @Override
    protected int getLayoutId() {
        // Shares the news detail layout, so the same toolbar, multi-state view and content_wv
        // container ids are found.
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multi_view)
    MultiStateView multiStateView;
    int teacherId;
    WebViewFragment webFragment;

    @Override
    protected void initData() {
        setToolBar(toolbar, 0);
        // An already attached fragment is reused, so recreation does not stack a second one.
        webFragment = findFragment(WebViewFragment.class);
        if (webFragment == null) {
            webFragment = WebViewFragment.newInstance("");
            loadRootFragment(R.id.content_wv, webFragment);
        }
        // Saved in a field so the error retry reloads the same teacher.
        teacherId = getIntent().getExtras().getInt("id");
        presenter.loadTeacher(teacherId);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void showTeacher(TeacherModel teacherModel) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Only the name forms the header; the remark is inserted as raw HTML after it.
        String html = "<body><div style=\"text-align:center;\"><p class=\"android_title\">" + teacherModel.getName() +
                "</p> </div>" +
                teacherModel.getRemark() + "</body></html>";
        // Same image and word-break rules as the news page, but without a date style.
        webFragment.loadContent("<html><head><style>img{max-width: 100%; width:auto; height: auto;}p{word-break: break-all;} .android_title{margin:20px 0 13px 0;padding: 0;text-align:justify;display:inline-block;font-size: 24px;color: #333;font-weight:bold;} </style></head>" + html);
    }

    @Override
    public void showError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR, new MultiStateView.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                presenter.loadTeacher(teacherId);
            }
        });
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

}
