package com.zallaro.student.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;
import com.zallaro.student.view.zoomview.MultiTouchViewPager;

import java.util.ArrayList;

public class ShowBigImgActivity extends BaseActivity {

    private ArrayList<String> imageUrls = new ArrayList<String>();
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        // Without extras the list stays empty and no pager is set up; a missing "CUR" gives
        // position 0.
        if (getIntent().getExtras() != null) {
            imageUrls = getIntent().getExtras().getStringArrayList("DATA");
            currentPosition = getIntent().getExtras().getInt("CUR");
        }

        if (imageUrls.size() != 0) {
            setupPager();
        }

    }

    private void setupPager() {
        MultiTouchViewPager mViewPager = (MultiTouchViewPager) this.findViewById(R.id.viewpager);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
        if (imageUrls.size() > 1) {//大于1时才显示指示器
            mViewPager.setAdapter(new ShowBigImgActivity$DraweePagerAdapter(this, imageUrls));

            // Sizes scale with density: at density 2 the radius is 1 + 3 × 2 = 7 px and the stroke
            // 10 × 2 = 20 px.
            final float density = this.getResources().getDisplayMetrics().density;

            //Set circle indicator radius
            circlePageIndicator.setRadius(1f + 3 * density);

            circlePageIndicator.setPageColor(0xFFFFFFFF);
            circlePageIndicator.setFillColor(Color.parseColor("#6EB92B"));
            circlePageIndicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
            circlePageIndicator.setStrokeWidth(10 * density);
            circlePageIndicator.setViewPager(mViewPager);

        } else {
            mViewPager.setAdapter(new ShowBigImgActivity$DraweePagerAdapter(this, imageUrls));
        }
        mViewPager.setCurrentItem(currentPosition);

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so closing uses fade_huge as the exit animation and none for
        // entry.
        overridePendingTransition(0, R.anim.fade_huge);
    }
}
