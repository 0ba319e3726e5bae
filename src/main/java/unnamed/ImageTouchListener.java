/*
 * Keeps its own matrix and a saved copy from the gesture's start. Each move rebuilds the matrix
 * from the saved copy plus the total offset or ratio since then, instead of adding up each event's
 * small change. After every event the matrix is written to the view and the event is consumed. All
 * state lives in instance fields, so one listener tracks one view's placement.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo of an ImageView with one finger and zooms it about the fingers' midpoint with
 * two. The first touch takes over the image's current placement, so the photo does not jump.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;

    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final PointF start = new PointF();
    public final PointF mid = new PointF();
    public int mode = NONE;
    /**
     * ZOOM starts only when this distance is above 10 px, so the zoom ratio never divides by 10 or
     * less.
     */
    public float startDistance = 1f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first touch, while the view is not yet in MATRIX mode, copies the image
                // matrix the view computed; from then on this listener's matrix decides the
                // placement.
                if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(view.getImageMatrix());
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // With fingers 10 px or less apart, the mode stays as it was, so a drag carries
                // on.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Start (100, 100) and now (130, 90) give a shift of (30, -10) from the saved
                    // placement.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Fingers 200 px apart at the start and 300 px now give a scale of 1.5 about
                    // the start midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the finger still down does nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    public static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // The straight-line distance between the first two pointers.
        return (float) Math.sqrt(x * x + y * y);
    }
}
