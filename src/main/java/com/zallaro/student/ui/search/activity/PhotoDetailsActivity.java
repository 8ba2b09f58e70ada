/*
 * Shows rich course details in a web view fragment, under a toolbar that has its own title text
 * and close control. initData reads the details from the launching intent and hands them to
 * WebViewFragment. Closing runs finish, which adds a closing animation.
 */
package com.zallaro.student.ui.search.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.ui.main.fragment.WebViewFragment;
import com.zallaro.student.utils.StatusBarUtils;

public class PhotoDetailsActivity extends BasePresenterActivity<Presenter>
        implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.close_tv)
    TextView closeTv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        // The toolbar title is blank so that only titleTv shows the heading.
        toolbar.setTitle("");
        titleTv.setText("图文详情");
        String courseDetails = getIntent().getStringExtra("PhotoDetails");
        // Skipped when the fragment already exists, as after the activity is recreated, so a
        // second copy is not stacked in the container.
        if (findFragment(WebViewFragment.class) == null) {
            loadRootFragment(R.id.mywebview, WebViewFragment.newInstance(courseDetails));
        }
    }

    @OnClick(R.id.close_tv)
    public void onClick(){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_voice);
    }
}
