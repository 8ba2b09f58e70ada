/*
 * Butter Knife binding for ApplyActivity: the constructor finds the eleven @BindView views in the
 * root view and assigns them to the activity, and unbind nulls the same eleven fields. It installs
 * no click listeners, because ApplyActivity registers its own in initData.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class ApplyActivity_ViewBinding implements Unbinder {
    private ApplyActivity target;

    public ApplyActivity_ViewBinding(ApplyActivity target, View view) {
        this.target = target;

        // Each lookup throws if its id is absent from the layout or its view is not the declared
        // type, so a missing view fails when the activity binds rather than later.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mGroupImge = Utils.findRequiredViewAsType(view, R.id.image_iv, "field 'mGroupImge'", SimpleDraweeView.class);
        target.mClassName = Utils.findRequiredViewAsType(view, R.id.class_name, "field 'mClassName'", TextView.class);
        target.mGroupName = Utils.findRequiredViewAsType(view, R.id.group_name, "field 'mGroupName'", TextView.class);
        target.mClassInfoLint = Utils.findRequiredViewAsType(view, R.id.class_info_lint, "field 'mClassInfoLint'", LinearLayout.class);
        target.mPhoneAdvisory = Utils.findRequiredViewAsType(view, R.id.phone_advisory, "field 'mPhoneAdvisory'", TextView.class);
        target.mClassTime = Utils.findRequiredViewAsType(view, R.id.class_time, "field 'mClassTime'", TextView.class);
        target.mClassPrice = Utils.findRequiredViewAsType(view, R.id.class_price, "field 'mClassPrice'", TextView.class);
        target.mPriceTag = Utils.findRequiredViewAsType(view, R.id.price_tag, "field 'mPriceTag'", TextView.class);
        target.mNext = Utils.findRequiredViewAsType(view, R.id.confirm_next, "field 'mNext'", Button.class);
        target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ApplyActivity target = this.target;
        // Clearing the target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the activity keeps no references to the
        // views after unbinding.
        target.toolbar = null;
        target.mGroupImge = null;
        target.mClassName = null;
        target.mGroupName = null;
        target.mClassInfoLint = null;
        target.mPhoneAdvisory = null;
        target.mClassTime = null;
        target.mClassPrice = null;
        target.mPriceTag = null;
        target.mNext = null;
        target.root = null;
    }
}
