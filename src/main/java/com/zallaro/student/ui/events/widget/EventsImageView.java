package com.zallaro.student.ui.events.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.events.EventsImageInfo;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

/**
 * One page of the event picture pager: the picture fills the page, and a tap can open all the
 * event's pictures full screen.
 */
public class EventsImageView extends FrameLayout {

    private SimpleDraweeView draweeView;

    public EventsImageView(Context context, ArrayList<EventsImageInfo> images) {
        super(context);
        draweeView = new SimpleDraweeView(context);
        addView(draweeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageInfo(EventsImageInfo imageInfo) {
        ImageUtils.loadImage(draweeView, imageInfo.uri,
                DensityUtils.getScreenWidth(getContext()), DensityUtils.dp2px(getContext(), 220.0F), R.drawable.events_logo);
    }

    public SimpleDraweeView getSimpleDraweeView() {
        return draweeView;
    }

    /**
     * Opens the full-screen viewer on the picture at position. The view must sit in an Activity.
     */
    public void showImagePreview(ArrayList<EventsImageInfo> images, int position) {
        ArrayList<CharSequence> urls = new ArrayList<>();
        for (EventsImageInfo image : images) {
            urls.add(image.uri);
        }
        Intent intent = new Intent(getContext(), ShowBigImgActivity.class);
        intent.putCharSequenceArrayListExtra("DATA", urls);
        intent.putExtra("CUR", position);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.zoom_in, 0);
    }
}
