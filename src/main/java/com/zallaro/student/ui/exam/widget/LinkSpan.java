package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallaro.student.utils.AppUtils;

/**
 * Clickable phone number inside a text: a tap opens the dialer with the number. The text needs a
 * LinkMovementMethod for taps to arrive.
 */
public class LinkSpan extends ClickableSpan {

    private Context context;
    private String phone;

    public LinkSpan(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.callPhone(phone, context);
    }

    /**
     * Left empty so the link gets no underline or default link color; the color comes from the
     * spans set next to it.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
