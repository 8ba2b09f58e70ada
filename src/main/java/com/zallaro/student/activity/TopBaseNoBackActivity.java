/*
 * Provides a lighter title-bar base on BaseActivity. It always inflates the standard frame and
 * adds subclass layouts into its container. It has none of the saved-state layout choice, activity
 * registration, keyboard handling or favorite and chat helpers. Subclasses call super.onCreate
 * before setContentView, since the container is looked up there. setBackOn is the only method here
 * that shows the back button.
 */
package com.zallaro.student.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;

public class TopBaseNoBackActivity extends BaseActivity {

	FrameLayout containerView;

	public ImageView backButton;
	public TextView titleView;
	public TextView rightTextView;

	private void initView() {
		this.containerView = (FrameLayout) findViewById(R.id.activity_base_container);
		this.titleView = (TextView) findViewById(R.id.title_top_textView);
		this.rightTextView = (TextView) findViewById(R.id.tv_top_right);
		this.backButton = (ImageView) findViewById(R.id.back_btn);
	}

	public void setBackOn() {
		this.backButton.setVisibility(View.VISIBLE);
		// Clicks go to NoBackButtonListener, which receives this activity.
		this.backButton.setOnClickListener(new NoBackButtonListener(this));
	}
	
	public void setTopTitle(String title) {
		this.titleView.setText(title);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.setContentView installs the frame itself; the override below would try to add into
		// containerView, which is still null before initView.
		super.setContentView(R.layout.activity_base);
		initView();
	}

	@Override
	public void setContentView(int layout) {
	    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
	        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
	    // Each call adds another full-size child to the container instead of replacing what is
	    // there.
	    View contentView = LayoutInflater.from(this).inflate(layout, containerView, false);
		this.containerView.addView(contentView, frameParams);
	}

	@Override
	public void setContentView(View view) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.containerView.addView(view, layoutParams);
	}
}
