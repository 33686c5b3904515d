/*
 * Keeps one working matrix and a saved copy across touch events. Each gesture start saves the
 * current matrix, and each move rebuilds the working matrix from the saved one plus the whole
 * offset or scale since that start, so moves do not pile up on each other. The mode goes to DRAG
 * on the first finger, to ZOOM on a second finger that lands far enough away, and back to NONE
 * when any finger lifts. Every event ends by writing the working matrix to the image.
 */
package com.nornevo.rentalandused;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener of an ImageView with scaleType matrix: one finger drags the image, two fingers pinch-zoom it.
 */
public class Zoom implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Fingers closer than this, in pixels, neither start a zoom nor update one, which keeps the
     * scale from blowing up when dividing by a tiny distance.
     */
    private static final float MIN_SPACING = 10f;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float oldSpacing = 1f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the view's current image matrix, so changes made to it elsewhere are
                // kept.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldSpacing = spacing(event);
                if (oldSpacing > MIN_SPACING) {
                    savedMatrix.set(matrix);
                    // The pivot is the midpoint of the first two pointers when the zoom starts and
                    // stays fixed for that gesture.
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the finger left on screen does not drag
                // until a new down event.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newSpacing = spacing(event);
                    if (newSpacing > MIN_SPACING) {
                        // Example: spacing 100 at the start and 150 now gives scale 1.5 around
                        // mid, and moving back to 100 returns to scale 1.
                        float scale = newSpacing / oldSpacing;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        // Runs for every event, including ones not handled above, which just write back the
        // unchanged matrix.
        view.setImageMatrix(matrix);
        // Consuming every event keeps the move and up events coming to this listener.
        return true;
    }

    /**
     * Distance between pointers 0 and 1; it is only called on a second pointer going down or in
     * ZOOM mode, when two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
