/*
 * A Path that also records the end point of every moveTo and quadTo and keeps a running bounding
 * box of those points, plus stroke width, cap and join values stored for callers. Quad control
 * points are left out of the box, and reset clears points and box together.
 */
package util.bitmap;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class PathBounds extends Path {
	private float strokeWidth = 30;
	private int cap = 1;
	private int join = 1;
	private final List<PointF> points = new ArrayList<>();
	/**
	 * -1 marks the minimums as unset until the first point; the maximums start at 0.
	 */
	float minX = -1;
	float minY = -1;
	float maxX = 0;
	float maxY = 0;

	/**
	 * Unlike moveTo and quadTo, a negative coordinate never lowers the minimum here.
	 */
	public void extendBounds(float x, float y) {
		if (x < minX && x >= 0) {
			minX = x;
		} else if (x > maxX) {
			maxX = x;
		}

		if (y < minY && y >= 0) {
			minY = y;
		} else if (y > maxY) {
			maxY = y;
		}
	}

	public int getJoin() {
		return join;
	}

	public int getCap() {
		return cap;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setJoin(int join) {
		this.join = join;
	}

	public void setCap(int cap) {
		this.cap = cap;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	@Override
	public void moveTo(float x, float y) {
		super.moveTo(x, y);
		// 记录位置
		points.add(new PointF(x, y));

		if (minX == -1) {
			minX = x;
		}
		if (minY == -1) {
			minY = y;
		}

		if (x < minX) {
			minX = x;
		} else if (x > maxX) {
			maxX = x;
		}

		if (y < minY) {
			minY = y;
		} else if (y > maxY) {
			maxY = y;
		}
	}

	@Override
	public void quadTo(float x1, float y1, float x2, float y2) {
		super.quadTo(x1, y1, x2, y2);

		points.add(new PointF(x2, y2));

		if (minX == -1) {
			minX = x2;
		}
		if (minY == -1) {
			minY = y2;
		}

		if (x2 < minX) {
			minX = x2;
		} else if (x2 > maxX) {
			maxX = x2;
		}

		if (y2 < minY) {
			minY = y2;
		} else if (y2 > maxY) {
			maxY = y2;
		}
	}

	@Override
	public void reset() {
		super.reset();
		points.clear();
		minX = -1;
		minY = -1;
		maxX = 0;
		maxY = 0;
	}
}
