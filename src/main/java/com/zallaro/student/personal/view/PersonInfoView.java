/*
 * A row widget showing a title, a content text and an optional image, filled from the XML
 * attributes infoContent, infoTitle and infoClickable. The attribute constructor inflates the
 * layout, finds the child views and reads the attributes. onFinishInflate applies them, and
 * setContent, setTitle and setColor change the content and title afterwards.
 */
package com.zallaro.student.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;

public class PersonInfoView extends LinearLayout {

	private CharSequence content;
	private CharSequence title;
	private TextView include_info_content;
	private TextView include_info_name;
	private ImageView include_info_image;
	private boolean isClickable;

	/**
	 * Does not inflate the layout, so the child view fields stay null for views built this way.
	 */
	public PersonInfoView(Context context) {
		super(context);
	}

	public void setContent(CharSequence content) {
		include_info_content.setText(content);
	}

	public void setTitle(CharSequence title) {
		include_info_name.setText(title);
	}

	public void setColor(int color) {
		include_info_content.setTextColor(color);
	}

	public PersonInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_person_info, this, true);
		include_info_content = (TextView) findViewById(R.id.include_info_content);
		include_info_name = (TextView) findViewById(R.id.include_info_name);
		include_info_image = (ImageView) findViewById(R.id.include_info_image);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalInfoView);
		content = a.getText(R.styleable.PersonalInfoView_infoContent);
		title = a.getText(R.styleable.PersonalInfoView_infoTitle);
		isClickable = a.getBoolean(R.styleable.PersonalInfoView_infoClickable, false);
		// The TypedArray is returned to its pool once all three values are read; it must not be
		// used after this.
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// getText returns null when the attribute is absent, and in that case the layout's own
		// text is kept.
		if (content != null) {
			include_info_content.setText(content);
		}
		if (title != null) {
			include_info_name.setText(title);
		}
		// When clickable, the image is shown and the selector drawable becomes the background.
		// Otherwise the image is removed from layout and the background is plain white.
		if (isClickable) {
			include_info_image.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.person_item_selector);
		} else {
			include_info_image.setVisibility(View.GONE);
			setBackgroundColor(Color.WHITE);
		}
	}

}
