/*
 * Describes a gradient image resource and turns it into a GradientDrawable on demand. Callers set
 * colours, gradient type and orientations first; createDrawable reads the current fields on each
 * call.
 */
package app.background2;

import android.graphics.drawable.GradientDrawable;

import org.obvivex.sysresource.resource.WBImageRes;

public class GradientRes extends WBImageRes {

	int gradientType = GradientDrawable.LINEAR_GRADIENT;
	int[] colors = new int[2];
	
	GradientDrawable.Orientation startOrientation;
	GradientDrawable.Orientation endOrientation;
	
	
	public GradientDrawable createDrawable(){
		// Passes the array as stored, so changing it after setColors alters later drawables; the
		// default is two zero colours.
		GradientDrawable gD = new GradientDrawable(startOrientation, colors);
		gD.setGradientType(gradientType);
		
		return gD;
	}

	public GradientDrawable.Orientation getStartOrientation() {
		return startOrientation;
	}
	
	public GradientDrawable.Orientation getEndOrientation() {
		return endOrientation;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public void setGradientType(int gradientType) {
		this.gradientType = gradientType;
	}

	public void setStartOrientation(GradientDrawable.Orientation orientation) {
		this.startOrientation = orientation;
	}
	
	public void setEndOrientation(GradientDrawable.Orientation orientation) {
		this.endOrientation = orientation;
	}

}
