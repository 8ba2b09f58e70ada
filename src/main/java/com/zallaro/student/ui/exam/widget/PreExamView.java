/*
 * A horizontal row showing a formatted title next to either text content or a certificate image,
 * chosen by the layoutType attribute. Type 1 inflates the text layout and type 2 the image layout;
 * any other value inflates nothing. setText and loadCertImage do nothing when the chosen layout
 * lacks their view.
 */
package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.utils.ImageLoader;

public class PreExamView extends LinearLayout {

    private String title;

    private String content;

    private TextView titleView;

    private TextView contentView;

    private SimpleDraweeView certView;

    private int layoutType;

    public PreExamView(Context context) {
        this(context, null);
    }

    public PreExamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreExamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read by raw index into the ExamPreView styleable; layoutType defaults to 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExamPreView);
        title = typedArray.getString(2);
        content = typedArray.getString(0);
        layoutType = typedArray.getInt(1, 1);
        typedArray.recycle();
        // 初始化
        initView(context);
    }

    private void initView(Context context) {
        if (layoutType == 1) {
            // Attached to this view, so findViewById below finds the inflated children directly.
            LayoutInflater.from(context).inflate(R.layout.exam_item_pre_textview, this, true);
            this.setOrientation(HORIZONTAL);
            this.setGravity(Gravity.TOP | Gravity.LEFT);
            titleView = (TextView) findViewById(R.id.title_tv);
            contentView = (TextView) findViewById(R.id.content_tv);
            // The title attribute is inserted into the pre_title format string.
            titleView.setText(String.format(getContext().getString(R.string.pre_title), title));
            // Empty content leaves whatever text the layout defines.
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        } else if (layoutType == 2) {
            LayoutInflater.from(context).inflate(R.layout.exam_item_pre_imageview, this, true);
            this.setOrientation(HORIZONTAL);
            this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView = (TextView) findViewById(R.id.title_tv);
            titleView.setText(String.format(getContext().getString(R.string.pre_title), title));
            certView = (SimpleDraweeView) findViewById(R.id.cert_sv);
        }
    }

    public void setText(String text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    public void loadCertImage(String url) {
        if (certView != null) {
            // Only the type 2 layout has certView; the image is loaded through ImageLoader with
            // fixed type and size arguments.
            ImageLoader.loadImageWithType(0, certView, url, 73, 50);
        }
    }
}
