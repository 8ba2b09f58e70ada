/*
 * Binds the outline screen's toolbar, web view frame, apply bar and apply button, and sends
 * apply-button clicks to the activity's onViewClicked.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class RichTextActivity_ViewBinding implements Unbinder {
    private RichTextActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View applyView;

    public RichTextActivity_ViewBinding(final RichTextActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.addWebView = Utils.findRequiredViewAsType(source, R.id.add_web_view, "field 'addWebView'", FrameLayout.class);
        target.applyLayout = Utils.findRequiredViewAsType(source, R.id.apply_layout, "field 'applyLayout'", LinearLayout.class);
        View view;
        // The button is looked up once as a plain view, so the same view can be cast into the
        // field and given the click listener.
        view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyButton' and method 'onViewClicked'");
        target.applyButton = Utils.castView(view, R.id.apply_btn, "field 'applyButton'", Button.class);
        applyView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RichTextActivity target = this.target;
        // Throws on a second unbind, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.addWebView = null;
        target.applyLayout = null;
        target.applyButton = null;

        // Removes the listener, which holds the activity as target, and drops the view reference.
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
