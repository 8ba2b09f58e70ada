/*
 * Wires EventsDetailActivity to its layout by looking up six views in the source view and storing
 * them in the activity's fields. No click handling is attached here; the apply button's listener
 * is set in the activity's initData. unbind clears the fields once.
 */
package com.zallaro.student.ui.events.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.DragLayout;

public class EventsDetailActivity_ViewBinding implements Unbinder {
    private EventsDetailActivity target;

    public EventsDetailActivity_ViewBinding(EventsDetailActivity target, View source) {
        this.target = target;
        target.slidedetailsFront = Utils.findRequiredViewAsType(source, R.id.slidedetails_front, "field 'slidedetailsFront'", FrameLayout.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.draglayout, "field 'dragLayout'", DragLayout.class);
        target.apply_btn = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'apply_btn'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.slidedetailsButton = Utils.findRequiredViewAsType(source, R.id.slidedetails_button, "field 'slidedetailsButton'", FrameLayout.class);
        // statusView is kept as a plain View, so no type cast is needed.
        target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    }

    /**
     * A second call throws, because target is nulled on the first call before the fields are
     * cleared.
     */
    @Override
    public void unbind() {
        EventsDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.slidedetailsFront = null;
        target.dragLayout = null;
        target.apply_btn = null;
        target.toolbar = null;
        target.slidedetailsButton = null;
        target.statusView = null;
    }
}
