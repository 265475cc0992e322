package border;

import android.content.Context;

import com.miribex.libcollage.frame.res.FrameBorderRes4;

/**
 * The eight asset parts of a frame, as handed to BorderBitmapMaker.
 */
public class BorderRes extends FrameBorderRes4 {
    public BorderRes(Context context) {
        setContext(context);
    }
}
