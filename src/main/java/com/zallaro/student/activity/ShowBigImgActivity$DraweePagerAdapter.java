package com.zallaro.student.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zallaro.student.R;
import com.zallaro.student.view.zoomview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages one zoomable PhotoDraweeView per image path or URL, building a new view for each page.
 */
public class ShowBigImgActivity$DraweePagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;

    final ShowBigImgActivity activity;

    public ShowBigImgActivity$DraweePagerAdapter(ShowBigImgActivity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.progress_bar_loading);
        assert drawable != null;
        // The loading drawable is rotated on a 500 ms interval while the image loads.
        AutoRotateDrawable progress = new AutoRotateDrawable(drawable, 500);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setPlaceholderImage(R.drawable.img_place_holder, ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(progress)
                .build();
        PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext(), hierarchy);
        photoDraweeView.setEnabled(false);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        String imageUrl = imageUrls.get(position);
        // Any string containing "http" anywhere is parsed as a URI; everything else is treated as
        // a local file path.
        if (!imageUrl.contains("http")) {//加载本地
            builder.setUri(Uri.fromFile(new File(imageUrl)));
        } else {
            builder.setUri(Uri.parse(imageUrl));
        }
        builder.setOldController(photoDraweeView.getController());
        builder.setControllerListener(new BigImgControllerListener(this, photoDraweeView));
        photoDraweeView.setController(builder.build());
        photoDraweeView.setOnPhotoTapListener(new BigImgPhotoTapListener(this));
        photoDraweeView.setOnViewTapListener(new BigImgViewTapListener(this));

        // If adding fails, the stack trace is printed and the view is still returned as the page
        // key.
        try {
            container.addView(photoDraweeView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return photoDraweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
