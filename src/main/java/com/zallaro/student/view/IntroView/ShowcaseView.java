/*
 * Draws a full-screen guide overlay over an activity: a dimmed layer with a cleared hole and a
 * dashed white rounded border around a target view, an optional arrow drawable, and inflated hint
 * layouts placed around the target. Callers chain setters after create(), then show() adds the
 * view to the decor view, waiting for the target's first layout if it has no size yet. Each onDraw
 * recomputes the target centre and radius, and the arrow and layout placement both use them. The
 * first touch maps id-bearing hint views to rectangles, so later taps reach listeners registered
 * by id.
 */
package com.zallaro.student.view.IntroView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ShowcaseView extends View implements View.OnTouchListener {

	private Activity activity;
	private View target;
	private Drawable indicator;

	private float targetCenterX;
	private float targetCenterY;
	/**
	 * Recomputed on every draw as 7/12 of the target's larger side; the arrow and the hint layouts
	 * are spaced out from the centre by this distance.
	 */
	private float targetRadius;
	private float cornerRadius;
	private int indicatorGravity;
	private List<View> layouts = new ArrayList<View>();
	private List<Integer> layoutGravities = new ArrayList<Integer>();
	private int overlayColor;

	// 高亮部分的边缘颜色
	private int highlightColor;

	// ghost-view 布局到空余区域的间隔(padding)
	private int contentPadding;
	private Paint overlayPaint;
	private Paint clearPaint;
	private Paint strokePaint;

	// 空出的矩形框，即包围高亮区域且有点边框效果的矩形区域与视图四周的间隔
	private float roundRectPadding;
	// 挖空的高亮区域矩形与视图四周的间隔，这块区域里根本没有高亮区域，全是背景色
	private float clearRectPadding;

	/**
	 * A new bitmap is allocated on each draw; dismiss recycles the latest one.
	 */
	Bitmap overlayBitmap;
	/**
	 * Maps each id-bearing view's rectangle, in the hint layouts' own coordinates, to its id;
	 * onTouch fills it once and dismiss empties it.
	 */
	private HashMap<Rect, Integer> viewRects = new HashMap<Rect, Integer>();
	/**
	 * When true, an ACTION_UP that no id listener handles dismisses the overlay.
	 */
	private boolean dismissible;

	private HashMap<Integer, OnClickListener> clickListeners = new HashMap<Integer, OnClickListener>();

	/**
	 * Gap between the target circle and the arrow, added to a fixed 10 px.
	 */
	private float indicatorOffset = 10;

	private ShowcaseView(Context context) {
		super(context);
	}

	/**
	 * @param activity
	 *            - 附加到的activity
	 * @return
	 */
	public static ShowcaseView create(Activity activity) {
		// The activity must be set here because addLayout inflates with it and show() attaches to
		// its window. Being clickable makes the overlay consume touches, so they do not reach the
		// screen underneath.
		ShowcaseView showcaseView = new ShowcaseView(activity);
		showcaseView.activity = activity;
		showcaseView.setClickable(true);
		return showcaseView;
	}

	/**
	 * @param target
	 *            - 照亮的视图
	 * @return
	 */
	public ShowcaseView setTarget(View target) {
		this.target = target;
		return this;
	}

	private void updateTargetMetrics() {
		// Uses measured size and window position, so the target must already be laid out.
		int w = target.getMeasuredWidth();
		int h = target.getMeasuredHeight();

		int[] location = { 0, 0 };
		target.getLocationInWindow(location);
		// Integer arithmetic: w=120, h=60 gives centre x = left + 60 and radius (120*14/2)/12 =
		// 70.
		this.targetCenterX = location[0] + w / 2;
		this.targetCenterY = location[1] + h / 2;
		// 7/12 of the larger side
		if (w > h) {
			this.targetRadius = (w * 14 / 2) / 12;
		} else {
			this.targetRadius = (h * 14 / 2) / 12;
		}
	}

	/**
	 * @param indicator
	 *            - 箭头
	 * @param gravity
	 *            - 箭头的位置，相对于照亮区域上下左右
	 * @return
	 */
	public ShowcaseView setIndicator(Drawable indicator, int gravity) {
		this.indicator = indicator;
		this.indicatorGravity = gravity;
		return this;
	}

	/**
	 * @param layout
	 *            - ghost-view 的布局资源
	 * @param gravity
	 *            - ghost-view 相对于照亮区域的位置
	 * @return
	 */
	public ShowcaseView addLayout(int layout, int gravity) {
		// Each hint is wrapped in a LinearLayout that is measured to the full display size with
		// centred content. drawLayouts later moves the hint by shrinking or growing that wrapper's
		// bounds.
		View view_layout = LayoutInflater.from(this.activity).inflate(layout, null);
		LinearLayout linearLayout = new LinearLayout(this.activity);
		linearLayout.addView(view_layout);
		linearLayout.setGravity(Gravity.CENTER);

		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect bounds = new Rect();
		bounds.set(0, 0, dm.widthPixels, dm.heightPixels);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY);
		linearLayout.measure(widthSpec, heightSpec);
		this.layouts.add(linearLayout);
		this.layoutGravities.add(gravity);
		return this;
	}

	/**
	 * @param dp
	 *            - 提示框与照亮区域的padding
	 * @return
	 */
	public ShowcaseView setContentPadding(int dp) {
		// Stored as given; drawLayouts adds it directly to targetRadius when placing hints.
		this.contentPadding = dp;
		return this;
	}

	/**
	 * @param indicatorOffset
	 *            - 箭头与照亮区域的padding
	 * @return
	 */
	public ShowcaseView setIndicatorOffset(float indicatorOffset) {
		this.indicatorOffset = indicatorOffset;
		return this;
	}

	/**
	 * @param roundRectPadding
	 *            - 空出的矩形框，即包围高亮区域且有点边框效果的矩形区域与视图四周的间隔
	 * @return
	 */
	public ShowcaseView setRoundRectPadding(float roundRectPadding) {
		this.roundRectPadding = roundRectPadding;
		return this;
	}

	/**
	 * @param clearRectPadding
	 *            - 挖空的高亮区域矩形与视图四周的间隔，这块区域里根本没有高亮区域，全是背景色
	 * @return
	 */
	public ShowcaseView setClearRectPadding(float clearRectPadding) {
		this.clearRectPadding = clearRectPadding;
		return this;
	}

	/**
	 * @param cornerRadius
	 *            - 高亮区域边框矩形的圆角大小
	 * @return
	 */
	public ShowcaseView setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		return this;
	}

	/**
	 * @param overlayColor
	 *            - 背景色
	 * @return
	 */
	public ShowcaseView setOverlayColor(int overlayColor) {
		this.overlayColor = overlayColor;
		return this;
	}

	/**
	 * Show the ShowcaseView
	 */
	public void show() {
		// The paints are created here, and setShowcase uses them while drawing, so show() must run
		// before the view is drawn.
		overlayPaint = new Paint();
		strokePaint = new Paint();
		clearPaint = new Paint();
		if (target != null) {
			// Zero width or height means the target has not been laid out yet. Attaching is then
			// deferred to the first global layout, and the listener removes itself so this runs
			// once. With a null target nothing is attached.
			if (target.getWidth() == 0 || target.getHeight() == 0) {
				target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						invalidate();
						addToDecorView();
						target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
			} else {
				invalidate();
				addToDecorView();
			}
		}
		setOnTouchListener(this);
	}

	private void addToDecorView() {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		decorView.addView(this);
	}

	/**
	 * Hide the ShowcaseView
	 */
	public void dismiss() {
		// All hint layouts and listeners are dropped, so a reused instance needs them added again.
		this.layouts.clear();
		this.layoutGravities.clear();
		this.clickListeners.clear();
		this.viewRects.clear();
		this.dismissible = false;
		if (overlayBitmap != null) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		decorView.removeView(this);
	}

	/**
	 * offsetX and offsetY shift the arrow from the target centre; they start at 0.
	 */
	private float offsetX = 0;
	private float extraOffsetX = 0;
	private float offsetY = 0;
	private float extraOffsetY = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		// The overlay is drawn first so the arrow and hints paint on top of it.
		if (target != null) {
			// draw overlay with the highlighted target
			setShowcase(canvas);
			// draw indicator
			drawIndicator(canvas);
			// draw ghost-view
			drawLayouts(canvas);
		}
		super.onDraw(canvas);
	}

	private void drawIndicator(Canvas canvas) {
		if (indicator != null) {
			switch (indicatorGravity) {
			// The arrow's right edge sits at the centre x and its bottom edge sits
			// radius+indicatorOffset+10 above the centre. With centre y 500, radius 70, offset 10
			// and height 40, it spans y 370 to 420.
			case Gravity.TOP:
				// Render Top
				indicator.setBounds((int) (targetCenterX + offsetX - indicator.getMinimumWidth()),
						(int) (targetCenterY + offsetY - targetRadius - indicator.getMinimumHeight() - indicatorOffset - 10),
						(int) (targetCenterX + offsetX),
						(int) (targetCenterY + offsetY - targetRadius - indicatorOffset - 10));
				break;
			case Gravity.BOTTOM:
				// Render bottom
				indicator.setBounds((int) (targetCenterX + offsetX - indicator.getMinimumWidth()),
						(int) (targetCenterY + offsetY + targetRadius + indicatorOffset + 10),
						(int) (targetCenterX + offsetX),
						(int) (targetCenterY + offsetY + targetRadius + indicator.getMinimumHeight() + indicatorOffset
								+ 10));
				break;
			// Mirrors TOP horizontally: the right edge sits radius+indicatorOffset+10 left of the
			// centre and the bottom edge sits at the centre y.
			case Gravity.START: {
				// Render start
				indicator.setBounds(
						(int) (targetCenterX + offsetX - targetRadius - indicator.getMinimumWidth() - indicatorOffset
								- 10),
						(int) (targetCenterY + offsetY - indicator.getMinimumHeight()),
						(int) (targetCenterX + offsetX - targetRadius - indicatorOffset - 10),
						(int) (targetCenterY + offsetY));
				break;
			}
			case Gravity.END:
				// Render end
				indicator.setBounds(
						(int) (targetCenterX + offsetX + targetRadius + indicatorOffset + 10),
						(int) (targetCenterY + offsetY - indicator.getMinimumHeight()),
						(int) (targetCenterX + offsetX + targetRadius + indicator.getMinimumWidth() + indicatorOffset
								+ 10),
						(int) (targetCenterY + offsetY));
				break;
			}
			// For any other gravity, bounds are not set here, so the drawable draws at whatever
			// bounds it already had.
			indicator.draw(canvas);
		}
	}

	private void drawLayouts(Canvas canvas) {
		if (this.layouts.size() != 0) {
			for (int i = 0; i < this.layouts.size(); i++) {
				// The wrapper centres its child, so changing the wrapper's laid-out height or
				// width moves the child's centre to half that size.
				float offsetHeight = this.layouts.get(i).getMeasuredHeight() / 2;
				float offsetWidth = this.layouts.get(i).getMeasuredWidth() / 2;
				switch (this.layoutGravities.get(i)) {
				case Gravity.TOP: {
					// The height becomes 2*centreY - 4*(radius+padding), so the child's centre
					// lands 2*(radius+padding) above the target centre. With centre 500, radius 70
					// and padding 10, it lands at 340.
					float y = this.targetCenterY - offsetHeight
							- (this.targetRadius + this.contentPadding) * 2.0f;
					this.layouts.get(i).layout(0, 0, this.layouts.get(i).getMeasuredWidth(),
							(int) (this.layouts.get(i).getMeasuredHeight() + y * 2));
					break;
				}
				case Gravity.BOTTOM: {
					// The height becomes 2*centreY + 4*(radius+padding), so the child's centre
					// lands 2*(radius+padding) below the target; 500, 70 and 10 give 660.
					float y = this.layouts.get(i).getMeasuredHeight() / 2 - this.targetCenterY
							- (this.targetRadius + this.contentPadding) * 2.0f;
					this.layouts.get(i).layout(0, 0, this.layouts.get(i).getMeasuredWidth(),
							(int) (this.layouts.get(i).getMeasuredHeight() - y * 2));
					break;
				}
				case Gravity.START: {
					// The height 2*centreY - childHeight puts the child's bottom edge on the
					// target's centre y, and the width puts its centre at centreX/2 - radius -
					// padding.
					float y = this.targetCenterY - offsetHeight;
					float hChild = ((ViewGroup) this.layouts.get(i)).getChildAt(0).getMeasuredHeight();
					this.layouts.get(i).layout(0, 0,
							(int) (this.targetCenterX - this.targetRadius * 2 - this.contentPadding * 2),
							(int) (this.layouts.get(i).getMeasuredHeight() - hChild + y * 2));
					break;
				}
				case Gravity.END: {
					float y = this.targetCenterY - offsetHeight;
					float hChild = ((ViewGroup) this.layouts.get(i)).getChildAt(0).getMeasuredHeight();
					// The width becomes 2*centreX + 4*(radius+padding) + childWidth, which puts
					// the child's left edge 2*(radius+padding) right of the centre; the vertical
					// placement matches START.
					float x = offsetWidth - this.targetCenterX - (this.targetRadius + this.contentPadding) * 2.0f;
					float wChild = ((ViewGroup) this.layouts.get(i)).getChildAt(0).getMeasuredWidth();
					this.layouts.get(i).layout(0, 0, (int) (this.layouts.get(i).getMeasuredWidth() - x * 2 + wChild),
							(int) (this.layouts.get(i).getMeasuredHeight() - hChild + y * 2));
					break;
				}
				default: {
					// Unknown gravities leave the hint centred on the whole screen.
					this.layouts.get(i).layout(0, 0, this.layouts.get(i).getMeasuredWidth(),
							this.layouts.get(i).getMeasuredHeight());
					break;
				}
				}
				this.layouts.get(i).draw(canvas);
			}
		}
	}

	/**
	 * A leaf yields itself. A group adds itself before each child's subtree, so a group with
	 * leaves a and b yields [group, a, group, b], and an empty group yields nothing.
	 */
	private ArrayList<View> collectViews(View view) {
		ArrayList<View> viewList;
		if (!(view instanceof ViewGroup)) {
			viewList = new ArrayList<View>();
			viewList.add(view);
		} else {
			viewList = new ArrayList<View>();
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				ArrayList<View> viewArrayList = new ArrayList<View>();
				viewArrayList.add(view);
				viewArrayList.addAll(collectViews(child));
				viewList.addAll(viewArrayList);
			}
		}
		return viewList;
	}

	@SuppressWarnings("deprecation")
	private void setShowcase(Canvas canvas) {
		updateTargetMetrics();
		// Skips drawing only when both dimensions are non-positive.
		if (canvas.getWidth() <= 0 && canvas.getHeight() <= 0) {
			return;
		}
		overlayBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas overlayCanvas = new Canvas(overlayBitmap);
		overlayPaint.setColor(overlayColor);
		overlayPaint.setAntiAlias(true);
		// The stroke colour set from highlightColor is replaced by the white set below.
		clearPaint.setColor(this.getResources().getColor(android.R.color.transparent));
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clearPaint.setAntiAlias(true);
		strokePaint.setColor(highlightColor);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		strokePaint.setAntiAlias(true);
		// The whole bitmap is filled first, then the dashed border is stroked roundRectPadding
		// outside the target. Last, a CLEAR pass empties the rectangle at clearRectPadding so the
		// screen shows through. Because the clear runs last, a clearRectPadding at least as large
		// as roundRectPadding erases the border.
		overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), overlayPaint);
		Rect selectRect = new Rect();
		target.getGlobalVisibleRect(selectRect);
		RectF rectF = new RectF(selectRect.left - roundRectPadding, selectRect.top - roundRectPadding,
				selectRect.right + roundRectPadding, selectRect.bottom + roundRectPadding);
		// Dashes are 4 dp on and 2 dp off, with 1 dp width set below.
		DashPathEffect fx = new DashPathEffect(
				new float[] { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
						this.getResources().getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								2, this.getResources().getDisplayMetrics()) },
				0);
		strokePaint.setPathEffect(fx);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				this.getResources().getDisplayMetrics()));
		overlayCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
		RectF clearRectF = new RectF(selectRect.left - clearRectPadding, selectRect.top - clearRectPadding,
				selectRect.right + clearRectPadding, selectRect.bottom + clearRectPadding);
		overlayCanvas.drawRect(clearRectF, clearPaint);
		canvas.drawBitmap(overlayBitmap, 0, 0, new Paint());
	}

	/**
	 * Only one listener is kept per id; a later call for the same id replaces the earlier one.
	 */
	public void setViewClickListener(int id, OnClickListener listener) {
		this.clickListeners.put(id, listener);
	}

	private int getAbsoluteLeft(View myView) {
		// Sums left offsets up the parent chain and stops at the view whose parent is the root,
		// without adding the root's own offset. A null view gives 0.
		return myView == null ? 0 : (myView.getParent() == myView.getRootView() ? myView.getLeft()
				: myView.getLeft() + getAbsoluteLeft((View) myView.getParent()));
	}

	private int getAbsoluteTop(View myView) {
		return myView == null ? 0 : (myView.getParent() == myView.getRootView() ? myView.getTop()
				: myView.getTop() + getAbsoluteTop((View) myView.getParent()));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The map is built on the first touch, after drawLayouts has laid the hints out, and is
		// not rebuilt until dismiss. Views whose id is not positive are skipped.
		if (this.viewRects.isEmpty()) {
			Iterator<View> itView = this.layouts.iterator();
			while (itView.hasNext()) {
				ArrayList<View> viewList = collectViews(itView.next());
				for (View view : viewList) {
					Rect rect = new Rect();
					rect.set(this.getAbsoluteLeft(view), this.getAbsoluteTop(view),
							this.getAbsoluteLeft(view) + view.getMeasuredWidth(),
							this.getAbsoluteTop(view) + view.getMeasuredHeight());
					if (view.getId() > 0) {
						this.viewRects.put(rect, view.getId());
					}
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();
			Object[] keys = this.viewRects.keySet().toArray();
			// HashMap order is unspecified, so when rectangles overlap, for example a group and
			// its child both with ids, either one may win.
			for (int i = 0; i < this.viewRects.size(); i++) {
				Rect rect = (Rect) keys[i];
				if (rect.contains((int) x, (int) y)) {
					int viewId = this.viewRects.get(rect);
					if (this.clickListeners.get(viewId) != null) {
						// The listener receives this overlay, not the tapped hint view.
						this.clickListeners.get(viewId).onClick(v);
						return true;
					}
				}
			}
			if (dismissible) {
				dismiss();
				return true;
			}
		}
		// Returning false lets the clickable view's own touch handling consume the event.
		return false;
	}
}
