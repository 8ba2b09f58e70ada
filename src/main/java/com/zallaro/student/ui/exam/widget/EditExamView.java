/*
 * A vertical input row whose content is fixed once, at construction, by the viewType attribute.
 * The constructors read the styled attributes and then build a title plus one kind of input: an
 * EditText (plain, phone, non-editable or email), a picture button optionally preceded by a yes/no
 * pair, or a two-checkbox pair. Every later getter and setter acts only on the views that type
 * built. Each one null-checks the others, so a call that does not fit the type does nothing or
 * returns a default.
 */
package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;

/**
 * 自定义编辑框Layout
 */
public class EditExamView extends LinearLayout {

    private String hint;

    private String title;

    /**
     * Picks the content built by initViews: 1 plain text, 2 picture, 3 checkbox pair, 4 phone, 5
     * non-editable text, 6 email. The default is 1; any other value leaves only the title.
     */
    private int viewType;

    /**
     * Zero, the default, means no length filter for type 1 and an 11-character limit for type 4.
     */
    private int maxLength;

    /**
     * Non-null only for types 1, 4, 5 and 6. getEditValue, setEditText and setTextChangeListener
     * depend on it.
     */
    private EditText editText;

    /**
     * Defaults to true, which formats the title through the edit_exam_must string and renders it
     * as HTML.
     */
    private boolean required;

    private String picText;

    /**
     * Read with getDimension, so this is in pixels, and the default of 80 is 80 px rather than 80
     * dp.
     */
    private int picHeight;

    private int picWidth;


    /**
     * Read only by type 2, where it adds a yes/no checkbox pair above the picture button.
     */
    private boolean hasSexChoice;

    /**
     * Set only for type 3; getSex and setSexCheck read this pair, not the local pair built for
     * type 2.
     */
    private CheckBox manCheckBox;

    private CheckBox womanCheckBox;

    private TextView titleView;

    /**
     * Created only for type 2; the picture methods below do nothing while it is null.
     */
    private PicConversionButton picButton;

    /**
     * Read when a type 2 checkbox is clicked, so it may be set after construction.
     */
    private OnPicCheckListener picCheckListener;

    public EditExamView(Context context) {
        this(context, null);
    }

