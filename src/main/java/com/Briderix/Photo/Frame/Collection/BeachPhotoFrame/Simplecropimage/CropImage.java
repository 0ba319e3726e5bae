/*
 * Decodes the file named by the intent and hands the bitmap to CropView, whose crop rectangle is
 * kept in bitmap pixels. The view converts in both directions through its image matrix:
 * shownCorners maps image to view for drawing and hit tests, and a move divides by the matrix
 * scale to go from view to image. saveCrop cuts the rectangle from the same bitmap and overwrites
 * the file as JPEG, whatever the file's extension.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crop screen: shows the image at "image-path" under a free crop rectangle, which starts on the
 * whole image. Save writes the region inside it back to the same path and returns RESULT_OK with
 * "image-path"; cancel and back return RESULT_CANCELED.
 */
public class CropImage extends Activity {
    public String imagePath;
    public Bitmap bitmap;
    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        imagePath = getIntent().getStringExtra("image-path");
        // With no path, or a file that cannot be decoded, the activity finishes without setting a
        // result, so the caller gets the default RESULT_CANCELED.
        bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        cropView = (CropView) findViewById(R.id.image);
        cropView.setImageBitmap(bitmap);
        // For a 200 x 100 photo the rectangle starts as (0, 0, 200, 100).
        cropView.crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    public void saveCrop() {
        // The edges are floats and are rounded one by one: left 120.4 becomes 120 and right 180.6
        // becomes 181, which gives a width of 61.
        int left = Math.round(cropView.crop.left), top = Math.round(cropView.crop.top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top,
                Math.round(cropView.crop.right) - left, Math.round(cropView.crop.bottom) - top);
        // The crop overwrites the source file, and the returned "image-path" is that same path.
        try (OutputStream out = new FileOutputStream(imagePath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        } catch (IOException e) {
            // On a write error the activity still finishes, with RESULT_CANCELED and no intent.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The image with the crop rectangle over it. The rectangle is kept in the image's pixels:
     * dragging inside it moves it, dragging near a corner moves that corner, always within the
     * image.
     */
    public static class CropView extends ImageView {
        /**
         * Both are negative, so they cannot collide with the corner indices 0 to 3 that mode also
         * takes.
         */
        public static final int NONE = -2;
        public static final int MOVE = -1;

        public final RectF crop = new RectF();
        public final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint shade = new Paint();
        /**
         * Holds NONE, MOVE, or a corner index in shownCorners order: 0 top left, 1 top right, 2
         * bottom right, 3 bottom left.
         */
        public int mode = NONE;
        public float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3);
            border.setColor(Color.WHITE);
            // Translucent black, drawn over the image outside the rectangle.
            shade.setColor(0x99000000);
        }

        /** The crop rectangle on the view: top left, top right, bottom right, bottom left. */
        public float[] shownCorners() {
            float[] points = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
            // The image matrix maps drawable pixels to view pixels, which is the space for drawing
            // and for touch points.
            getImageMatrix().mapPoints(points);
            return points;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getDrawable() == null) {
                return;
            }
            float[] c = shownCorners();
            // Four shade bands, above, below, left of and right of the rectangle; the side bands
            // span only the rectangle's height, so no area is shaded twice.
            canvas.drawRect(0, 0, getWidth(), c[1], shade);
            canvas.drawRect(0, c[5], getWidth(), getHeight(), shade);
            canvas.drawRect(0, c[1], c[0], c[5], shade);
            canvas.drawRect(c[2], c[1], getWidth(), c[5], shade);
            canvas.drawRect(c[0], c[1], c[4], c[5], border);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawCircle(c[i], c[i + 1], 10, border);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float[] c = shownCorners();
                    // Corner reach is 24 dp, which is 72 px at density 3.
                    float reach = 24 * getResources().getDisplayMetrics().density;
                    mode = NONE;
                    // The loop stops at the first corner in reach, so on a small rectangle with
                    // several corners in reach the lowest index wins.
                    for (int i = 0; i < 4 && mode == NONE; i++) {
                        if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) <= reach) {
                            mode = i;
                        }
                    }
                    // Tests are strict, and only run when no corner was hit, so a touch near a
                    // corner resizes instead of moving.
                    if (mode == NONE && x > c[0] && x < c[2] && y > c[1] && y < c[5]) {
                        mode = MOVE;
                    }
                    lastX = x;
                    lastY = y;
                    // Returning false for a touch outside the rectangle and its corners means this
                    // view gets no more events from that gesture.
                    return mode != NONE;
                case MotionEvent.ACTION_MOVE:
                    if (mode == NONE) {
                        return false;
                    }
                    float[] scale = new float[9];
                    getImageMatrix().getValues(scale);
                    // Values 0 and 4 are the matrix's x and y scale: with the image shown at 2x, a
                    // 20 px finger move is 10 image pixels.
                    float dx = (x - lastX) / scale[0], dy = (y - lastY) / scale[4];
                    lastX = x;
                    lastY = y;
                    drag(dx, dy);
                    invalidate();
                    return true;
                // UP, CANCEL and every other action end the gesture.
                default:
                    mode = NONE;
                    return true;
            }
        }

        /** Moves the rectangle, or its corner, by (dx, dy) image pixels, within the image. */
        public void drag(float dx, float dy) {
            // The bounds are the drawable's intrinsic size.
            float width = getDrawable().getIntrinsicWidth(), height = getDrawable().getIntrinsicHeight();
            // Each side is kept at least 8 image pixels, so saveCrop never asks createBitmap for a
            // zero or negative size.
            float min = 8;
            if (mode == MOVE) {
                // The move is clamped so that the rectangle stays inside: with crop 100..180 in a
                // 200-wide image, dx 50 becomes 20.
                dx = Math.max(-crop.left, Math.min(dx, width - crop.right));
                dy = Math.max(-crop.top, Math.min(dy, height - crop.bottom));
                crop.offset(dx, dy);
                return;
            }
            // Corners 0 and 3 move the left edge and 1 and 2 the right; corners 0 and 1 move the
            // top and 2 and 3 the bottom.
            if (mode == 0 || mode == 3) {
                // The left edge cannot pass right - 8: with right at 200, dragging left to 250
                // stops it at 192.
                crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - min));
            } else {
                crop.right = Math.min(width, Math.max(crop.right + dx, crop.left + min));
            }
            if (mode == 0 || mode == 1) {
                crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - min));
            } else {
                crop.bottom = Math.min(height, Math.max(crop.bottom + dy, crop.top + min));
            }
        }
    }
}
