/*
 * Tests the full-screen image viewer: a one-finger drag, a two-finger pinch, and the back button.
 * touch builds a MotionEvent with one pointer per (x, y) pair and pointer ids 0, 1, and so on.
 * values reads the scale and translation from the view's image matrix, so each gesture's result
 * can be checked as numbers.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nornevo.rentalandused.fragment.ImageViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageViewActivityTest extends AppTestBase {

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Apart from action, pointer count, properties and coordinates, every field is zero,
        // except x and y precision, which are 1.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return new float[] {values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    @Test
    public void dragMovesAndPinchZoomsTheImageAndBackCloses() {
        // Starting the app first fills the cache before the viewer opens.
        startApp();
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent().putExtra("image_key", stub.imageBaseUrl() + "RNT1001/1.jpg")).setup().get();
        ImageView image = (ImageView) viewer.findViewById(R.id.large_image_view);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 130));
        // Dragging from (100, 100) to (150, 130) moves the image by (50, 30) at scale 1.
        assertArrayEquals(new float[] {1, 1, 50, 30}, values(image), 0.001f);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The action code carries pointer index 1 in its index bits, marking the second finger as
        // the one that went down.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The fingers' distance goes from 100 to 200, giving scale 2. Around (150, 100), the
        // earlier (50, 30) becomes 2 × 50 − 150 = −50 and 2 × 30 − 100 = −40.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        // twice the size around the fingers' midpoint (150, 100), on top of the drag
        assertArrayEquals(new float[] {2, 2, -50, -40}, values(image), 0.001f);

        viewer.findViewById(R.id.back).performClick();
        // The back button finishes the viewer activity.
        assertTrue(viewer.isFinishing());
    }
}
