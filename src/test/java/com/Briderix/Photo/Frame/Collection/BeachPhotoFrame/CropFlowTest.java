/*
 * End-to-end Robolectric tests of cropping. The photo helper writes a two-colour PNG, so a pixel's
 * colour shows which half a crop came from. The drag helper takes image coordinates and maps them
 * through the crop view's current matrix, so the tests do not depend on layout scale. The flow
 * test drives home's pick result into CropImage and then feeds the crop result back to home to
 * reach the editor.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Edit_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Start_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AssetNames;

/** Pick a photo, crop it, open the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFlowTest {

    /** A 200 x 100 photo, red on its left half and blue on its right. */
    static File photo(String name) throws IOException {
        // Left half red, right half blue; columns 100 and up are blue.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // Written to the app's cache directory in the test environment.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Drags the crop view from image point (fromX, fromY) to image point (toX, toY). */
    static void drag(CropImage.CropView view, float fromX, float fromY, float toX, float toY) {
        float[] points = {fromX, fromY, toX, toY};
        // Image pixels to view pixels, through the same matrix the crop view uses for hit tests.
        view.getImageMatrix().mapPoints(points);
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp; CropView reads only the action and the position.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    static CropImage crop(Intent intent) {
        return Robolectric.buildActivity(CropImage.class, intent).setup().get();
    }

    @Test
    public void cropWritesTheChosenRegionBackToThePath() throws IOException {
        File file = photo("crop.png");
        CropImage crop = crop(new Intent().putExtra("image-path", file.getPath()));
        // The top left corner, then the whole rectangle (held inside the image), then the bottom
        // right corner.
        drag(crop.cropView, 0, 0, 120, 30);
        // The first drag left the rectangle at (120, 30)-(200, 100); this move of (-20, -40) has
        // its dy clamped to -30 by the top edge, giving (100, 0)-(180, 70).
        drag(crop.cropView, 160, 65, 140, 25);
        // The right edge goes from 180 to 160, leaving (100, 0)-(160, 70), which is 60 x 70.
        drag(crop.cropView, 180, 70, 160, 70);
        crop.findViewById(R.id.save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(file.getPath(), shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertEquals(60, written.getWidth());
        assertEquals(70, written.getHeight());
        // Output pixel (30, 35) is image pixel (130, 35), in the blue half; the tolerance of 8
        // allows for JPEG error.
        int pixel = written.getPixel(30, 35);
        assertEquals(0xFF, Color.blue(pixel), 8);
        assertEquals(0, Color.red(pixel), 8);
    }

    @Test
    public void cancelReturnsNothing() throws IOException {
        CropImage crop = crop(new Intent().putExtra("image-path", photo("cancel.png").getPath()));
        crop.findViewById(R.id.discard).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Discard sets the result code with no intent.
        assertNull(shadowOf(crop).getResultIntent());
    }

    @Test
    public void pickedPhotoIsCroppedAndOpensInTheEditor() throws IOException {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // Clears any activity started during setup, so the next one read is the pick.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the picked photo's file URI as the pick result.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("picked.png"))));

        Intent cropIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), cropIntent.getComponent().getClassName());
        CropImage crop = crop(cropIntent);
        // Drags the bottom right corner from (200, 100) to (150, 40), leaving a 150 x 40 crop from
        // the top left.
        drag(crop.cropView, 200, 100, 150, 40);
        crop.findViewById(R.id.save).performClick();
        // Sends the crop's result back to home under the same intent home started.
        shadowOf(home).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), editor.getComponent().getClassName());
        // Home publishes the cropped image through the static AssetNames.selectedBitmap.
        assertEquals(150, AssetNames.selectedBitmap.getWidth());
        assertEquals(40, AssetNames.selectedBitmap.getHeight());
        Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class, editor).setup().get();
        // The editor shows that very Bitmap instance, not a copy.
        assertSame(AssetNames.selectedBitmap, ((BitmapDrawable) edit.imageeffect.getDrawable()).getBitmap());
    }

    @Test
    public void cancelledCropLeavesHomeWithoutTheEditor() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        // A canceled result with null data must start nothing.
        home.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
