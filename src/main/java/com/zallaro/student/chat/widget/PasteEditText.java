/*
 * EditText that empties itself whenever its text begins with the marker "EASEMOBIMG", checked on
 * every text change. It also intercepts the paste menu action and refuses it when there is no
 * clipboard service or no clipboard text. Every other menu item, and any paste that gets past
 * those checks, goes to the standard EditText handling.
 */
package com.zallaro.student.chat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class PasteEditText extends EditText {
    private Context context;

    public PasteEditText(Context context) {
        super(context);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Runs on every edit, typed or pasted, so the marker check also covers text that arrives
     * through setText.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        // text changed
        if (!TextUtils.isEmpty(text) && text.toString().startsWith("EASEMOBIMG")) {
            // setText("") re-enters onTextChanged with empty text, which fails the isEmpty test,
            // so the recursion stops after one level.
            this.setText("");
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // paste from clipboard
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Returning false reports the paste as not handled, so nothing is inserted when the
            // clipboard service or its text is null.
            if (clipboard == null || clipboard.getText() == null) {
                return false;
            }
            if (clipboard.getText().toString().startsWith("EASEMOBIMG")) {
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
