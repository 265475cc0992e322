/*
 * Skips its draw when the drawable's bitmap is recycled, because drawing a recycled bitmap throws;
 * all other drawables go to the normal ImageView drawing.
 */
package org.obvivex.sysutillib.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that skips drawing when its bitmap has already been recycled, instead of failing.
 */
public class IgnoreRecycleImageView extends AppCompatImageView {

    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Only bitmap drawables are checked; a null bitmap passes through to normal drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                && ((BitmapDrawable) drawable).getBitmap().isRecycled()) {
            // The view shows blank until a new image is set.
            return;
        }
        super.onDraw(canvas);
    }
}
