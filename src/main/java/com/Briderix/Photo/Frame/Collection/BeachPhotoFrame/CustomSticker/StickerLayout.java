package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.CustomSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker layer over the photo. The sticker last touched is the current one: it shows a
 * border with a remove handle at its top left, a rotate handle at its top right and a zoom handle
 * at its bottom right. Dragging a sticker moves it, dragging the zoom handle resizes it about its
 * centre, dragging the rotate handle turns it about its centre, and a tap on the remove handle
 * deletes it. A touch on no sticker and no handle goes through to the views below.
 */
public class StickerLayout extends View {
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static final int ROTATE = 3;

    /** One sticker: its image and where the image's pixels go on the layer. */
    public static class Sticker {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        public Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** The image's corners on the layer: top left, top right, bottom right, bottom left. */
        public float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] points = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(points);
            return points;
        }

        public float[] center() {
            float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(point);
            return point;
        }

        public boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }
    }

    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker current;
    public Bitmap removeBitmap, zoomBitmap, rotateBitmap;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public int mode = NONE;
    public float lastX, lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setRemoveRes(int resId) {
        removeBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setZoomRes(int resId) {
        zoomBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRotateRes(int resId) {
        rotateBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void addStickerResource(int resId) {
        addStickerBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /** Adds the sticker in the middle of the layer, at most half the layer's width, and makes it current. */
    public void addStickerBitmap(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        float scale = getWidth() > 0 ? Math.min(1f, getWidth() / 2f / bitmap.getWidth()) : 1f;
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Leaves every sticker without border or handles, as the saved image shows them. */
    public void getPreview() {
        current = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
        }
        if (current != null) {
            float[] c = current.corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            drawHandle(canvas, removeBitmap, c[0], c[1]);
            drawHandle(canvas, rotateBitmap, c[2], c[3]);
            drawHandle(canvas, zoomBitmap, c[4], c[5]);
        }
    }

    public void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        if (handle != null) {
            canvas.drawBitmap(handle, x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, paint);
        }
    }

    /** Whether (x, y) is on the handle drawn at (hx, hy). */
    public boolean onHandle(Bitmap handle, float hx, float hy, float x, float y) {
        float radius = handle == null ? 24 : Math.max(handle.getWidth(), handle.getHeight()) / 2f;
        return Math.hypot(x - hx, y - hy) <= radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (current != null) {
                    float[] c = current.corners();
                    if (onHandle(removeBitmap, c[0], c[1], x, y)) {
                        stickers.remove(current);
                        current = null;
                        invalidate();
                        return true;
                    } else if (onHandle(zoomBitmap, c[4], c[5], x, y)) {
                        mode = ZOOM;
                    } else if (onHandle(rotateBitmap, c[2], c[3], x, y)) {
                        mode = ROTATE;
                    }
                }
                if (mode == NONE) {
                    current = null;
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            current = stickers.get(i);
                            // The touched sticker comes to the top.
                            stickers.remove(i);
                            stickers.add(current);
                            mode = DRAG;
                            break;
                        }
                    }
                }
                invalidate();
                lastX = x;
                lastY = y;
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                float[] center = current.center();
                if (mode == DRAG) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    float before = (float) Math.hypot(lastX - center[0], lastY - center[1]);
                    float after = (float) Math.hypot(x - center[0], y - center[1]);
                    if (before > 0 && after > 0) {
                        current.matrix.postScale(after / before, after / before, center[0], center[1]);
                    }
                } else if (mode == ROTATE) {
                    double before = Math.atan2(lastY - center[1], lastX - center[0]);
                    double after = Math.atan2(y - center[1], x - center[0]);
                    current.matrix.postRotate((float) Math.toDegrees(after - before), center[0], center[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return mode != NONE;
    }
}
