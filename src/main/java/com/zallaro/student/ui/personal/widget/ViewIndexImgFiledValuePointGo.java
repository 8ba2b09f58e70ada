/*
 * A horizontal row for the personal section that shows an optional icon, a field label, a value
 * with a hint, a point view, a trailing go view and a separator line. The two-argument constructor
 * inflates the layout, finds the children and reads label, icon and hint attributes;
 * onFinishInflate then applies them. After that, the setters toggle the go view and the line and
 * set or read the value. The one-argument constructor inflates nothing and leaves every view field
 * null.
 */
package com.zallaro.student.ui.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;

/**
 * 我的模块出现的自定义控件
 */
public class ViewIndexImgFiledValuePointGo extends LinearLayout{

    /**
     * 提示信息
     */
    private CharSequence hintText;
    /**
     * 字段名
     */
    private CharSequence filedText;

    /**
     * 图片资源
     */
    private Drawable icon;

    /**
     * 字段名
     */
    private TextView filedView;

    /**
     * 字段值
     */
    private TextView valueView;

    /**
     * 小点
     */
    private TextView pointView;

    private View goView;

    private ImageView lineView;

    public ViewIndexImgFiledValuePointGo(Context context) {
        super(context);
    }

    /**
     * 设置go是否可见
     *
     * @param flag
     */
    public void setGoVisible(boolean flag) {
        // INVISIBLE rather than GONE, so the go view keeps its space and the value column does not
        // shift.
        goView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置item的值
     *
     * @param value
     */
    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * 获取item的值
     *
     * @return
     */
    public String getValue() {
        // Returns the value text itself, never the hint; an empty string when no value was set.
        return valueView.getText().toString();
    }

    /**
     * 设置分隔线的可见性
     *
     * @param flag
     */
    public void setLine(boolean flag) {
        // GONE frees the line's space, unlike the go view.
        lineView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public TextView getValueTextView() {
        return valueView;
    }

    public ViewIndexImgFiledValuePointGo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.index_img_filed_value_point_go, this, true);
        // Replaces any padding given in XML with 16dp on the left only.
        this.setPadding(DensityUtils.dp2px(context, 16), 0, 0, 0);
        this.setOrientation(HORIZONTAL);
        pointView = (TextView) findViewById(R.id.index_point);
        filedView = (TextView) findViewById(R.id.index_filed);
        valueView = (TextView) findViewById(R.id.index_value);
        goView = findViewById(R.id.index_go);
        lineView = (ImageView) findViewById(R.id.line);

        // The values are only stored here and applied in onFinishInflate.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndexImgFiledValuePointGo);
        filedText = ta.getText(R.styleable.IndexImgFiledValuePointGo_fieldText);
        icon = ta.getDrawable(R.styleable.IndexImgFiledValuePointGo_fieldIcon);
        hintText = ta.getText(R.styleable.IndexImgFiledValuePointGo_fieldHint);

        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (filedText != null) {
            filedView.setText(filedText);
        }
        if (hintText != null) {
            valueView.setHint(hintText);
        }

        final ImageView iconView = (ImageView) findViewById(R.id.index_image);
        // Without an icon the image is GONE, so the label moves to the start of the row.
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
