/*
 * Shows an exam outline, fetched for the "exam_id" intent extra, in a web view created in code and
 * added to a frame. When the "is_confirm" extra is true, an apply bar is shown. Leaving the screen
 * by the apply button or by back then reports RESULT_OK and exits with a zoom-out animation. The
 * presenter drives a placeholder helper for the loading, empty and error states, and showOutline
 * restores the content and loads the outline text.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.exam.OutlineModel;
import com.zallaro.student.ui.exam.contract.OutlineContract;
import com.zallaro.student.ui.exam.presenter.ExamOutlinePresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.EasyWebView;

public class RichTextActivity extends BasePresenterActivity<ExamOutlinePresenter> implements OutlineContract.View2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.add_web_view)
    FrameLayout addWebView;

    @BindView(R.id.apply_layout)
    LinearLayout applyLayout;

    @BindView(R.id.apply_btn)
    Button applyButton;

    private EasyWebView webView;
    /**
     * Defaults to 0 when the intent has no "exam_id" extra.
     */
    private int examId;//考试id
    /**
     * Controls the apply bar's visibility, the RESULT_OK on exit and the exit animation.
     */
    private boolean confirm;//是否确认
    private PlaceholderHelper stateHelper;

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.exam_outline_title);
        if (getIntent()!=null) {
            confirm=getIntent().getBooleanExtra("is_confirm",false);
            examId=getIntent().getIntExtra("exam_id",0);
            if (confirm){
                applyLayout.setVisibility(View.VISIBLE);
            }else{
                applyLayout.setVisibility(View.GONE);
            }
            //添加WebView控件
            webView = new EasyWebView(RichTextActivity.this);
            addWebView.addView(webView);
            // The helper wraps the frame only after the web view is added to it.
            stateHelper = new PlaceholderHelper(addWebView);
            presenter.loadOutline(examId);
        }

    }

    @Override
    public void showLoading() {
        stateHelper.showLoading();
    }

    @Override
    public void showEmpty() {
        stateHelper.showNoData("",null);
    }

    @Override
    public void showError() {
        stateHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOutline(examId);
            }
        });
    }

    @Override
    public void showOutline(OutlineModel outlineModel) {
        // The placeholder must be cleared before content is set, or the web view stays hidden.
        stateHelper.restore();
        webView.setDataContent(outlineModel.getOutline());
    }

    @OnClick(R.id.apply_btn)
    public void onViewClicked() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initData skipped setup because there was no intent.
        if (webView!=null) {
            webView.destroyWebView();
        }
    }

    @Override
    public void onBackPressedSupport() {
        onBack();
    }

    /**
     * The apply button and back both end up here, so a confirming caller gets RESULT_OK either
     * way.
     */
    @Override
    protected void onBack(){
        if (confirm){
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (confirm) {
            // The custom exit animation is applied right after finish; non-confirm exits keep the
            // default transition.
            overridePendingTransition(0, R.anim.zoom_out);
        }
    }
}
