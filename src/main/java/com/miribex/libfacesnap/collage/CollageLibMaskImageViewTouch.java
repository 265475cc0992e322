/*
 * Extends the library's mask image view with per-cell edit state for a collage: whether an image
 * is loaded, mirror flags, rotation, filter choice and strength, and adjustment parameters. Until
 * an image is set, touches are consumed, and a finger lift is reported to a listener with the
 * cell's index from getIndex so a photo can be requested. reset clears the image, mirror, rotation
 * and adjustment state.
 */
package com.miribex.libfacesnap.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import app.config.ProbabilityConfig;

import org.obvivex.syscollage.LibMaskImageViewTouch;

public class CollageLibMaskImageViewTouch extends LibMaskImageViewTouch {

	private boolean hasImage = false;

	private boolean sampleBitmapFlag = false;

	private boolean hMirrorIsCorrect = true;

	private boolean vMirrorIsCorrect = true;
	
	private float curRotation = 0f;

	private int filterTypeIndex = 0;
	/**
	 * Filter strength, starting at 100; no range is enforced here.
	 */
	private int filterTypeProgress = 100;
	private ProbabilityConfig adjustParams = new ProbabilityConfig();
	private RequestAddBitmapListener requestAddBitmapListener;
	public CollageLibMaskImageViewTouch(Context context) {
		super(context);
	}

	public CollageLibMaskImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void reset() {
		super.reset();

		// Nulled rather than rebuilt; getmAdjustParams creates a fresh ProbabilityConfig on the
		// next request.
		adjustParams = null;

		hasImage = false;

		sampleBitmapFlag = false;

		hMirrorIsCorrect = true;
		vMirrorIsCorrect = true;

		curRotation = 0f;
	}
	public boolean isHMirrorIsCorrect() {
		return hMirrorIsCorrect;
	}
	public boolean isHasImage() {
		return hasImage;
	}

	public boolean isSampleBitmapFlag() {
		return sampleBitmapFlag;
	}

	public boolean isVMirrorIsCorrect() {
		return vMirrorIsCorrect;
	}
	public float getCurRotation() {
		return curRotation;
	}

	public int getFilterTypeIndex() {
		return filterTypeIndex;
	}

	public int getFilterTypeProgress() {
		return filterTypeProgress;
	}

	public ProbabilityConfig getmAdjustParams() {
		// Recreated on demand after reset, so callers never receive null.
		if (adjustParams == null) {
			adjustParams = new ProbabilityConfig();
		}
		return adjustParams;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.i("SquareMaker", "onTouchEvent");
		// With an image loaded, touches go to the library view's own handling.
		if (hasImage) return super.onTouchEvent(event);

		// A tap on an empty cell asks for a photo for it.
		if (event.getAction() == MotionEvent.ACTION_UP && requestAddBitmapListener != null) {
			requestAddBitmapListener.onRequestAddBitmap(getIndex());
		}
		// Returning true for ACTION_DOWN as well is what makes the following ACTION_UP arrive
		// here.
		return true;
	}

	public void setCurRotation(float curRotation) {
		this.curRotation = curRotation;
	}

	public void setFilterTypeIndex(int filterTypeIndex) {
		this.filterTypeIndex = filterTypeIndex;
	}

	public void setFilterTypeProgress(int filterTypeProgress) {
		this.filterTypeProgress = filterTypeProgress;
	}

	public void setHMirrorIsCorrect(boolean horizontalMirrorState) {
		this.hMirrorIsCorrect = horizontalMirrorState;
	}

	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}


	public void setRequestAddBitmapListener(RequestAddBitmapListener listener) {
		this.requestAddBitmapListener = listener;
	}

	public void setSampleBitmapFlag(boolean sampleBitmapFlag) {
		this.sampleBitmapFlag = sampleBitmapFlag;
	}

	/////////请求添加图片reqAddBitmap/////////
	public interface RequestAddBitmapListener{
		void onRequestAddBitmap(int index);
	}


	public void setVMirrorIsCorrect(boolean bol) {
		this.vMirrorIsCorrect = bol;

	}


}
