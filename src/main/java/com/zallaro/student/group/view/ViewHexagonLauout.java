/*
 * Arranges HexagonView children in a honeycomb around the center: index 0 in the middle, 1 above,
 * 2 and 3 upper and lower right, 4 below, 5 and 6 lower and upper left. After the normal layout
 * pass, every item is sized from the layout's width, and the layout's own height is reset to fit
 * three stacked items. Each child is cast to HexagonView, so every child must be one. Children
 * past index 6 are resized but get no position.
 */
package com.zallaro.student.group.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallaro.student.util.DensityUtil;
import com.zallaro.student.util.LogUtil;

public class ViewHexagonLauout extends RelativeLayout {

	int padding = 0;

	public ViewHexagonLauout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadPadding();
	}

	public ViewHexagonLauout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadPadding();
	}

	public ViewHexagonLauout(Context context) {
		super(context);
		loadPadding();
	}

	private void loadPadding() {
		padding = DensityUtil.dp2px(getContext(), 5);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// All sizes derive from the width, so nothing is done before the layout has one.
		if(getWidth() == 0){
			return;
		}

		// Passes where the bounds did not change keep the earlier sizes and positions.
		if (!changed) {
			return;
		}

		Point center = new Point(getWidth() / 2, getHeight() / 2);
		// Example: width 1000 and padding 15 give (1000 - 2*0.866*15)/2.5, which truncates to 389,
		// and an item height of 336.
		int itemWidth = (int) ((getWidth() - 2 * Math.sqrt(3) / 2 * padding) / 2.5);
		LogUtil.print(getWidth(), itemWidth);
		int itemHeight = (int) (Math.sqrt(3) / 2 * itemWidth);
		
        // Three item heights in the middle column plus two padding gaps; with the numbers above,
        // about 1010.6 + 30, truncated to 1040.
        int mHeight = (int) (itemWidth * Math.sqrt(3) / 2 * 3 + padding * 2);
        
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = mHeight;
		setLayoutParams(lp);
		requestLayout();
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			HexagonView hexagonView = (HexagonView) getChildAt(i);
			lp = hexagonView.getLayoutParams();
			lp.width = itemWidth;
			lp.height = itemHeight;
			switch (i) {
			case 0:
				ViewCompat.d(hexagonView, center.x - itemWidth / 2);
				ViewCompat.e(hexagonView, center.y - itemHeight / 2);
				break;
			case 1:
				ViewCompat.d(hexagonView, center.x - itemWidth / 2);
				ViewCompat.e(hexagonView, center.y - itemHeight * 3 / 2
						- padding);
				break;
			case 2:
				ViewCompat.d(hexagonView,
						(int) (center.x + itemWidth / 4 + padding
								* Math.sqrt(3) / 2));
				ViewCompat.e(hexagonView, center.y - padding / 2 - itemHeight);
				break;
			case 3:
				ViewCompat.d(hexagonView,
						(int) (center.x + itemWidth / 4 + padding
								* Math.sqrt(3) / 2));
				ViewCompat.e(hexagonView, center.y + padding / 2);
				break;
			case 4:
				ViewCompat.d(hexagonView, center.x - itemWidth / 2);
				ViewCompat.e(hexagonView, center.y + itemHeight / 2 + padding);
				break;
			case 5:
				ViewCompat.d(hexagonView,
						(int) (center.x - itemWidth - itemWidth / 2 + itemWidth
								/ 4 - padding * Math.sqrt(3) / 2));
				ViewCompat.e(hexagonView, center.y + padding / 2);
				break;
			case 6:
				ViewCompat.d(hexagonView,
						(int) (center.x - itemWidth - itemWidth / 2 + itemWidth
								/ 4 - padding * Math.sqrt(3) / 2));
				ViewCompat.e(hexagonView, center.y - padding / 2 - itemHeight);
				break;

			default:
				break;
			}
			hexagonView.setLayoutParams(lp);
			hexagonView.requestLayout();
		}
	}
}
