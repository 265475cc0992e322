/*
 * Loads each of the eight parts from the assets, tiles the four edge parts first and then draws
 * the four corners on top, so the corners cover where edges meet. Edge runs start and stop at the
 * left-top corner's size on all four sides, whatever size the other corners have.
 */
package border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import bitmap.BitmapLoader;

/**
 * Builds a frame bitmap from a BorderRes: the corners are drawn at the corners and each edge part
 * is repeated along its side between them. Missing parts are left out.
 */
public final class BorderBitmapMaker {
    private BorderBitmapMaker() {
    }

    public static Bitmap createBorderBitmap(Context context, int width, int height, BorderRes res) {
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Bitmap lt = load(context, res.getLeftTopPart());
        Bitmap rt = load(context, res.getRightTopPart());
        Bitmap lb = load(context, res.getLeftBottomPart());
        Bitmap rb = load(context, res.getRightBottomPart());
        // With no left-top part, edges run from 0 to the full side length.
        int cw = lt != null ? lt.getWidth() : 0;
        int ch = lt != null ? lt.getHeight() : 0;
        repeat(canvas, load(context, res.getTopPart()), cw, 0, width - cw, true, false);
        // far with y = height puts the bottom strip's top at height minus the part height; the
        // right strip is placed the same way against x = width.
        repeat(canvas, load(context, res.getBottomPart()), cw, height, width - cw, true, true);
        repeat(canvas, load(context, res.getLeftPart()), 0, ch, height - ch, false, false);
        repeat(canvas, load(context, res.getRightPart()), width, ch, height - ch, false, true);
        if (lt != null) {
            canvas.drawBitmap(lt, 0, 0, null);
        }
        if (rt != null) {
            canvas.drawBitmap(rt, width - rt.getWidth(), 0, null);
        }
        if (lb != null) {
            canvas.drawBitmap(lb, 0, height - lb.getHeight(), null);
        }
        if (rb != null) {
            canvas.drawBitmap(rb, width - rb.getWidth(), height - rb.getHeight(), null);
        }
        return out;
    }

    /** Repeats part from start to end along x (horizontal) or y; far puts it against the far side. */
    private static void repeat(Canvas canvas, Bitmap part, int x, int y, int end, boolean horizontal, boolean far) {
        if (part == null) {
            return;
        }
        int step = horizontal ? part.getWidth() : part.getHeight();
        // The last tile is clipped: with x 10, end 90 and a 30 px part, tiles start at 10, 40 and
        // 70, and the last draws only 20 px.
        for (int p = horizontal ? x : y; p < end; p += step) {
            int left = horizontal ? p : (far ? x - part.getWidth() : x);
            int top = horizontal ? (far ? y - part.getHeight() : y) : p;
            int w = horizontal ? Math.min(step, end - p) : part.getWidth();
            int h = horizontal ? part.getHeight() : Math.min(step, end - p);
            // The source rect takes the part's left or top portion, so a clipped tile shows its
            // start.
            canvas.drawBitmap(part, new Rect(0, 0, w, h), new Rect(left, top, left + w, top + h), null);
        }
    }

    private static Bitmap load(Context context, String asset) {
        return asset == null ? null : BitmapLoader.loadBitmap(context.getResources(), asset);
    }
}
