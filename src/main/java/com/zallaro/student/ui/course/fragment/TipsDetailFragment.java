/*
 * Shows one notice, loaded by id: its title goes in the toolbar and its HTML content in a WebView.
 * The id is passed through the arguments and read in onCreate, and initData asks the presenter to
 * load it. The presenter's callbacks switch the placeholder over the WebView, and onDestroyView
 * tears the WebView down before the base class runs.
 */
package com.zallaro.student.ui.course.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.MsgDetailModel;
import com.zallaro.student.ui.course.contract.MsgDetailContract;
import com.zallaro.student.ui.course.presenter.TipsDetailPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;

public class TipsDetailFragment extends BasePresenterFragment<TipsDetailPresenter> implements
    MsgDetailContract.View2 {

  @BindView(R.id.toolbar)
  Toolbar  toolbar;
  @BindView(R.id.mywebview)
  WebView  mWebView;

  private PlaceholderHelper stateHelper;
  private int               noticeId;

  public static TipsDetailFragment newInstance(int noticeId) {
    Bundle args = new Bundle();
    args.putInt("noticeId", noticeId);
    TipsDetailFragment fragment = new TipsDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to 0 when no id was passed.
    noticeId = getArguments().getInt("noticeId", 0);
  }

  @Override protected void initView() {
    getFragmentComponent().inject(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_tips_photo_detail;
  }

  @Override protected void initListener() {
    // A fixed placeholder title is shown until a detail arrives; the error and null-detail paths
    // set it back.
    setToolBar(toolbar, "标题");
    stateHelper = new PlaceholderHelper(mWebView);
  }

  private void renderDetail(MsgDetailModel detail) {
    WebSettings webSettings = mWebView.getSettings();
    // TEXT_AUTOSIZING exists from KITKAT (API 19) on; older devices get NORMAL.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
    } else {
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }
    // Null or empty content leaves the WebView blank. With a null base URL, the HTML is rendered
    // without a site origin.
    if (!TextUtils.isEmpty(detail.content)) mWebView.loadDataWithBaseURL(null, wrapHtml(detail.content), "text/html", "utf-8", null);
  }

  private String wrapHtml(String content) {
    // The style caps every image at the page width while keeping its proportions.
    return "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>" + content + "</body></html>";
  }

  @Override protected void initData() {
    presenter.loadDetail(noticeId);
  }

  @Override public void showLoading() {
    stateHelper.showLoading();
  }

  @Override public void showError() {
    toolbar.setTitle("标题");
    stateHelper.showNoIntent(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Retrying reruns initData with the same noticeId.
        initData();
      }
    });
  }

  @Override public void showMessageDetail(MsgDetailModel detail) {
    stateHelper.restore();
    if (detail != null) {
      toolbar.setTitle(detail.title);
      renderDetail(detail);
    } else {
      toolbar.setTitle("标题");
      stateHelper.showNoDataWithIcon("暂无详情", 0, null);
    }
  }

  @Override public void onDestroyView() {
    // The WebView is detached from its parent and stopped before destroy. Any Throwable from
    // destroy is swallowed, so super.onDestroyView always runs.
    if (mWebView != null) {
      ViewParent parent = mWebView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(mWebView);
      }
      mWebView.stopLoading();
      mWebView.getSettings().setJavaScriptEnabled(false);
      mWebView.clearHistory();
      mWebView.clearView();
      mWebView.removeAllViews();
      try {
        mWebView.destroy();
      } catch (Throwable ex) {
      }
    }
    super.onDestroyView();
  }
}
