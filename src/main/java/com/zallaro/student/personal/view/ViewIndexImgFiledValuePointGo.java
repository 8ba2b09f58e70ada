/*
 * Shows one horizontal row with a title, an optional icon, a value text with a hint, a status
 * label and a line image. The two-argument constructor inflates the row's layout into this
 * LinearLayout, finds the child views and reads the title, icon and hint from the XML attributes.
 * onFinishInflate then applies those values. After that, updateCoupon drives the status label,
 * while setValue, getValue and setLine change the value text and the line's visibility.
 */
package com.zallaro.student.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.util.DensityUtil2;

public class ViewIndexImgFiledValuePointGo extends LinearLayout{
    private TextView titleView;
    private TextView valueView;
    private ImageView lineView;
    private View dividerView;
    private TextView statusView;

    /**
     * Read from the XML attributes in the constructor and applied later in onFinishInflate; each
     * stays null when its attribute is absent, and then nothing is set.
     */
    private CharSequence title;
    private Drawable icon;
    private CharSequence hint;

    public ViewIndexImgFiledValuePointGo(Context context) {
        super(context);
    }

    public ViewIndexImgFiledValuePointGo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Passing this with attachToRoot true makes the inflated views children of this layout,
        // which is why the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(2130903183, this, true);
        // 13 dp of left padding, converted to pixels for the screen density; the other three sides
        // get no padding.
        setPadding(DensityUtil2.dip2px(context, 13.0F), 0, 0, 0);
        setOrientation(HORIZONTAL);

        statusView = (TextView) findViewById(R.id.tv_status);
        titleView = (TextView) findViewById(R.id.tv_list_title);
        valueView = (TextView) findViewById(R.id.tv_list_value);
        dividerView = findViewById(R.id.view_divider);
        lineView = (ImageView) findViewById(R.id.iv_line);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.IndexImgFiledValuePointGo);
        // The values must be read out of the TypedArray before recycle below, because the array
        // must not be used after it is recycled.
        title = typedArray.getText(R.styleable.IndexImgFiledValuePointGo_fieldText);
        icon = typedArray.getDrawable(R.styleable.IndexImgFiledValuePointGo_fieldIcon);
        hint = typedArray.getText(R.styleable.IndexImgFiledValuePointGo_fieldHint);
        typedArray.recycle();

    }

    /**
     * Always makes the status label visible. A new coupon takes precedence over the count.
     * Otherwise the count sets the text: 3 gives "3张可用", and 0 gives empty text, so the label
     * stays visible but blank.
     */
    public void updateCoupon(boolean hasNewCoupon, int availableCount){
        statusView.setVisibility(VISIBLE);

        if (hasNewCoupon){
            statusView.setText("新优惠券");
            statusView.setTextColor(Color.parseColor("#f5782b"));

            Drawable left = getResources().getDrawable(2130837994);
            statusView.setCompoundDrawablesWithIntrinsicBounds(left,null,null,null);
        }else{
            if(availableCount == 0){
                statusView.setText("");
            }else{
                statusView.setText(availableCount+"张可用");
            }

            statusView.setTextColor(Color.parseColor("#f5782b"));
            // Clears any left drawable a previous new-coupon call set, so the icon does not linger
            // next to the count text.
            statusView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public TextView getValueTextView() {
        return valueView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This local variable shadows the titleView field; both look up the same id.
        TextView titleView = (TextView) findViewById(R.id.tv_list_title);
        if (title != null) {
            titleView.setText(title);
        }
        if (hint != null) {
            valueView.setHint(hint);
        }
        ImageView iconView = (ImageView) findViewById(R.id.iv_icon);
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon);
        } else {
            // GONE rather than INVISIBLE, so a row without an icon keeps no empty space for it.
            iconView.setVisibility(GONE);
        }
    }

    public void setLine(boolean showLine) {
        lineView.setVisibility(showLine ? VISIBLE : GONE);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
