/*
 * Holds the settings of one text (its words, typeface and colour) and draws them with createBitmap
 * into a transparent bitmap just large enough for them.
 */
package org.obvivex.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * One text of the text layer (its words, typeface and colour) and its picture.
 */
public class TextDrawer {
    private final Context context;
    private String text;
    private Typeface typeface = Typeface.DEFAULT;
    private int typefaceIndex;
    private int textColor = Color.WHITE;
    private int textGravity;

    public TextDrawer(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTypefaceIndex(int typefaceIndex) {
        this.typefaceIndex = typefaceIndex;
    }

    public int getTypefaceIndex() {
        return typefaceIndex;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    /** The text drawn on a transparent bitmap, one line per line of text, 32sp high. */
    public Bitmap createBitmap() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
        // Null or empty text becomes a single space, so the bitmap always has a line to measure.
        String[] lines = (text == null || text.isEmpty() ? " " : text).split("\n");
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height of one line from the font metrics. Top is negative, so with top -30 and bottom 8
        // a line is 38px.
        float lineHeight = fm.bottom - fm.top;
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // The +2 leaves a 1px margin on every side. Two lines of 38px give a height of ceil(76)+2
        // = 78.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width) + 2, (int) Math.ceil(lineHeight * lines.length) + 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // 1 - fm.top puts the first baseline low enough that the tallest glyph starts at y =
            // 1. Each later line sits one lineHeight lower.
            canvas.drawText(lines[i], 1, 1 - fm.top + i * lineHeight, paint);
        }
        return bitmap;
    }
}
