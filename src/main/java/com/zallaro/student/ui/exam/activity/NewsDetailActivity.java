/*
 * Shows one news item, chosen by the "id" intent extra, as an HTML page inside a web view
 * fragment. initData asks the presenter for the item. The presenter answers through
 * showInformation, showError or showLoading, which drive a multi-state view. showInformation joins
 * the title, a date-only form of the update time and the item's HTML remark, wraps them in inline
 * styles, and hands the result to the fragment.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.exam.InformationModel;
import com.zallaro.student.ui.exam.contract.ExamInformationContract;
import com.zallaro.student.ui.exam.presenter.InformationPresenter;
import com.zallaro.student.ui.main.fragment.WebViewFragment;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.view.MultiStateView;

public class NewsDetailActivity extends BasePresenterActivity<InformationPresenter> implements ExamInformationContract.View2 {

    @Override
    protected int getLayoutId() {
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
    int detailId;
    WebViewFragment webFragment;

    @Override
    protected void initData() {
        setToolBar(toolbar,0);
        // Reuses a fragment that is already attached, so a recreated activity does not add a
        // second root fragment.
        webFragment=findFragment(WebViewFragment.class);
        if (webFragment==null){
            webFragment =WebViewFragment.newInstance("");
            loadRootFragment(R.id.content_wv,webFragment);
        }
        // The id is kept in a field so the error retry can request the same item again.
        detailId = getIntent().getExtras().getInt("id");
        presenter.loadInformation(detailId);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white));
    }

    @Override
    public void showInformation(InformationModel information) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // The update time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy-MM-dd", dropping
        // the time of day; the remark is inserted as raw HTML after the centred header.
        String html = "<body><div style=\"text-align:center;\"><p class=\"android_title\">" + information.getTitle() +
                "</p><p class=\"android_date\">" + DateUtils.formatDate(DateUtils.parseWithPattern(information.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") +"</p></div>" +
                information.getRemark() + "</body></html>";
        // The styles shrink images to the page width, let long words break, and style the title
        // and date paragraphs by class.
        webFragment.loadContent("<html><head><style>img{max-width: 100%; width:auto; height: auto;}p{word-break: break-all;} .android_title{margin:20px 0 13px 0;padding: 0;text-align:justify;display:inline-block;font-size: 24px;color: #333;font-weight:bold;} .android_date{margin:0 0 15px 0;padding: 0;font-size: 14px;color: #999; text-align: center;}</style></head>" + html);
    }

    @Override
    public void showError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR, new MultiStateView.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                presenter.loadInformation(detailId);
            }
        });
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

}
