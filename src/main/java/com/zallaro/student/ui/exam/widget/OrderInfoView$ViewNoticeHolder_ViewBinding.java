/*
 * Fills and later clears the three widget fields of an OrderInfoView.ViewNoticeHolder. Two text
 * views and the background container are looked up by id, and unbind nulls all three and allows
 * only one call.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderInfoView$ViewNoticeHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewNoticeHolder target;

    public OrderInfoView$ViewNoticeHolder_ViewBinding(OrderInfoView.ViewNoticeHolder viewNoticeHolder, View view) {
        this.target = viewNoticeHolder;
        viewNoticeHolder.indexTv = Utils.findRequiredViewAsType(view, R.id.index_tv, "field 'indexTv'", TextView.class);
        viewNoticeHolder.contentTv = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'contentTv'", TextView.class);
        // bg_ll must be a LinearLayout in the notice layout, since the holder sets its background
        // resource.
        viewNoticeHolder.bgLl = Utils.findRequiredViewAsType(view, R.id.bg_ll, "field 'bgLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderInfoView.ViewNoticeHolder viewNoticeHolder = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (viewNoticeHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewNoticeHolder.indexTv = null;
        viewNoticeHolder.contentTv = null;
        viewNoticeHolder.bgLl = null;
    }
}
