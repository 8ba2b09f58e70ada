/*
 * Binds the views of a SettingFragment with Butter Knife helpers: the constructor looks up a
 * toolbar and six clickable rows in the source view, stores them in the fragment's fields, and
 * routes each row's clicks to the fragment's single onClick method. Click listeners are
 * DebouncingOnClickListener instances, which suppress rapid repeat clicks. The six clickable views
 * are also kept in this object's own fields so unbind can detach their listeners. unbind may run
 * only once after construction; it nulls the fragment's fields, removes the listeners and clears
 * the stored views.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;

public class SettingFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
     */
    private SettingFragment target;

    /**
     * Kept so unbind can remove the listener from this view after the fragment's own field has
     * been cleared.
     */
    private View viewMySecurityIndex;

    private View viewUpdate;

    private View viewClearCache;

    private View viewAbout;

    private View viewPhone;

    private View viewAccountExit;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {

        this.target = target;

        // findRequiredViewAsType throws if R.id.toolbar is missing or is not a Toolbar, so a
        // layout mismatch fails at bind time rather than later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);

        View view;

        // The description string goes into the error message if the view is absent; the found view
        // is then cast to ViewIndexImgFiledValuePointGo for the field, and kept uncast here for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.my_security_index, "field 'mySecurityIndex' and method 'onClick'");

        target.mySecurityIndex = Utils.castView(view, R.id.my_security_index,

                "field 'mySecurityIndex'", ViewIndexImgFiledValuePointGo.class);

        viewMySecurityIndex = view;

        // All six listeners call the same target.onClick, so the fragment must tell the rows apart
        // by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");

        target.update = Utils.castView(view, R.id.update,

                "field 'update'", ViewIndexImgFiledValuePointGo.class);

        viewUpdate = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.clearcache, "field 'clearCache' and method 'onClick'");

        target.clearCache = Utils.castView(view, R.id.clearcache,

                "field 'clearCache'", ViewIndexImgFiledValuePointGo.class);

        viewClearCache = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");

        target.about = Utils.castView(view, R.id.about,

                "field 'about'", ViewIndexImgFiledValuePointGo.class);

        viewAbout = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");

        target.phone = Utils.castView(view, R.id.phone,

                "field 'phone'", ViewIndexImgFiledValuePointGo.class);

        viewPhone = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.account_exit, "field 'account_exit' and method 'onClick'");

        // Unlike the other rows, account_exit is cast to TextView.
        target.account_exit = Utils.castView(view, R.id.account_exit,

                "field 'account_exit'", TextView.class);

        viewAccountExit = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onClick(v);

            }

        });

    }

    @Override

    public void unbind() {

        // Read into a local before this.target is cleared, so the fragment's fields can still be
        // nulled afterward.
        final SettingFragment target = this.target;

        // A null target means unbind already ran; a second call throws instead of touching the
        // views again.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");

        }

        this.target = null;

        // Nulling the fragment's view fields drops its references to the views.
        target.toolbar = null;

        target.mySecurityIndex = null;

        target.update = null;

        target.clearCache = null;

        target.about = null;

        target.phone = null;

        target.account_exit = null;

        // Removing each listener drops the reference that the anonymous listener holds back to the
        // fragment.
        viewMySecurityIndex.setOnClickListener(null);

        viewMySecurityIndex = null;

        viewUpdate.setOnClickListener(null);

        viewUpdate = null;

        viewClearCache.setOnClickListener(null);

        viewClearCache = null;

        viewAbout.setOnClickListener(null);

        viewAbout = null;

        viewPhone.setOnClickListener(null);

        viewPhone = null;

        viewAccountExit.setOnClickListener(null);

        viewAccountExit = null;

    }

}
