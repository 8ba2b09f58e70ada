package com.zallaro.student.ui.main.widget;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.ADHomeInfo;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

/**
 * One page of the home banner: the ad image, scaled to fill the page, with the banner placeholder
 * until it loads. The list is the banner's whole list; the page shows the image given to
 * setImageUrl.
 */
public class AdBannerView extends SimpleDraweeView {

    public AdBannerView(Context context, ArrayList<ADHomeInfo> infos) {
        super(context);
        getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        getHierarchy().setPlaceholderImage(R.drawable.home_banner_default);
    }

    public void setImageUrl(String url) {
        ImageUtils.loadImage(this, url, DensityUtils.getScreenWidth(getContext()), DensityUtils.dp2px(getContext(), 150), R.drawable.home_banner_default);
    }
}
