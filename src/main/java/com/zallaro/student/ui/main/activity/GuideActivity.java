/*
 * Runs a three-page introductory pager of GuideFragment pages with a shrink-and-fade transition
 * and a dot indicator. setupViews reads the h5Id and h5mode extras and keeps them until goMain.
 * goMain forwards them to MainTabActivity only when both are present, then finishes this screen.
 * The back key is swallowed, so the shown code offers goMain as the only way out.
 */
package com.zallaro.student.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.main.fragment.GuideFragment;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.guide_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.circle_view)
    CirclePageIndicator circleView;
    private String h5Id;
    private String h5Mode;

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding has to come before setupViews, which uses the bound pager and indicator.
        ButterKnife.bind(this);
        setupViews();
    }


    private void setupViews() {
        h5Id = getIntent().getStringExtra("h5Id");
        h5Mode = getIntent().getStringExtra("h5mode");
        // The first argument makes the pager draw pages in reverse order while this transformer is
        // applied.
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        float density = getResources().getDisplayMetrics().density;
        circleView.setRadiusWithSpacing(3.f * density, 5);
        circleView.setPageColor(Color.WHITE);
        circleView.setFillColor(Color.parseColor("#20d9d2"));
        circleView.setStrokeColor(Color.parseColor("#7d8285"));
        circleView.setStrokeWidth(10.f * density);
        circleView.setViewPager(mViewPager);
    }

    public void goMain() {
        Intent intent = new Intent(this, MainTabActivity.class);
        // If either extra is missing, neither one is forwarded.
        if (h5Id != null && h5Mode != null) {
            intent.putExtra("h5Id", h5Id);
            intent.putExtra("h5mode", h5Mode);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in_start, R.anim.zoom_out);
        // Finishing removes the guide from the back stack, so returning from MainTabActivity does
        // not show it again.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the activity stays open and the key is
            // not passed on.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * position is the page's offset from the centred slot in page widths: 0 is centred, -1 is one
     * page to the left, 1 is one page to the right.
     */
    private class ScalePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            final float MIN_SCALE = 0.85f;
            final float MIN_ALPHA = 0.7f;

            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // At position 0.1, scaleFactor is max(0.85, 0.9) = 0.9 and both margins are 5% of
                // the page size. Alpha is 0.7 + (0.05 / 0.15) * 0.3 = 0.8. From an absolute
                // position of 0.15 outward, the scale stays at 0.85 and alpha at 0.7.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horizMargin = pageWidth * (1 - scaleFactor) / 2;
                // Shifting toward the centre offsets the gap left by shrinking, so neighbouring
                // pages stay close to the centred one.
                if (position < 0) {
                    page.setTranslationX(horizMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horizMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else {
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    private class GuideAdapter extends FragmentPagerAdapter {
        GuideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GuideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, passed to GuideFragment.newInstance as positions 0 to 2, so
            // the indicator shows three dots.
            return 3;
        }
    }
}
