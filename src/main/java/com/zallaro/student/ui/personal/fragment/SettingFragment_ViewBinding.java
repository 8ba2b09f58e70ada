package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;

/**
 * Binds SettingFragment's toolbar, five setting rows and the exit button from an inflated layout.
 * unbind() reverses this and may be called only once.
 */
public class SettingFragment_ViewBinding implements Unbinder {

    private SettingFragment target;

    private View viewSource;

    private View viewSource1;

    private View viewSource2;

    private View viewSource3;

    private View viewSource4;

    private View viewSource5;

    /**
     * Each lookup is required. A missing id or a view of another type throws, and the quoted field
     * name appears in the message.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);

        View view;

        view = Utils.findRequiredView(source, R.id.my_security_index, "field 'mySecurityIndex' and method 'onClick'");

        target.mySecurityIndex = Utils.castView(view, R.id.my_security_index,

                "field 'mySecurityIndex'", ViewIndexImgFiledValuePointGo.class);

        // Kept so unbind() can detach the listener after the target's fields are nulled.
        viewSource = view;

        // All six rows call the same target.onClick, so that method has to branch on the view's
        // id. The debouncing listener drops repeat clicks that arrive before the next frame.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");

        target.update = Utils.castView(view, R.id.update,

                "field 'update'", ViewIndexImgFiledValuePointGo.class);

        viewSource1 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.clearcache, "field 'clearCache' and method 'onClick'");

        target.clearCache = Utils.castView(view, R.id.clearcache,

                "field 'clearCache'", ViewIndexImgFiledValuePointGo.class);

        viewSource2 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");

        target.about = Utils.castView(view, R.id.about,

                "field 'about'", ViewIndexImgFiledValuePointGo.class);

        viewSource3 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");

        target.phone = Utils.castView(view, R.id.phone,

                "field 'phone'", ViewIndexImgFiledValuePointGo.class);

        viewSource4 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.account_exit, "field 'account_exit' and method 'onClick'");

        // This one is cast to TextView, unlike the other rows. Changing its type in the layout
        // makes this cast throw.
        target.account_exit = Utils.castView(view, R.id.account_exit,

                "field 'account_exit'", TextView.class);

        viewSource5 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

    }

    @Override

    public void unbind() {

        // target is cleared first, so a second call fails the null check and throws.
        final SettingFragment target = this.target;

        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");

        }

        this.target = null;

        target.toolbar = null;

        target.mySecurityIndex = null;

        target.update = null;

        target.clearCache = null;

        target.about = null;

        target.phone = null;

        target.account_exit = null;

        // The listeners capture target, so they are removed to stop the views from keeping the
        // fragment reachable.
        viewSource.setOnClickListener(null);

        viewSource = null;

        viewSource1.setOnClickListener(null);

        viewSource1 = null;

        viewSource2.setOnClickListener(null);

        viewSource2 = null;

        viewSource3.setOnClickListener(null);

        viewSource3 = null;

        viewSource4.setOnClickListener(null);

        viewSource4 = null;

        viewSource5.setOnClickListener(null);

        viewSource5 = null;

    }

}
