/*
 * Draws an image view whose four corners are cut to transparent quarter-ellipses, with an optional
 * stroked border. Each draw renders the view into a fresh offscreen ARGB bitmap and erases the
 * corner regions there with a DST_OUT paint. It then draws the border if enabled and copies the
 * bitmap onto the real canvas. Corner radii come from the roundWidth and roundHeight attributes
 * when inflated from XML; otherwise they are 5 scaled by screen density.
 */
package com.miribex.libfacecollage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.miribex.libfacecollage.R;

public class RoundAngleImageView extends ImageView {

	/**
	 * Its opaque white, combined with DST_OUT, erases the pixels under each corner path; the
	 * colour itself never shows.
	 */
	private Paint cornerPaint;
	private Paint bitmapPaint;
	private Paint borderPaint;
	
	/**
	 * Corner radii in pixels; each corner's arc is drawn in an oval twice these sizes.
	 */
	private int cornerWidth = 5;
	private int cornerHeight = 5;

	private boolean hasBorder = false;

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs);
	}
	
	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}

	public RoundAngleImageView(Context context) {
		super(context);

		initAttributes(context, null);
	}


	private void drawBorder(Canvas canvas){
		canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path cornerPath = new Path();
		cornerPath.moveTo(0, getHeight() - cornerHeight);
		cornerPath.lineTo(0, getHeight());
		cornerPath.lineTo(cornerWidth, getHeight());
		RectF oval3 = new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2, getHeight());
		cornerPath.arcTo(oval3, 90, 90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}

	private void drawTopLeftCorner(Canvas canvas) {
		Path cornerPath = new Path();
		// The path goes from one radius down the left edge, through the view's corner, to one
		// radius along the top edge, then arcs back, enclosing only the area outside the rounded
		// corner; radii 10 give the region between (0,0) and the arc of the oval (0,0)-(20,20).
		cornerPath.moveTo(0, cornerHeight);
		cornerPath.lineTo(0, 0);
		cornerPath.lineTo(cornerWidth, 0);
		RectF oval3 = new RectF(0, 0, cornerWidth * 2, cornerHeight * 2);
		// Starting at -90 degrees (the oval's top) and sweeping -90 runs counter-clockwise to its
		// left point, which meets the path's start.
		cornerPath.arcTo(oval3, -90, -90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path cornerPath = new Path();
		cornerPath.moveTo(getWidth() - cornerWidth, getHeight());
		cornerPath.lineTo(getWidth(), getHeight());
		cornerPath.lineTo(getWidth(), getHeight() - cornerHeight);
		RectF oval3 = new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight());
		cornerPath.arcTo(oval3, 0, 90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path cornerPath = new Path();
		cornerPath.moveTo(getWidth(), cornerHeight);
		cornerPath.lineTo(getWidth(), 0);
		cornerPath.lineTo(getWidth() - cornerWidth, 0);
		RectF oval3 = new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), cornerHeight * 2);
		cornerPath.arcTo(oval3, -90, 90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}
	

	private void initAttributes(Context context, AttributeSet attrs){
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
			// A missing attribute keeps 5 as a raw pixel value, without the density scaling of the
			// other branch.
			this.cornerWidth = ta.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, cornerWidth);
			this.cornerHeight = ta.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, cornerHeight);
			ta.recycle();
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// The int is multiplied by a float and narrowed back to int, so a density of 1.5 gives
			// 7 px, not 7.5.
			cornerWidth *= dm.density;
			cornerHeight *= dm.density;
		}

		cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);

		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
		
		borderPaint = new Paint();
		borderPaint.setColor(0xFFff0000);
		// The stroke straddles the view's edge, so only about half of its 5 px width lands inside
		// the bitmap.
		borderPaint.setStrokeWidth(5);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setXfermode(null);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// DST_OUT clears pixels in this private bitmap, so the corners become transparent without
		// erasing what the parent already drew. Bitmap.createBitmap rejects a width or height of
		// zero, so an empty view is drawn directly.
		if (getWidth() <= 0 || getHeight() <= 0) {
			super.draw(canvas);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bitmap);
		super.draw(canvas2);

		drawTopLeftCorner(canvas2);
		drawTopRightCorner(canvas2);
		drawBottomLeftCorner(canvas2);
		drawBottomRightCorner(canvas2);

		// Drawn after the corners are erased, so the border's own square corners stay visible.
		if(hasBorder) drawBorder(canvas2);

		// With no transfer mode, the result blends over the parent's pixels with normal alpha.
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		// A new bitmap is allocated on every draw. A software canvas has copied it by now, so it
		// is freed; a hardware canvas only records it and draws it later, so it is kept.
		if (!canvas.isHardwareAccelerated()) bitmap.recycle();
	}

	
	/**
	 * 设置边框颜色
	 */
	public void setBorderColor(int borderColor) {
		// Only updates the paint; nothing is invalidated, so the colour shows at the next draw.
		if (borderPaint!=null) borderPaint.setColor(borderColor);
	}

	/**
	 * 设置是否显示边框
	 */
	public void setHasBorder(boolean hasBorder) {
		this.hasBorder = hasBorder;
		this.invalidate();
	}
	
}
