/*
 * Full-screen image viewer: reads a list of image paths or URLs and a starting index from the
 * intent and pages through them with zoomable Fresco views, optionally under a toolbar titled with
 * the page number and with a delete menu. Each page builds its own drawee hierarchy and
 * controller; zooming is enabled only once the image has loaded, and a tap on or beside a photo
 * closes the screen. Deleting removes the current entry and rebuilds the adapter over the
 * shortened list. Each call to finish returns the remaining list as the result and plays a
 * fade-out.
 */
package com.zallaro.student.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;
import com.zallaro.student.view.zoomview.MultiTouchViewPager;
import com.zallaro.student.view.zoomview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

public class ShowBigImgActivity extends BaseActivity {

    /**
     * Stays an empty list when the intent has no extras, so the size check in onCreate skips the
     * pager.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private int currentPosition = 0;
    private MultiTouchViewPager mViewPager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        if (getIntent().getExtras() != null) {
            imageUrls = getIntent().getExtras().getStringArrayList("DATA");
            // getInt yields 0 when "CUR" is absent, so viewing starts at the first image.
            currentPosition = getIntent().getExtras().getInt("CUR");
        }
        // Callers that may delete ask for a toolbar with a "current / total" title.
        if (getIntent().getBooleanExtra("HasToolBar", false)) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            setToolBar(toolbar, 0);
        }

        // With no images the pager is never set up and mViewPager stays null.
        if (imageUrls.size() != 0) {
            setupPager();
        }

    }

    private void setupPager() {
        mViewPager = (MultiTouchViewPager) this.findViewById(R.id.viewpager);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
        // Keeps the toolbar title in step with swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // "Indicator" false hides it.
        if (imageUrls.size() > 1 && getIntent().getBooleanExtra("Indicator", true)) {//大于1时才显示指示器
            mViewPager.setAdapter(new DraweePagerAdapter(this, imageUrls));

            final float density = this.getResources().getDisplayMetrics().density;

            //Set circle indicator radius
            circlePageIndicator.setRadius(1f + 3 * density);

            circlePageIndicator.setPageColor(0xFFFFFFFF);
            circlePageIndicator.setFillColor(Color.parseColor("#6EB92B"));
            circlePageIndicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
            circlePageIndicator.setStrokeWidth(10 * density);
            circlePageIndicator.setViewPager(mViewPager);

        } else {
            mViewPager.setAdapter(new DraweePagerAdapter(this, imageUrls));
        }
        // ViewPager clamps an index beyond the last page to the last page.
        mViewPager.setCurrentItem(currentPosition);
        // Called directly because selecting page 0 on a freshly set adapter does not fire
        // onPageSelected, so the title would stay unset.
        updateTitle();
    }

    /**
     * The position is zero-based and the title one-based, e.g. the first of 3 pictures shows 1/3.
     */
    private void updateTitle() {
        if (toolbar != null) {
            toolbar.setTitle(String.format(getString(R.string.labels_PageC), mViewPager.getCurrentItem() + 1, imageUrls.size()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu even when it is empty.
        if (getIntent().getBooleanExtra("HasDelMenu", false)) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        return true;
    }

    /**
     * Delete removes the current picture; the last one deleted closes the viewer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.item_delete) {
            return super.onOptionsItemSelected(item);
        }
        int position = mViewPager.getCurrentItem();
        // The adapter holds this same list, so a new adapter is set to rebuild the pages; with 3
        // images and the last deleted, min(2, 1) = 1 moves to the new last page and the title
        // becomes 2/2.
        imageUrls.remove(position);
        if (imageUrls.isEmpty()) {
            finish();
        } else {
            mViewPager.setAdapter(new DraweePagerAdapter(this, imageUrls));
            mViewPager.setCurrentItem(Math.min(position, imageUrls.size() - 1));
            updateTitle();
        }
        return true;
    }

    @Override
    public void finish() {
        // Callers that started the viewer for a result read back the pictures left.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("DATA", imageUrls));
        super.finish();
        // No enter animation for the screen below, and fade_huge for this one leaving.
        overridePendingTransition(0, R.anim.fade_huge);
    }

    public static class DraweePagerAdapter extends PagerAdapter {

        private ArrayList<String> imageUrls;

        final ShowBigImgActivity activity;

        /**
         * Keeps the caller's list itself, not a copy, which is why deletions in the activity show
         * up here.
         */
        public DraweePagerAdapter(ShowBigImgActivity activity, ArrayList imageUrls) {
            this.activity = activity;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets its own hierarchy: a placeholder scaled to fit the centre and a
            // loading drawable turning once every 500 ms.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.progress_bar_loading);
            assert drawable != null;
            AutoRotateDrawable progress = new AutoRotateDrawable(drawable, 500);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                    .setPlaceholderImage(R.drawable.img_place_holder, ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(progress)
                    .build();
            PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext(), hierarchy);
            // Disabled so the placeholder cannot be zoomed; BigImgControllerListener enables it
            // once the final image is set.
            photoDraweeView.setEnabled(false);
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            String imageUrl = imageUrls.get(position);
            // A string starting with "http://" or "https://" is parsed as a URI; everything else is
            // treated as a local file path.
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {//加载本地
                builder.setUri(Uri.fromFile(new File(imageUrl)));
            } else {
                builder.setUri(Uri.parse(imageUrl));
            }
            builder.setOldController(photoDraweeView.getController());
            builder.setControllerListener(new BigImgControllerListener(this, photoDraweeView));
            photoDraweeView.setController(builder.build());
            photoDraweeView.setOnPhotoTapListener(new BigImgPhotoTapListener(this));
            photoDraweeView.setOnViewTapListener(new BigImgViewTapListener(this));

            // A failure to add is printed, and the view is still returned as the page key.
            try {
                container.addView(photoDraweeView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return photoDraweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view doubles as the page key, which is why isViewFromObject compares by
            // identity.
            container.removeView((View) object);
        }
    }

    /**
     * Once the photo has loaded, hands its size to the view and enables zooming.
     */
    static class BigImgControllerListener extends BaseControllerListener<ImageInfo> {

        private final PhotoDraweeView photoDraweeView;

        BigImgControllerListener(DraweePagerAdapter adapter, PhotoDraweeView photoDraweeView) {
            this.photoDraweeView = photoDraweeView;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // The loaded image's width and height are passed to the view before zooming is turned
            // on.
            photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
            photoDraweeView.setEnabled(true);
        }
    }

    /**
     * A tap on the photo closes the screen.
     */
    static class BigImgPhotoTapListener implements PhotoDraweeView.OnPhotoTapListener {

        private final DraweePagerAdapter adapter;

        BigImgPhotoTapListener(DraweePagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Both tap listeners reach the activity through the adapter, so finish also sets the
            // result list.
            adapter.activity.finish();
        }
    }

    /**
     * A tap beside the photo closes the screen too.
     */
    static class BigImgViewTapListener implements PhotoDraweeView.OnViewTapListener {

        private final DraweePagerAdapter adapter;

        BigImgViewTapListener(DraweePagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            adapter.activity.finish();
        }
    }
}
