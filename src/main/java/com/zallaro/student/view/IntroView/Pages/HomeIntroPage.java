/*
 * Builds one intro page from the intro_view_home layout, picking its background and title by the
 * type given to the constructor, and passes taps on the ok text to an optional OkClickListener.
 * The placement getters put the page beside its target: above it for type 4 and below it
 * otherwise, with no horizontal shift and a vertical shift equal to the constructor offset
 * negated.
 */
package com.zallaro.student.view.IntroView.Pages;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.view.IntroView.IntroPage;

public class HomeIntroPage implements IntroPage {
	private int type;
	private int offset;
	private OkClickListener listener;

	public HomeIntroPage(int type, int offset) {
		super();
		this.type = type;
		this.offset = offset;
	}

	public void setListener(OkClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.intro_view_home, null);
		LinearLayout bg_layout = (LinearLayout) contentView.findViewById(R.id.bg_layout);
		TextView title = (TextView) contentView.findViewById(R.id.title);
		TextView ok = (TextView) contentView.findViewById(R.id.ok_tv);
		// Only types 2 and 4 change the background and title; any other type keeps what the layout
		// itself defines.
		if (type == 2) {
			bg_layout.setBackgroundResource(R.drawable.intro_view);
			title.setText("新增艺术考级栏目\n在家即可报名考级");
		} else if (type == 4) {
			bg_layout.setBackgroundResource(R.drawable.intro_view_my);
			title.setText("点击“我的”进入我的考级聚集\n了跟我的考级有关的所有内容");
		}
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is read when the tap happens, so setListener works whether it is
				// called before or after createView.
				if (listener != null) {
					listener.onOkClick();
				}
			}
		});
		return contentView;
	}

	@Override
	public int getType() {
		// Always TYPE_BESIDE_TARGET, whatever type was passed to the constructor.
		return TYPE_BESIDE_TARGET;
	}

	@Override
	public int getGravity() {
		// Type 4 places the page above. Every other type places it below.
		return type == 4 ? Gravity.TOP : Gravity.BOTTOM;
	}

	@Override
	public int getOffsetX() {
		return 0;
	}

	@Override
	public int getOffsetY() {
		return -offset;
	}
	
	public interface OkClickListener {
		public void onOkClick();
	}
}