    public EditExamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditExamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    public void setOnPicCheckListener(OnPicCheckListener picCheckListener) {
        this.picCheckListener = picCheckListener;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by raw index into the EditViewExam styleable, so each index must stay in
        // step with that styleable's attribute order. recycle must follow the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditViewExam);
        title = typedArray.getString(2);
        hint = typedArray.getString(0);
        viewType = typedArray.getInt(1, 1);
        maxLength = typedArray.getInt(5, 0);
        required = typedArray.getBoolean(3, true);
        picHeight = (int) typedArray.getDimension(6, 80);
        picWidth = (int) typedArray.getDimension(7, 80);
        picText = typedArray.getString(8);
        hasSexChoice = typedArray.getBoolean(4, false);
        typedArray.recycle();
        // 根据类型，初始化view
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        //标题
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(Color.parseColor("#c8c8c8"));
        if (required) {
            titleView.setText(Html.fromHtml(String.format(
                    context.getString(R.string.edit_exam_must),
                    title)));
        } else {
            titleView.setText(title);
        }
        addView(titleView);
        switch (viewType) {
            case 1: {
                // Inflated without a parent, so the layout's root layout attributes are dropped
                // and addView applies this LinearLayout's default params instead.
                editText = (EditText) LayoutInflater.from(context).inflate(R.layout.edit_exam_view_edit, null);
                editText.setHint(hint);
                // A positive maxLength, e.g. 20, caps input at 20 characters and keeps the
                // layout's input type. Otherwise plain text input is set with no cap.
                if (maxLength > 0) {
                    InputFilter[] filters = new InputFilter[]{
                            new InputFilter.LengthFilter(maxLength)
                    };
                    editText.setFilters(filters);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                addView(editText);
            }
            break;
            case 2: {
                // The picture button gets full width and a 14 dp top margin. Its text and pixel
                // size come from the picText, picWidth and picHeight attributes.
                picButton = new PicConversionButton(context, picText, picWidth, picHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtils.dp2px(context, 14);
                picButton.setLayoutParams(layoutParams);
                // The yes/no boxes below are locals. getSex and setSexCheck never see them; their
                // choice reaches callers only through picCheckListener. "有" starts checked, so the
                // picture starts visible.
                if (hasSexChoice) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_exam_view_radio, null);
                    final CheckBox manBox = (CheckBox) linearLayout.findViewById(R.id.man_checkbox);
                    manBox.setText("有");
                    manBox.setChecked(true);
                    final CheckBox womanBox = (CheckBox) linearLayout.findViewById(R.id.woman_checkbox);
                    womanBox.setText("无");
                    // Also fires on programmatic checks. womanBox becoming checked hides the
                    // picture; becoming unchecked shows it again.
                    womanBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                picButton.setVisibility(GONE);
                            } else {
                                picButton.setVisibility(VISIBLE);
                            }

                        }
                    });
                    manBox.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CheckBox toggles itself before onClick runs. Forcing both states
                            // here keeps exactly one box checked even when the already-checked box
                            // is tapped.
                            manBox.setChecked(true);
                            womanBox.setChecked(false);
                            picButton.setVisibility(VISIBLE);
                            if (picCheckListener != null) {
                                // Reports 0 for the "有" box and 1 for the "无" box.
                                picCheckListener.onPicCheck(0, manBox);
                            }
                        }
                    });
                    womanBox.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            womanBox.setChecked(true);
                            manBox.setChecked(false);
                            picButton.setVisibility(GONE);
                            if (picCheckListener != null) {
                                picCheckListener.onPicCheck(1, womanBox);
                            }
                        }
                    });
                    // Added before picButton, so the pair sits above the picture.
                    addView(linearLayout);
                }
                addView(picButton);
            }
            break;
            case 3: {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_exam_view_radio, null);
                manCheckBox = (CheckBox) linearLayout.findViewById(R.id.man_checkbox);
                womanCheckBox = (CheckBox) linearLayout.findViewById(R.id.woman_checkbox);
                // The same forced exclusivity as in type 2, but these boxes are stored in fields.
                // This lets getSex read them and setSexCheck set them.
                manCheckBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manCheckBox.setChecked(true);
                        womanCheckBox.setChecked(false);
                    }
                });
                womanCheckBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        womanCheckBox.setChecked(true);
                        manCheckBox.setChecked(false);
                    }
                });
                addView(linearLayout);
            }
            break;
            case 4: {
                editText = (EditText) LayoutInflater.from(context).inflate(R.layout.edit_exam_view_edit, null);
                // Phone input with a default cap of 11 characters when maxLength is 0, e.g. a
                // phone number typed past 11 digits is cut off by the filter.
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setHint(hint);
                if (maxLength > 0) {
                    InputFilter[] filters = new InputFilter[]{
                            new InputFilter.LengthFilter(maxLength)
                    };
                    editText.setFilters(filters);
                } else {
                    InputFilter[] filters = new InputFilter[]{
                            new InputFilter.LengthFilter(11)
                    };
                    editText.setFilters(filters);
                }
                editText.setSingleLine();
                addView(editText);
            }
            break;
            case 5: {
                editText = (EditText) LayoutInflater.from(context).inflate(R.layout.edit_exam_view_edit, null);
                // No keyboard and no focus, so the user cannot type here; its text is set from
                // code, e.g. through setEditText.
                editText.setInputType(InputType.TYPE_NULL);
                editText.setHint(hint);
                editText.setSingleLine();
                editText.setFocusable(false);
                addView(editText);
            }
            break;
            case 6: {
                editText = (EditText) LayoutInflater.from(context).inflate(R.layout.edit_exam_view_edit, null);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                editText.setHint(hint);
                editText.setSingleLine();
                addView(editText);
            }
            break;
        }
    }

    /**
     * Null for types 2 and 3 and for any unknown type.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * An empty or null path is ignored. Otherwise the button switches to its image and loads it
     * through loadImageCrop.
     */
    public void showPicBitmap(String picUrl) {
        if (picButton != null && !TextUtils.isEmpty(picUrl)) {
            picButton.loadImageCrop(picUrl);
        }
    }

    /**
     * Like showPicBitmap, but loads through loadImage, which uses ImageUtils.loadResizedImage.
     */
    public void showPicUrl(String picUrl) {
        if (picButton != null && !TextUtils.isEmpty(picUrl)) {
            picButton.loadImage(picUrl);
        }
    }

    public void showTextButton() {
        if (picButton != null) {
            picButton.showText();
        }
    }

    public void setPicClickCallback(PicConversionButton.ClickCallback callback) {
        if (picButton != null) {
            picButton.setClickCallback(callback);
        }
    }

    /**
     * Trims surrounding whitespace, e.g. "  abc " gives "abc". Returns "" when the type built no
     * EditText.
     */
    public String getEditValue() {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    /**
     * Returns 1 for the first box, 2 for the second, and 0 when neither is checked or the type is
     * not 3. The first box wins if both are checked.
     */
    public int getSex() {
        if (manCheckBox != null && womanCheckBox != null) {
            if (manCheckBox.isChecked()) {
                return 1;
            } else if (womanCheckBox.isChecked()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Each call adds another watcher, so calling twice reports every change twice. The watcher
     * also fires for text set through setEditText, and it passes the full text after each edit.
     */
    public void setTextChangeListener(final OnTextChangeListener listener) {
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        listener.onTextChanged(s.toString());
                    }
                }
            });
        }
    }

    public void setEditText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Only the displayed title changes; the title field keeps the attribute value, and required
     * still decides the formatting.
     */
    public void setTitle(String title) {
        if (required) {
            titleView.setText(Html.fromHtml(String.format(
                    getContext().getString(R.string.edit_exam_must),
                    title)));
        } else {
            titleView.setText(title);
        }
    }

    /**
     * 1 checks the first box, 2 the second, and any other value clears both. setChecked does not
     * run the click listeners, so nothing else reacts.
     */
    public void setSexCheck(int sex) {
        if (manCheckBox != null && womanCheckBox != null) {
            if (sex == 1) {
                manCheckBox.setChecked(true);
                womanCheckBox.setChecked(false);
            } else if (sex == 2) {
                womanCheckBox.setChecked(true);
                manCheckBox.setChecked(false);
            } else {
                manCheckBox.setChecked(false);
                womanCheckBox.setChecked(false);
            }
        }
    }

    public interface OnPicCheckListener {
        void onPicCheck(int checkVal, CompoundButton checkBox);
    }

    public interface OnTextChangeListener {
        void onTextChanged(String data);
    }
}
