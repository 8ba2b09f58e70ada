/*
 * Binds and releases the view fields of EventsDetailFragment. The constructor looks up each view
 * in the inflated layout by id, checks its type and assigns it to the matching field, and unbind
 * sets the same fields back to null. ButterKnife.bind in the fragment's onCreateView returns this
 * object as its Unbinder, and onDestroyView calls unbind, so those two callbacks mark the lifetime
 * of the references. Every lookup is required, so a layout without one of these ids, or with a
 * view of another type, fails at bind time with the field named in the message instead of leaving
 * a null field.
 */
package com.zallaro.student.ui.events.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.ui.events.widget.DragScrollView;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.MyGridView;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;

/**
 * Holds the fragment only between binding and unbind; a null target means the bindings have been
 * cleared.
 */
public class EventsDetailFragment_ViewBinding implements Unbinder {
    private EventsDetailFragment target;

    /**
     * Assigns fields in the fragment's declaration order. phoneLine and tipLine use
     * findRequiredView because they are declared as plain View and need no type check.
     */
    public EventsDetailFragment_ViewBinding(EventsDetailFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the id is absent or the view
        // has the wrong type.
        target.loopViewPager = Utils.findRequiredViewAsType(source, R.id.loopViewPager, "field 'loopViewPager'", LoopViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        target.viewcountTv = Utils.findRequiredViewAsType(source, R.id.viewcount_tv, "field 'viewcountTv'", TextView.class);
        target.events_detail_title = Utils.findRequiredViewAsType(source, R.id.events_detail_title, "field 'events_detail_title'", TextView.class);
        target.events_detail_subtitle = Utils.findRequiredViewAsType(source, R.id.events_detail_subtitle, "field 'events_detail_subtitle'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.events_detail_status, "field 'statusTv'", TextView.class);
        target.events_detail_price = Utils.findRequiredViewAsType(source, R.id.events_detail_price, "field 'events_detail_price'", TextView.class);
        target.events_detail_description = Utils.findRequiredViewAsType(source, R.id.events_detail_description, "field 'events_detail_description'", TextView.class);
        target.photoDetailView = Utils.findRequiredViewAsType(source, R.id.photo_detail, "field 'photoDetailView'", FrameLayout.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", LinearLayout.class);
        target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupIcon'", SimpleDraweeView.class);
        target.groupAdress = Utils.findRequiredViewAsType(source, R.id.group_adress_tv, "field 'groupAdress'", TextView.class);
        target.goGroup = Utils.findRequiredViewAsType(source, R.id.go_group, "field 'goGroup'", RelativeLayout.class);
        target.events_detail_time = Utils.findRequiredViewAsType(source, R.id.events_detail_time, "field 'events_detail_time'", TextView.class);
        target.events_detail_phone = Utils.findRequiredViewAsType(source, R.id.events_detail_phone, "field 'events_detail_phone'", TextView.class);
        target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
        target.adress_Name = Utils.findRequiredViewAsType(source, R.id.adress_Name, "field 'adress_Name'", TextView.class);
        target.tipLine = Utils.findRequiredView(source, R.id.tip_line, "field 'tipLine'");
        target.events_detail_tips = Utils.findRequiredViewAsType(source, R.id.events_detail_tips, "field 'events_detail_tips'", TextView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsView'", LinearLayout.class);
        target.businessPhone = Utils.findRequiredViewAsType(source, R.id.business_phone, "field 'businessPhone'", TextView.class);
        target.businessView = Utils.findRequiredViewAsType(source, R.id.business, "field 'businessView'", LinearLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.recommend_gridview, "field 'gridView'", MyGridView.class);
        target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'recommendView'", LinearLayout.class);
        target.photoDetailTv = Utils.findRequiredViewAsType(source, R.id.photo_detail_tv, "field 'photoDetailTv'", TextView.class);
        target.anim_scrollView = Utils.findRequiredViewAsType(source, R.id.anim_scrollView, "field 'anim_scrollView'", DragScrollView.class);
    }

    @Override
    public void unbind() {
        EventsDetailFragment target = this.target;
        // Calling unbind a second time throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer refers to the fragment once unbind
        // has run.
        this.target = null;

        // Nulling each field lets the destroyed view hierarchy be released while the fragment
        // instance itself lives on, as it can when only its view is destroyed.
        target.loopViewPager = null;
        target.indicator = null;
        target.viewcountTv = null;
        target.events_detail_title = null;
        target.events_detail_subtitle = null;
        target.statusTv = null;
        target.events_detail_price = null;
        target.events_detail_description = null;
        target.photoDetailView = null;
        target.introduction = null;
        target.groupIcon = null;
        target.groupAdress = null;
        target.goGroup = null;
        target.events_detail_time = null;
        target.events_detail_phone = null;
        target.phoneLine = null;
        target.adress_Name = null;
        target.tipLine = null;
        target.events_detail_tips = null;
        target.tipsView = null;
        target.businessPhone = null;
        target.businessView = null;
        target.gridView = null;
        target.recommendView = null;
        target.photoDetailTv = null;
        target.anim_scrollView = null;
    }
}
