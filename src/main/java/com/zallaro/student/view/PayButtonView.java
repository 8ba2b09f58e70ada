/*
 * A pay button built from an inflated layout. Its spinner, text, background and clickability
 * switch together between a busy look and an idle look, and loading records which of the two is
 * shown.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallaro.student.R;

public class PayButtonView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView payText;
    private boolean loading = false;

    LayoutInflater inflater;
    private View rootView;

    public PayButtonView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PayButtonView(final Context _context) {
        this(_context, null);
    }

    public PayButtonView(final Context _context, final AttributeSet _attrs) {
        this(_context, _attrs, 0);
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent and then added as the only child, so rootView is
        // the view whose background is swapped.
        rootView = inflater.inflate(R.layout.view_paybutton, null);
        addView(rootView);
        progressBar = rootView.findViewById(R.id.probar);
        payText = rootView.findViewById(R.id.text_pay);
    }

    public void setPayLoading(boolean payLoading) {
        // Acts only when the state changes, so repeated calls with the same value leave the view
        // untouched; while loading, the button ignores clicks.
        if (payLoading != loading) {
            loading = payLoading;
            if (loading) {
                progressBar.setVisibility(VISIBLE);
                setClickable(false);
                rootView.setBackgroundResource(R.drawable.btn_gray);
                payText.setText("支付中");
            } else {
                progressBar.setVisibility(GONE);
                setClickable(true);
                rootView.setBackgroundResource(R.drawable.btn_primary);
                payText.setText("去支付");
            }
        }
    }

    public void setText(String text) {
        // Hides the spinner and sets the text, but leaves loading and clickability as they are.
        progressBar.setVisibility(GONE);
        payText.setText(text);
    }
}
