/*
 * Shows either a text label with an icon or an image, one at a time, inside a FrameLayout. It can
 * be built from code with text and a pixel size, or from XML attributes; both paths end in
 * initViews, which starts with the text shown. loadImage and loadImageCrop switch to the image and
 * hand loading to ImageUtils at that size. setClickCallback routes taps on each child to its own
 * callback method.
 */
package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

/**
 * Description: 文字按钮与图片的切换
 */
public class PicConversionButton extends FrameLayout {

    private TextView textView;

    private SimpleDraweeView imageView;

    private int imageHeight;

    private int imageWidth;

    private String text;

    private ClickCallback clickCallback;

    /**
     * width and height are pixels and become the image's exact layout size.
     */
    public PicConversionButton(Context context, String text, int width, int height) {
        super(context);
        this.text = text;
        this.imageWidth = width;
        this.imageHeight = height;
        initViews();
    }

    public PicConversionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicConversionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // In the layout editor nothing is read or built, so the view stays empty there.
        if (isInEditMode()) {
            return;
        }
        // Attributes are read by raw index, which must match the PicConversionButton styleable's
        // order. Sizes are pixels, with 80 px as the default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PicConversionButton);
        text = typedArray.getString(0);
        imageWidth = (int) typedArray.getDimension(2, 80);
        imageHeight = (int) typedArray.getDimension(1, 80);
        typedArray.recycle();
        // 初始化view
        initViews();
    }

    private void initViews() {
        textView = new TextView(getContext());
        Drawable drawable = getResources().getDrawable(R.drawable.add_green_icon);
        // setCompoundDrawables draws with the drawable's own bounds. Without setBounds the icon
        // would have empty bounds and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 8));
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.colorAccent));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView);
        imageView = new SimpleDraweeView(getContext());
        // The image is sized exactly, while the text keeps FrameLayout's default wrap-content
        // params.
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
        imageView.setLayoutParams(layoutParams);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setPlaceholderImage(R.color.placeholderImage)
                .build();
        imageView.setHierarchy(hierarchy);
        // Starts hidden, so the text label is what first appears.
        imageView.setVisibility(GONE);
        addView(imageView);
    }

    public void showImage() {
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
    }

    public void showText() {
        textView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
    }

    /**
     * Until this is called, neither child has a click listener. The stored callback is read at
     * click time, so passing null later turns taps into no-ops.
     */
    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PicConversionButton.this.clickCallback != null) {
                    PicConversionButton.this.clickCallback.onTextClick();
                }
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PicConversionButton.this.clickCallback != null) {
                    PicConversionButton.this.clickCallback.onImageClick();
                }
            }
        });
    }

    public interface ClickCallback {
        void onTextClick();

        void onImageClick();
    }

    /**
     * Switches to the image before loading, so the placeholder color shows until the image
     * arrives.
     */
    public void loadImage(String picPath) {
        showImage();
        ImageUtils.loadResizedImage(imageView, picPath, imageWidth, imageHeight);
    }

    /**
     * Same switch as loadImage, but loads through ImageUtils.loadLocalImage at the same size.
     */
    public void loadImageCrop(String picPath) {
        showImage();
        ImageUtils.loadLocalImage(imageView, picPath, imageWidth, imageHeight);
    }
}
