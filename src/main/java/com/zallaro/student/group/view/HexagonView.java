/*
 * Draws a hexagon with flat top and bottom edges, sized from the view's width, and overlays an
 * optional bitmap clipped to that shape plus a line of text, ignoring touches outside it. Each
 * onDraw recomputes the geometry from the current size, builds the outline path, paints the bitmap
 * through a shader and then the text. It then hands the same six vertices to a HexagonHitTester,
 * which onTouchEvent consults. XML attributes supply text, text size, text color and fill color,
 * and setItemBitmap swaps the image and asks for a redraw.
 */
package com.zallaro.student.group.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.zallaro.student.R;
import com.zallaro.student.group.vo.Theme;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation") public class HexagonView extends View {

	private final String tag = this.getClass().getSimpleName();

	private float sideX;
	private float offsetY;
	private float marginY;
	private int radius;
	private int width;
	private int height;

	private OnHexagonClickListener clickListener;
	private int fillColor;
	private Paint fillPaint;
	private String text = "";
	private int textColor;
	private Paint textPaint;
	private int textSize = -1;

	private Theme.ItemBitmap  itemBitmap;

	List<PointF> points;
	HexagonHitTester shapeHelper;

	boolean enabled = false;

	Animation scaleUp;
	Animation scaleDown;

	ShapeDrawable shapeDrawable;
	
	public HexagonView(Context context) {
		super(context);
	}

	public HexagonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indexes 0 to 3 are read as text, size, text color and fill color; an absent size stays
		// -1, which onDraw takes as a request to choose one. An absent text comes back as null,
		// which onDraw checks.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HexagonView);
		this.text = a.getString(0);
		this.textSize = a.getDimensionPixelSize(1, -1);
		this.textColor = a.getColor(2, 0x00000000);
		this.fillColor = a.getColor(3, 0x000000);
		a.recycle();
		
		scaleDown = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleDown.setDuration(30);
		scaleDown.setFillAfter(true);
		scaleUp = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleUp.setDuration(30);
		scaleUp.setFillAfter(true);
	}

	/**
	 * Scales uniformly so the shorter side matches its target dimension, starting the source
	 * region at destx or desty and running it to the far edge. Example: a 400x200 bitmap into
	 * 100x100 gives destx = (400 - 100*200/100)/2 = 100 and scale 0.5, so 300x200 source pixels
	 * become 150x100. Returns null if createBitmap throws.
	 */
	public static Bitmap scaleCropBitmap(Bitmap bitmap,int width, int height){
		  int w = bitmap.getWidth(); // 得到图片的宽，高
		  int h = bitmap.getHeight();
		  float destx=0;
		  float desty=0;
		  float sx=0;
		  float sy=0;
		  Bitmap resizeBmp=null;

		  Matrix matrix = new Matrix();

		  if(w > h){ //从中间剪切
		  destx = (w- width*h/height)/2;
		  desty = 0;
		   sx = height/(float)h;
		   sy =  height/(float)h;
		  }else if(w<h){ //从中间剪切
		  destx = 0;
		  desty = (h - height*w/width)/2;
		   sx = width/(float)w;
		   sy = width/(float)w;
		  }else{ //相等
		  destx = 0;
		  desty = 0;
		  sx = width/(float)w;
		  sy = width/(float)w;
		  }
		  matrix.postScale(sx, sy);
		  try{
			  resizeBmp = Bitmap.createBitmap(bitmap, (int)destx, (int)desty, (int)(w-destx), (int)(h-desty), matrix, true);
		  }catch(Exception ex){
			  ex.printStackTrace();
		  }
		  return resizeBmp;
		  }
	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.width = getWidth();
		this.height = getHeight();
		// Example: a 200x200 view gives radius 100, sideX 50 and offsetY about 86.6, so the shape
		// is about 173.2 tall and marginY about 13.4 centers it vertically, with points touching
		// the left and right edges.
		this.radius = this.width / 2;
		sideX = (float) (this.radius * Math.sin(Math.PI / 6));
		offsetY = (float) (this.radius * Math.cos(Math.PI / 6));
		marginY = height - offsetY * 2;
		marginY = marginY / 2;

		if (fillPaint == null) {
			fillPaint = new Paint();
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Style.FILL);
			fillPaint.setColor(fillColor);
			// Alpha is set after the color and overrides it, so the fill path is drawn fully
			// transparent.
			fillPaint.setAlpha(0);
		} else {
			fillPaint.setStyle(Style.FILL);
			fillPaint.setColor(fillColor);
			fillPaint.setAlpha(0);
		}

		// Paint and size are fixed on the first draw only. With no size given, no bitmap yields
		// the smaller side minus 120, or 20 if that falls below 5; a bitmap yields 24.
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(textColor);
			if (textSize == -1) {
				if(itemBitmap == null){
					textSize = width >= height ? height - 120 : width - 120;
					if (textSize < 5) {
						textSize = 20;
					}
				}else{
					textSize = 24;
				}
			}
			textPaint.setTextSize(textSize);
			textPaint.setTextAlign(Align.CENTER);
		}

		Path path = new Path();
		path.moveTo(width, height / 2);
		path.lineTo(width - sideX, height - marginY);
		path.lineTo(width - sideX - radius, height - marginY);
		path.lineTo(0, height / 2);
		path.lineTo(sideX, marginY);
		path.lineTo(width - sideX, marginY);
		path.close();
		canvas.drawPath(path, fillPaint);
		
	if(this.itemBitmap != null){
		Bitmap bitmap = this.itemBitmap.getBitmap(getContext());
		// Passing width and height as the shape's standard size maps path coordinates one to one
		// onto the bounds set below.
		shapeDrawable = new ShapeDrawable(new PathShape(path, width, height));
		try{
		 // If this throws (for example on a null cropped bitmap), the bitmap is skipped. The text and
		 // hit-test points are still refreshed on this pass.
		 BitmapShader bitmapShader = new BitmapShader(scaleCropBitmap(bitmap, width, height),  TileMode.REPEAT, TileMode.REPEAT);
		 shapeDrawable.getPaint().setShader(bitmapShader);
		 shapeDrawable.setBounds(0, 0, width, height);
		 shapeDrawable.draw(canvas);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
		if(text != null){ //在绘制完成的图片基础上绘制文字
			FontMetrics fontMetrics = textPaint.getFontMetrics();
			float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
			// With a bitmap the baseline sits 3 px above the hexagon's bottom edge; otherwise the
			// text is centered vertically using the font's full height.
			if(this.itemBitmap != null){
				canvas.drawText(text, width / 2, 
						marginY + offsetY * 2 - 3, textPaint);
			}else{
				float y = height - (height - fontTotalHeight) / 2 - fontMetrics.bottom;
				canvas.drawText(text, width / 2, 
						y, textPaint);
			}
		}

		// The vertices repeat the path and are rebuilt each draw, so the hit test follows size
		// changes.
		if (points == null) {
			points = new ArrayList<PointF>();
		} else {
			points.clear();
		}

		PointF p = new PointF();
		p.set(width, height / 2);
		points.add(p);
		p = new PointF();
		p.set(width - sideX, height - marginY);
		points.add(p);
		p = new PointF();
		p.set(width - sideX - radius, height - marginY);
		points.add(p);
		p = new PointF();
		p.set(0, height / 2);
		points.add(p);
		p = new PointF();
		p.set(sideX, marginY);
		points.add(p);
		p = new PointF();
		p.set(width - sideX, marginY);
		points.add(p);

		shapeHelper = HexagonHitTester.create();
		shapeHelper.setPoints(points);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Before the first draw shapeHelper is null, so the exception is caught and the touch
		// refused; touches outside the hexagon also return false and are not consumed.
		try {
			if (shapeHelper.contains(event.getX(), event.getY())) {
				return super.onTouchEvent(event);
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void setItemBitmap(Theme.ItemBitmap itemBitmap) {
		this.itemBitmap = itemBitmap;
		
		 Bitmap bitmap = this.itemBitmap.getBitmap(getContext());
		 invalidate();
	}

	public void setOnHexagonClickListener(OnHexagonClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
