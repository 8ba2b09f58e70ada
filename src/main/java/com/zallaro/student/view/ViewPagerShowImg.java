/*
 * Pages through images given as web URLs or local file paths. setImages builds one Fresco Drawee
 * view per entry, either pinch-zoomable or plain. The adapter hands out these prebuilt views by
 * position and starts each image load at screen size when its page is created. Each page view is
 * tagged with its position so the click handlers can report which image was tapped, and page
 * selections are passed on to pageListener. imageUrls and imageViews are replaced together in
 * setImages and read by the same index.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.zoomview.ZoomableDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置ViewPager数据的内容帮助
 */
public class ViewPagerShowImg extends ViewPager implements View.OnClickListener {
    ArrayList<CharSequence> imageUrls;
    /**
     * Holds one view per entry of imageUrls, in the same order; the adapter reuses these instances
     * instead of creating views.
     */
    List<DraweeView> imageViews;
    /**
     * Used as the placeholder, failure and retry image for views built by setImages, so a change
     * through setDefImage reaches only views built after it.
     */
    int defaultImage = R.drawable.group_new_activity_default;
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            // Before setImages runs, imageUrls is null and the pager has no pages.
            return imageUrls == null?0:imageUrls.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A position from an earlier, longer image set can be out of range of the current
            // list; that case is caught and ignored.
            try {
                container.removeView(imageViews.get(position));
            }catch (IndexOutOfBoundsException e){
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(imageViews.get(position), 0);


            // The screen size is both the size requested from the thumbnail URL builder and the
            // resize target for decoding.
            int width = DensityUtils.getScreenWidth(context);
            int height = DensityUtils.getScreenHeight(context);
            Uri uri = null;
            String url = null;
            try {
                url = imageUrls.get(position).toString();

                // Any string containing http goes through the thumbnail builder, and every other
                // string is read as a local file path and turned into a file Uri. An exception
                // here is ignored and leaves uri or url null.
                if (url.contains("http")) {
                    uri = Uri.parse(ImageUtils.buildThumbnailUrl(url, width, height));
                } else {
                    uri = Uri.fromFile(new File(url));
                }
            }catch (Exception ignored){
            }

            try {
                // Zoomable views get a controller built here with resize options and tap-to-retry
                // that reuses the view's old controller. Plain views are loaded through ImageUtils
                // from the raw url string instead of the parsed Uri. A failure in either path is
                // ignored, and the view is still tagged and returned.
                if (imageViews.get(position) instanceof ZoomableDraweeView) {

                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(width, height)).build();
                    AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true)
                            .setOldController(imageViews.get(position).getController())).setImageRequest(request)
                            .build();
                    imageViews.get(position).setController(controller);
                } else {
                    ImageUtils.loadResizedImage(imageViews.get(position),
                            url, width, height);
                }
            }catch (Exception e){
            }
            // Both click handlers read this tag to report the page index.
            imageViews.get(position).setTag(position);
            return imageViews.get(position);
        }
    };
    Context context;

    public ViewPagerShowImg(Context context) {
        super(context);
        this.context = context;
        initPager();
    }

    public ViewPagerShowImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPager();
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
    public interface OnImageClickListener {
        void onImageClick(int position);
    }
    OnPageSelectedListener pageListener;
    OnImageClickListener imageClickListener;

    private void initPager() {
        this.setAdapter(pagerAdapter);
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                if (pageListener != null) {
                    pageListener.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void setDefImage(int resId) {
        this.defaultImage = resId;
    }

    public void setImages(ArrayList<CharSequence> images,
                          boolean pinchEnable, ImageView.ScaleType scaleType) {
        imageUrls = images;
        imageViews = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            // A fresh hierarchy is built for each image, with defaultImage fit-centered as its
            // placeholder, failure and retry image.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setFailureImage(
                            getResources().getDrawable(defaultImage),
                            ScalingUtils.ScaleType.FIT_CENTER)
                    .setRetryImage(
                            getResources().getDrawable(defaultImage),
                            ScalingUtils.ScaleType.FIT_CENTER)
                    .setPlaceholderImage(
                            getResources().getDrawable(defaultImage),
                            ScalingUtils.ScaleType.FIT_CENTER).build();
            DraweeView<GenericDraweeHierarchy> imageView;
            // Zoomable views report taps through their ActionListener as well as the plain click
            // listener and fit the image inside the page; plain views crop the image to fill it.
            if (pinchEnable) {
                imageView = new ZoomableDraweeView(context);
                imageView.setOnClickListener(this);
                ((ZoomableDraweeView) imageView).setActionListener(new ZoomableDraweeView.ActionListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageClickListener != null && v.getTag() instanceof Integer) {
                            imageClickListener.onImageClick((Integer) v.getTag());
                        }
                    }
                });
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            } else {
                imageView = new SimpleDraweeView(context);
                imageView.setOnClickListener(this);
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }

            imageView.setHierarchy(hierarchy);
            imageViews.add(imageView);
        }
        // Runs after both lists are filled, so the adapter's count and the views it returns agree.
        setAdapter(pagerAdapter);
        refreshAdapter();
    }

    public void setListener(OnPageSelectedListener listener) {
        this.pageListener = listener;
    }

    public void setImgItemClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    private void refreshAdapter() {
        synchronized (pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (imageClickListener != null && v.getTag() instanceof Integer) {
            imageClickListener.onImageClick((Integer) v.getTag());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions of these two types thrown during the ViewPager's own interception are
        // swallowed and the event is not intercepted, so it goes on to the page view, such as a
        // zoomable image handling a pinch.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
    /**
     * 滑动到下一页
     *
     * @param isSmooth 是否流程滑动
     */
    public void scrollToNext(boolean isSmooth){
        // Needs at least two images. The index wraps to the first page after the last: with 3
        // images, current item 2 gives 3, which equals the size and becomes 0.
        if (imageViews != null && imageViews.size() > 1){
            int nextPost = getCurrentItem()+1;
            nextPost = nextPost  == imageViews.size()?0:nextPost;
            setCurrentItem(nextPost,isSmooth);
        }
    }
}
