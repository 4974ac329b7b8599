/*
 * Renders a TextInfo to a bitmap sized to the text.
 */
package com.textedit.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TextRenderer {

    /**
     * A bitmap just large enough for the text, or null for empty text.
     */
    public static Bitmap createBitmap(Context context, TextInfo info) {
        if (info.text == null || info.text.isEmpty()) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(info.color);
        // textSize is in sp; scaledDensity converts it to pixels, so it follows the user's font
        // scale.
        paint.setTextSize(info.textSize * context.getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(info.text))),
                metrics.bottom - metrics.top, Bitmap.Config.ARGB_8888);
        // The font's top is negative, so drawing at -top puts the tallest glyph at row 0: top -30
        // and bottom 8 give a 38-pixel bitmap with the baseline at 30.
        new Canvas(bitmap).drawText(info.text, 0, -metrics.top, paint);
        return bitmap;
    }
}
