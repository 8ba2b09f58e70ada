/*
 * Binds the success screen's views by id into the activity's fields. For the phone, address,
 * confirm and two checkbox views it also attaches click listeners that forward to the activity's
 * onClick. The views that receive listeners are also kept in the binder's own fields, so unbind
 * can detach them after the activity's fields are cleared. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderCreateSuccessActivity_ViewBinding implements Unbinder {
    private OrderCreateSuccessActivity target;
    /**
     * Held separately from the activity's fields so unbind can remove listeners even after those
     * fields are set to null.
     */
    private View groupPhoneView;
    private View groupAddressView;
    private View manCheckView;
    private View womanCheckView;
    private View confirmView;

    public OrderCreateSuccessActivity_ViewBinding(final OrderCreateSuccessActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View  view;
        // The view is looked up once and then cast; the same untyped reference is used for the
        // listener and kept for unbind.
        view = Utils.findRequiredView(source, R.id.group_phone_tv, "field 'groupPhoneTv' and method 'onClick'");
        target.groupPhoneTv = Utils.castView(view, R.id.group_phone_tv, "field 'groupPhoneTv'", TextView.class);
        groupPhoneView = view;
        // DebouncingOnClickListener calls doClick, which passes the clicked view on to the
        // activity's single onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_address_tv, "field 'groupAddressTv' and method 'onClick'");
        target.groupAddressTv = Utils.castView(view, R.id.group_address_tv, "field 'groupAddressTv'", TextView.class);
        groupAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The text inputs and labels are bound without listeners; only their references are
        // assigned.
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
        target.user_age = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'user_age'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", LinearLayout.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.userSexTv = Utils.findRequiredViewAsType(source, R.id.stu_sex_tv, "field 'userSexTv'", TextView.class);
        target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.man_checkbox, "field 'manCheck' and method 'onClick'");
        target.manCheck = Utils.castView(view, R.id.man_checkbox, "field 'manCheck'", CheckBox.class);
        manCheckView = view;
        // The checkbox clicks reach onClick, which enforces the one-of-two selection.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.woman_checkbox, "field 'womanCheck' and method 'onClick'");
        target.womanCheck = Utils.castView(view, R.id.woman_checkbox, "field 'womanCheck'", CheckBox.class);
        womanCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.userAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'userAgeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderCreateSuccessActivity target = this.target;
        // Reading target into a local first lets the null check and the clearing use the same
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.groupPhoneTv = null;
        target.groupAddressTv = null;
        target.user_name = null;
        target.user_age = null;
        target.confirm = null;
        target.user_info = null;
        target.userNameTv = null;
        target.userSexTv = null;
        target.sexLayout = null;
        target.manCheck = null;
        target.womanCheck = null;
        target.userAgeTv = null;

        // Listeners are detached through the views kept by the binder, because the activity's
        // matching fields were already set to null above.
        groupPhoneView.setOnClickListener(null);
        groupPhoneView = null;
        groupAddressView.setOnClickListener(null);
        groupAddressView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        manCheckView.setOnClickListener(null);
        manCheckView = null;
        womanCheckView.setOnClickListener(null);
        womanCheckView = null;
    }
}
