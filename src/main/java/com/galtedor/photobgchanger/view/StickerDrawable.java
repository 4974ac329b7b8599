package com.galtedor.photobgchanger.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

/**
 * A sticker: the bitmap at its own size, placed by its own matrix.
 */
public class StickerDrawable extends BitmapDrawable {

    final Matrix matrix = new Matrix();

    public StickerDrawable(Bitmap bitmap, Resources resources) {
        super(resources, bitmap);
        setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Whether the view point (x, y) falls on the sticker.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return getBounds().contains((int) point[0], (int) point[1]);
    }
}
