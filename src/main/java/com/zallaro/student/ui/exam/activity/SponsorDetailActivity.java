/*
 * Shows a sponsor's detail page under a collapsing toolbar, with a cover image on top and a list
 * built by SponsorDetailAdapter below. The sponsor and association ids come from the intent, and a
 * request is made only when both are positive. showLoading, showError and showSponsor each make
 * exactly one of the progress bar, error view and list visible. openApply records a statistics
 * event and opens the apply screen with the sponsor and association id.
 */
package com.zallaro.student.ui.exam.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.ui.exam.adapter.SponsorDetailAdapter;
import com.zallaro.student.ui.exam.contract.SponsorContract;
import com.zallaro.student.ui.exam.presenter.SponsorPresenter2;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.ToastUtils;

public class SponsorDetailActivity extends BasePresenterActivity<SponsorPresenter2>implements SponsorContract.View2 {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.course_type_logo)
    SimpleDraweeView imageView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collaspingToolBarlayout)
    CollapsingToolbarLayout collaspingToolBarlayout;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.load_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.error_view)
    FrameLayout errorView;

    private SponsorDetailAdapter adapter;

    /**
     * -1 when missing from the intent, which blocks both the first load and any retry.
     */
    private int sponsorId;

    private int assocId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sponsor_detail;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initData() {
        // Makes the status bar translucent over the collapsing header, using the cover image and
        // toolbar.
        StatusBarUtils.setTranslucentForCollapsing(this,coordinatorLayout,appBar,imageView,toolbar);
        sponsorId = getIntent().getIntExtra("sponsorId", -1);
        assocId = getIntent().getIntExtra("assocId", -1);
        setToolBar(toolbar, 0);
        adapter = new SponsorDetailAdapter(this);
        // setHasFixedSize tells the RecyclerView its own size does not change when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        if (sponsorId > 0 && assocId > 0){
            presenter.loadSponsor(sponsorId,assocId);
        }else {
            // With an invalid id, no request is made and the progress bar and list keep their
            // layout defaults.
            ToastUtils.showToast("考点信息错误");
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries only with valid ids; otherwise the tap does
                // nothing.
                if (sponsorId > 0 && assocId > 0){
                    presenter.loadSponsor(sponsorId,assocId);
                }
            }
        });
    }

    @Override
    public void showSponsor(SponsorModel sponsorModel) {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Requests the cover at screen width by 242 dp converted to pixels, matching the header
        // size.
        ImageUtils.loadResizedImage(imageView,sponsorModel.getCoverImg(), DensityUtils.getScreenWidth(SponsorDetailActivity.this),DensityUtils.dp2px(SponsorDetailActivity.this,242.0F));
        adapter.updateSponsor(sponsorModel);
    }

    public void openApply(SponsorModel sponsorModel){
        // The literal "2" is passed to the statistics call unchanged.
        StatisticsUtils.trackExamGroupApply(SponsorDetailActivity.this,"2");
        // assocId is passed again alongside the sponsor, because the apply screen receives both as
        // separate extras.
        startActivity(new Intent(SponsorDetailActivity.this, ApplyEnterPointActivity.class)
                .putExtra("sponsor", sponsorModel).putExtra("assocId", assocId));
    }
}
