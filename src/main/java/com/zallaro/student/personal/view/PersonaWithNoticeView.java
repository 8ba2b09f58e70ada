/*
 * A row widget with a text, an icon and a notice image that callers toggle with showImageNotice
 * and hideImageNotice. The text and icon come from the noticeText and noticeIcon XML attributes.
 * They are read in the attribute constructor and applied in onFinishInflate.
 */
package com.zallaro.student.personal.view;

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

public class PersonaWithNoticeView extends LinearLayout {

	private CharSequence content;
	private ImageView noticeImage;
	private Drawable drawable;

	public PersonaWithNoticeView(Context context) {
		super(context);
	}

	public void showImageNotice() {
		noticeImage.setVisibility(View.VISIBLE);
	}

	public void hideImageNotice() {
		noticeImage.setVisibility(View.GONE);
	}

	public PersonaWithNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.include_person_message, this, true);
		// Found right after inflating so that showImageNotice and hideImageNotice can work on it.
		noticeImage = (ImageView) findViewById(R.id.item_person_msgnum);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonaWithNoticeView);
		content = a.getText(R.styleable.PersonaWithNoticeView_noticeText);
		drawable = a.getDrawable(R.styleable.PersonaWithNoticeView_noticeIcon);
		// Both values are copied out before the TypedArray goes back to its pool.
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		TextView custom_person_content = (TextView) findViewById(R.id.custom_person_content);
		// A missing attribute gives null, which leaves the layout's default text or icon in place.
		if (content != null) {
			custom_person_content.setText(content);
		}
		ImageView custom_person_imageview = (ImageView) findViewById(R.id.custom_person_imageview);
		if (drawable != null) {
			custom_person_imageview.setImageDrawable(drawable);
		}
	}

}
