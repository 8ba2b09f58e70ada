/*
 * Lays out the dialog in code inside the constructor: a vertical, horizontally centred
 * LinearLayout holding the ad image, three quarters of the screen wide, and a close icon 20 dp
 * below it, on a transparent window background.
 */
package com.zallaro.student.ui.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.AdModel;
import com.zallaro.student.ui.main.adapter.HomeLoopViewpageAdapter;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

/**
 * Pop-up ad of the home screen: the ad image with a close button under it. Tapping the image
 * closes the dialog and opens the ad's target by its jump type, as the home banner does.
 */
public class AdDialog extends Dialog {

    public AdDialog(final Context context, final AdModel ad) {
        super(context, R.style.DialogStyle);
        // Three quarters of the screen width; for example, 1080 px gives 810 px.
        int width = DensityUtils.getScreenWidth(context) * 3 / 4;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);

        SimpleDraweeView image = new SimpleDraweeView(context);
        // The ratio is width over height, so 0.75 makes the image 4/3 as tall as it is wide; 810
        // px wide gives 1080 px, the same size requested from the loader below.
        image.setAspectRatio(0.75f);
        ImageUtils.loadImage(image, ad.getImgUrl(), width, width * 4 / 3, R.drawable.home_banner_default);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the target opens, so the dialog does not stay up once the
                // target is shown.
                dismiss();
                HomeLoopViewpageAdapter.openTarget(context, ad.getJumpType(), ad.getUrl());
            }
        });
        body.addView(image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.text_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.topMargin = DensityUtils.dp2px(context, 20);
        body.addView(close, closeParams);

        setContentView(body);
        if (getWindow() != null) {
            // Transparent so no dialog panel shows around the image and the icon.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
