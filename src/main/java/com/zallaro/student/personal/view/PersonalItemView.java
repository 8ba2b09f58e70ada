/*
 * A row widget whose label and icon come from the itemText and itemIcon XML attributes. The
 * attribute constructor inflates the row layout into this view and reads the attributes.
 * onFinishInflate, which runs once inflation from XML is done, sets them on the child views.
 */
package com.zallaro.student.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;

/**
 * 描述: 个人中心每行的view定义<br/>
 */
public class PersonalItemView extends LinearLayout {

	private CharSequence content;
	private Drawable drawable;

	public PersonalItemView(Context context) {
		super(context);
	}

	public PersonalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_normal_row, this, true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView);
		content = a.getText(R.styleable.PersonalItemView_itemText);
		drawable = a.getDrawable(R.styleable.PersonalItemView_itemIcon);
		// Values are read before recycling, since the TypedArray must not be used afterwards.
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		TextView mWidgetRowLabel = (TextView) findViewById(R.id.mWidgetRowLabel);
		// An absent attribute leaves content or drawable null, so the layout's own label or icon
		// is kept.
		if (content != null) {
			mWidgetRowLabel.setText(content);
		}
		ImageView mWidgetRowIconImg = (ImageView) findViewById(R.id.mWidgetRowIconImg);
		if (drawable != null) {
			mWidgetRowIconImg.setImageDrawable(drawable);
		}
	}

}
