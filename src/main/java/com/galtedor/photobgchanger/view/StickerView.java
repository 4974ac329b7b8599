/*
 * Holds the photo, a list of stickers and a stack of strokes, and paints them in that order over
 * the view's background. Strokes therefore sit above stickers, and later stickers above earlier
 * ones. Touches go first to a GestureDetector for double taps. In drawing mode they then extend
 * the current stroke; otherwise they pick and transform the current sticker. Movement is measured
 * from the last remembered touch, so rememberTouch and moveCurrent share the fields for pointer
 * count, centre, distance and angle.
 */
package com.galtedor.photobgchanger.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The paste screen's canvas: a tiled texture, the photo fitted and centred, the stickers, then
 * the freehand strokes. Outside drawing mode one finger drags a sticker, two scale and rotate it,
 * and a double tap deletes it; in drawing mode a finger draws.
 */
public class StickerView extends View {

    private Bitmap photo;
    /**
     * Draw order is list order; hit testing runs from the end, so the topmost sticker wins.
     */
    private final List<StickerDrawable> stickers = new ArrayList<StickerDrawable>();
    /**
     * The sticker that moves act on; it is set on each finger-down and is null when the finger
     * lands on no sticker.
     */
    private StickerDrawable current;
    private final List<Pair<Path, Paint>> strokes = new ArrayList<Pair<Path, Paint>>();
    /**
     * Redo stack: undo moves strokes here, redo moves them back, and any new stroke clears it.
     */
    private final List<Pair<Path, Paint>> undone = new ArrayList<Pair<Path, Paint>>();
    private boolean drawingMode;
    private int drawingColor = Color.RED;
    /**
     * Zero until set, which Paint draws as a one-pixel hairline.
     */
    private float strokeWidth;
    // The last touch: its pointer count, the pointers' centre, their distance and angle.
    private int pointers;
    private float lastX, lastY, lastDistance, lastAngle;
    private final GestureDetector gestureDetector;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                StickerDrawable sticker = stickerAt(e.getX(), e.getY());
                if (sticker != null) {
                    stickers.remove(sticker);
                    current = null;
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        photo = bitmap;
        invalidate();
    }

    public void setBackgroundTextureResource(int resId) {
        BitmapDrawable texture = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), resId));
        texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        setBackground(texture);
    }

    public void addSticker(StickerDrawable sticker) {
        stickers.add(sticker);
        invalidate();
    }

    /**
     * Moves the sticker added last so that its top-left corner is at pos.
     */
    public void placeSticker(Context context, boolean select, int[] pos) {
        // addSticker must come first: with no sticker, get(-1) throws. setTranslate replaces the
        // whole matrix, dropping any earlier scale or rotation.
        StickerDrawable sticker = stickers.get(stickers.size() - 1);
        sticker.matrix.setTranslate(pos[0], pos[1]);
        if (select) {
            current = sticker;
        }
        invalidate();
    }

    public int getDrawingColor() {
        return drawingColor;
    }

    public void setDrawingColor(int color) {
        drawingColor = color;
    }

    public boolean isDrawingMode() {
        return drawingMode;
    }

    public void setDrawingMode(boolean drawingMode) {
        this.drawingMode = drawingMode;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Only strokes are undone; stickers that were added or removed are not on this stack.
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    public Bitmap getBitmapForSave() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the background texture as well as onDraw's content, so the saved image
        // matches the screen at the view's size.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) {
            // Fits the photo inside the view and centres it, keeping its aspect ratio. A 2000x1000
            // photo in a 1080x1920 view gets scale 0.54, size 1080x540, left 0 and top 690.
            float scale = Math.min((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
            float left = (getWidth() - photo.getWidth() * scale) / 2;
            float top = (getHeight() - photo.getHeight() * scale) / 2;
            // The destination rect is symmetric, so its right and bottom are the view size minus
            // left and top.
            canvas.drawBitmap(photo, null, new RectF(left, top, getWidth() - left, getHeight() - top), null);
        }
        for (StickerDrawable sticker : stickers) {
            canvas.save();
            // concat adds the sticker's matrix to the canvas's own transform; save and restore
            // keep one sticker's matrix from carrying into the next.
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        for (Pair<Path, Paint> stroke : strokes) {
            canvas.drawPath(stroke.first, stroke.second);
        }
    }

    private StickerDrawable stickerAt(float x, float y) {
        // Searches from the last-drawn sticker down, so overlapping stickers resolve to the one on
        // top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawingMode) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(drawingColor);
                paint.setStrokeWidth(strokeWidth);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                strokes.add(new Pair<Path, Paint>(path, paint));
                // A new stroke invalidates the redo history, so that history is dropped.
                undone.clear();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
                // Joins only the first pointer's latest position with a straight line; the check
                // skips moves when no stroke has begun.
                strokes.get(strokes.size() - 1).first.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }
        // Fed before the switch so that double taps are still detected on events the switch
        // returns early from.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on empty space clears the selection, so later moves change nothing.
                current = stickerAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveCurrent(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger still counts in this event: the next move starts afresh.
                pointers = 0;
                return true;
        }
        // Down, up and second-finger-down reach here, setting the baseline that the next move is
        // measured from.
        rememberTouch(event);
        return true;
    }

    private void moveCurrent(MotionEvent event) {
        // A change in finger count since the last event means the stored centre belongs to a
        // different gesture, so this event only sets a new baseline.
        boolean samePointers = event.getPointerCount() == pointers;
        float x = lastX, y = lastY, distance = lastDistance, angle = lastAngle;
        // Recorded before the early return, so the next move always measures from this event.
        rememberTouch(event);
        if (current == null || !samePointers) {
            return;
        }
        current.matrix.postTranslate(lastX - x, lastY - y);
        // distance > 0 avoids dividing by zero when both fingers report the same point. Spreading
        // from 100 to 150 px while turning from 30 to 45 degrees scales by 1.5 and rotates 15
        // degrees about the new centre.
        if (pointers > 1 && distance > 0) {
            current.matrix.postScale(lastDistance / distance, lastDistance / distance, lastX, lastY);
            current.matrix.postRotate(lastAngle - angle, lastX, lastY);
        }
        invalidate();
    }

    private void rememberTouch(MotionEvent event) {
        pointers = event.getPointerCount();
        // With one finger the centre is that finger. With more, only the first two count and the
        // centre is their midpoint. For one finger, distance and angle keep old values that
        // moveCurrent does not use.
        lastX = event.getX(0);
        lastY = event.getY(0);
        if (pointers > 1) {
            float dx = event.getX(1) - lastX, dy = event.getY(1) - lastY;
            lastX += dx / 2;
            lastY += dy / 2;
            lastDistance = (float) Math.hypot(dx, dy);
            lastAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
    }
}
