/*
 * Shows a class's notice text as HTML in a WebView. newInstance stores the class id, which
 * onCreate reads back. initListener sets the toolbar, the WebView text layout and the placeholder,
 * and initData asks the presenter for the class detail. The presenter's callbacks switch the
 * placeholder for loading and retry. On success they either show an empty-state message or render
 * the notice, and they rely on the placeholder that initListener created.
 */
package com.zallaro.student.ui.course.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.ui.course.contract.ClassTimeDetailSingleContract;
import com.zallaro.student.ui.course.presenter.ClassTimeDetailSinglePresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;

/**
 * 课程须知详情
 */
public class ClassNoticeFragment extends BasePresenterFragment<ClassTimeDetailSinglePresenter> implements ClassTimeDetailSingleContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_webView)
    WebView mWebView;
    private int classId;
    private PlaceholderHelper statusLayout;

    public static ClassNoticeFragment newInstance(int classId) {
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        ClassNoticeFragment classNoticeFragment = new ClassNoticeFragment();
        classNoticeFragment.setArguments(bundle);
        return classNoticeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance set it; a missing key yields class id 0.
        classId = getArguments().getInt("classId");
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_notice;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.class_notice);
        WebSettings settings = mWebView.getSettings();
        // TEXT_AUTOSIZING exists only from API 19 (KitKat), so older devices fall back to the
        // NORMAL layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        statusLayout = new PlaceholderHelper(mWebView);
    }

    @Override
    protected void initData() {
        presenter.loadClassTimeDetailById(classId);
    }

    @Override
    public void showClassTimeDetail(ClassTimeDetailModel classTimeDetailModel) {
        // A null model and a null or empty notice both lead to the empty-state placeholder, whose
        // message says the organization has not added a course notice yet; no retry listener is
        // given.
        if (classTimeDetailModel == null || TextUtils.isEmpty(classTimeDetailModel.getNotice())) {
            statusLayout.showNoDataWithIcon("机构尚未添加课程须知", R.drawable.no_data_classnotice, null);
        } else {
            statusLayout.restore();
            // The notice is wrapped into a full page by wrapHtml and loaded as UTF-8 HTML with a
            // null base URL.
            mWebView.loadDataWithBaseURL(null, wrapHtml(classTimeDetailModel.getNotice()), "text/html", "utf-8", null);
        }
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void showLoadError() {
        statusLayout.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadClassTimeDetailById(classId);
            }
        });
    }

    /**
     * The style caps every image at the page width with auto height, so an image twice as wide as
     * the view is drawn at the view's width and keeps its aspect ratio; content is inserted
     * unescaped, so it must already be HTML.
     */
    private String wrapHtml(String content) {
        return "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>" + content + "</body></html>";
    }
}
