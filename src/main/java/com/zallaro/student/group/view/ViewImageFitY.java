package com.zallaro.student.group.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The height follows the width by the image's aspect ratio.
 */
public class ViewImageFitY extends SimpleDraweeView {

	public ViewImageFitY(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewImageFitY(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewImageFitY(Context context) {
		super(context);
	}

	protected void adjustHeight() {
		RectF rectF = new RectF();
		getHierarchy().getActualImageBounds(rectF);
		// With no image bounds yet, the current height is kept.
		if (!(rectF.width() > 0)) {return;}
		float imageWidth = rectF.width();
		float imageHeight = rectF.height();
		// Example: a 600 px wide view with a 300x200 image gives a height of 400.
		int mHeight = (int) (this.getWidth() * imageHeight / imageWidth);
		 // a height of 1 means the image is not ready yet, check again later
		 if(imageHeight == 1){
			 this.postDelayed(new ShowRunnable(ViewImageFitY.this), 100);
		 }
		if(mHeight != this.getHeight()){
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = mHeight;
			// Posted so the params change is applied after the current layout pass.
			post(new HeightUpdater(ViewImageFitY.this, lp));
		}
		
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Runs on every layout pass, before super positions the content.
		adjustHeight();
		super.onLayout(changed, left, top, right, bottom);
	}
	
    @Override
    public void setImageDrawable(Drawable drawable){
    	super.setImageDrawable(drawable);
    }

	static class ShowRunnable implements Runnable {
		final ViewImageFitY view;

		ShowRunnable(ViewImageFitY view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.adjustHeight();
		}
	}

	static class HeightUpdater implements Runnable {
		final ViewImageFitY view;
		final ViewGroup.LayoutParams lp;

		HeightUpdater(ViewImageFitY view, ViewGroup.LayoutParams lp) {
			this.view = view;
			this.lp = lp;
		}

		@Override
		public void run() {
			view.setLayoutParams(lp);
		}
	}
	
	
}
