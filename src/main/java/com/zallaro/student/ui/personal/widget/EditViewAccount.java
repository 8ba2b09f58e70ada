/*
 * A composite input row inflated from a layout and set by XML attributes into one of three forms:
 * numeric code entry with a send-code card, password entry with a show/hide checkbox, or numeric
 * phone entry. The constructor reads the attributes once and then initView inflates the children
 * and wires the focus and checkbox listeners. The focus listener shares the underline's layout
 * params and the icon field, retinting both on each focus change. Callers then read or set the
 * text, toggle password visibility, and drive the code card's countdown through updateCodeButton
 * and setOnClickCallbackListener.
 */
package com.zallaro.student.ui.personal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EditViewAccount extends LinearLayout {

    /**
     * 标题
     */
    private String titleText;
    /**
     * 提示语
     */
    private String hintText;

    /**
     * 编辑模式  1为验证码 2为密码  3为手机号
     */
    private int inputMode;
    /**
     * 图标
     */
    private Drawable icon;

    /**
     * Stays null when the view runs in the layout editor; only getEditTextString guards against
     * that.
     */
    private EditText editText;

    private CheckBox checkBox;

    private TextView codeText;

    private CardView cardView;

    private ClickCallback clickCallback;

    public EditViewAccount(Context context) {
        this(context, null);
    }

    public EditViewAccount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditViewAccount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // In the layout editor nothing is read or inflated, so every child view field stays null.
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet,
                    R.styleable.EditViewAccount);
            // An unset mode defaults to 2, the password layout.
            inputMode = ta.getInt(R.styleable.EditViewAccount_accountInputMode, 2);
            titleText = ta.getString(R.styleable.EditViewAccount_accountTitle);
            hintText = ta.getString(R.styleable.EditViewAccount_accountHint);
            icon = ta.getDrawable(R.styleable.EditViewAccount_accountIcon);
            // All values are copied out first, because a TypedArray cannot be read after it is
            // recycled.
            ta.recycle();
            initView(context);
        }
    }

    public void setOnClickCallbackListener(ClickCallback clickCallbackListener){
        // cardView exists only after initView ran, so in the layout editor the callback is
        // silently not registered.
        if(cardView!=null){
            clickCallback = clickCallbackListener;
            // Only the first click in each 2-second window passes: clicks at 0 s, 1 s and 2.5 s
            // deliver the ones at 0 s and 2.5 s.
            RxView.clicks(cardView)
                    .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击1次
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            if(clickCallback!=null){
                                clickCallback.onClick();
                            }
                        }
                    });
        }
    }

    private void initView(Context context) {

        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search its new children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.editview_account, this, true);

        this.setOrientation(VERTICAL);
        final TextView titleView = (TextView) view.findViewById(R.id.title);
        editText = (EditText) view.findViewById(R.id.edit);
        final View lineView = view.findViewById(R.id.line);
        // The cast needs the line's parent in the layout to be a FrameLayout; the params object is
        // kept and mutated by the focus listener.
        final FrameLayout.LayoutParams lineParams=(FrameLayout.LayoutParams) lineView.getLayoutParams();
        checkBox = (CheckBox) view.findViewById(R.id.check);
        codeText = (TextView) view.findViewById(R.id.code_tv);
        cardView = (CardView) view.findViewById(R.id.card_view);
        FrameLayout buttonFrame = (FrameLayout) view.findViewById(R.id.button_frame);


        // Mode 2 shows only the checkbox; a mode other than 1, 2 or 3 leaves the visibilities from
        // the layout file.
        if(inputMode==2){
            checkBox.setVisibility(VISIBLE);
            cardView.setVisibility(GONE);
        }else if(inputMode==1){
            // Code mode: digits only, at most 10 characters, with the send-code card shown and the
            // button frame pushed down by 2dp.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            cardView.setVisibility(VISIBLE);
            checkBox.setVisibility(GONE);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            LinearLayout.LayoutParams buttonframeParm = (LinearLayout.LayoutParams) buttonFrame.getLayoutParams();
            buttonframeParm.setMargins(0, DensityUtils.dp2px(getContext(),2), 0, 0);
        }else if(inputMode==3){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Phone mode: digits only, at most 11 characters, with no checkbox or card.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            checkBox.setVisibility(GONE);
            cardView.setVisibility(GONE);
        }

        // An icon replaces the title text; it starts grey to match the unfocused underline.
        if (icon != null) {
            titleView.setText("");
            icon = ImageUtils.tintDrawable(icon, ColorStateList.valueOf(Color.parseColor("#AAAAAA")));
            // setCompoundDrawables uses the drawable's own bounds, so without this the icon would
            // draw at zero size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            titleView.setCompoundDrawables(icon, null, null, null);
        } else {
            titleView.setText(titleText);
            titleView.setCompoundDrawables(null, null, null, null);
        }

        editText.setHint(hintText);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused: a 2dp green underline and green icon; unfocused: a 1dp light grey
                // underline and grey icon. The icon field is replaced by each new tinted result.
                if(hasFocus){
                    lineParams.height=DensityUtils.dp2px(getContext(), 2);
                    lineView.setLayoutParams(lineParams);
                    lineView.setBackgroundColor(Color.parseColor("#52CC76"));

                    if (icon != null) {
                        icon = ImageUtils.tintDrawable(icon, ColorStateList.valueOf(Color.parseColor("#52CC76")));
                        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                        titleView.setCompoundDrawables(icon, null, null, null);
                    }
                }else{
                    lineParams.height=DensityUtils.dp2px(getContext(), 1);
                    lineView.setLayoutParams(lineParams);
                    lineView.setBackgroundColor(Color.parseColor("#DADADA"));

                    if (icon != null) {
                        icon = ImageUtils.tintDrawable(icon, ColorStateList.valueOf(Color.parseColor("#AAAAAA")));
                        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                        titleView.setCompoundDrawables(icon, null, null, null);
                    }
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked means the password is shown as plain text.
                if (!isChecked) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                editText.postInvalidate();
                CharSequence text = editText.getText();
                // Changing the transformation can move the cursor, so it is put back at the end of
                // the text; the cast holds because an EditText's text is editable.
                Selection.setSelection((Spannable) text, text.length());

            }
        });
    }

    public String getEditTextString() {
        // Returns the trimmed text, or an empty string when no child views were inflated.
        return editText != null ? editText.getText().toString().trim() : "";
    }

    public void setAppendEdit(String text){
        // Clearing and then appending leaves the cursor after the new text, unlike a plain
        // setText.
        editText.setText("");
        editText.append(text);
    }

    public void setPassVisible(boolean isVisible){
        // setChecked fires the checkbox listener, which switches the transformation even when the
        // checkbox is hidden.
        checkBox.setChecked(isVisible);
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * When not ready, ms is shown in whole seconds by integer division, e.g. 59500 ms gives 59,
     * and the string is parsed as HTML so it may carry markup.
     */
    public void updateCodeButton(boolean isReady, long ms){
        if(isReady){
            codeText.setText(getResources().getString(R.string.login_get_captcha));
            cardView.setClickable(true);
        }else{
            codeText.setText(Html.fromHtml(String.format(getResources().getString(R.string.login_getcode_retry), ms/1000)));
            // A non-clickable view does not turn taps into clicks, so no click reaches the
            // callback during the countdown.
            cardView.setClickable(false);
        }
    }

    public interface ClickCallback{
        void onClick();
    }
}
