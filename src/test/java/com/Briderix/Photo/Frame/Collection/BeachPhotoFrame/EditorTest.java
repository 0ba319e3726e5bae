/*
 * Drives the photo editor under Robolectric with native graphics, so pixels read back from its
 * views are really drawn values. Each test starts a fresh editor on a 40 x 20 photo that is red on
 * its left half and blue on its right, handed over through the static AssetNames.selectedBitmap
 * before the activity is built. The tests press the editor's buttons, move its seek bars, deliver
 * an activity result and feed raw touch events. They then read back the drawable, alpha, image
 * matrix and panel visibility of the views the editor exposes as fields. The last test clears the
 * static photo and builds a second editor to cover the no-photo path.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Edit_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Start_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import unnamed.AssetNames;

/** The editor's frames, opacity, hue, flip, gallery, gestures, panels and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The editor under test, rebuilt by openEditor before every test.
     */
    Edit_Activity edit;

    @Before
    public void openEditor() {
        // Red on the left and blue on the right, so pixel (5, 5) starts red and only a
        // left-to-right flip brings blue there.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        // The editor reads this static field as it is created, so it is set before setup(); the
        // last test shows that a null here makes the editor toast instead.
        AssetNames.selectedBitmap = photo;
        edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
    }

    /**
     * Casts the view's drawable, so this works only while the view holds a BitmapDrawable; the
     * bitmap inside may still be null, as the no-photo case checks.
     */
    Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void frameButtonPutsItsFrameOverThePhoto() {
        // A usable photo opens without the unsupported-format toast.
        assertNull(ShadowToast.getLatestToast());
        edit.findViewById(R.id.frame5).performClick();
        // The frame view's top-left pixel must be frame5's own top-left colour, decoded here from
        // the resource.
        int frameColor = BitmapFactory.decodeResource(edit.getResources(), R.drawable.frame5).getPixel(0, 0);
        assertEquals(frameColor, shown(edit.mainfram).getPixel(0, 0));
        // Guards the check above: frame1 is the frame shown by default, so if the two corners
        // matched, the assertion could pass with no change at all.
        assertTrue(frameColor != BitmapFactory.decodeResource(edit.getResources(), R.drawable.frame1).getPixel(0, 0));
    }

    @Test
    public void opacityHueAndFlipChangeThePhoto() {
        // Progress 30 reads back as alpha 0.3, so alpha is progress divided by 100.
        edit.seekBar_alpha.setProgress(30);
        assertEquals(0.3f, edit.imageeffect.getAlpha(), 0.001f);

        // At this hue progress the red pixel at (5, 5) must come out low in red and high in green
        // and blue; ranges are used rather than one exact colour so rounding does not fail the
        // check.
        edit.sbcolor.setProgress(314);
        int turned = shown(edit.imageeffect).getPixel(5, 5);
        assertTrue(Color.red(turned) < 100 && Color.green(turned) > 100 && Color.blue(turned) > 100);

        // A flip mirrors the photo left to right, so blue from the right half now shows at (5, 5),
        // with no trace of the hue change.
        edit.flip.performClick();
        assertEquals(Color.BLUE, shown(edit.imageeffect).getPixel(5, 5));
        // A second flip shows the very bitmap object held in AssetNames.selectedBitmap again, not
        // a copy of it.
        edit.flip.performClick();
        assertSame(AssetNames.selectedBitmap, shown(edit.imageeffect));
    }

    @Test
    public void galleryResultReplacesThePhoto() throws IOException {
        edit.btngallry.performClick();
        // The chooser intent is kept so the result can be delivered as the answer to it.
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        // The picked image is expected to be 200 x 100, red at (50, 50) and blue at (150, 50), as
        // the checks below state.
        Uri picked = Uri.fromFile(CropFlowTest.photo("other.png"));
        Bitmap before = AssetNames.selectedBitmap;
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The result must replace the shared photo object itself, not only the image in the view.
        assertNotSame(before, AssetNames.selectedBitmap);
        Bitmap shown = shown(edit.imageeffect);
        // The view shows that new shared bitmap at its own size, 200 x 100.
        assertSame(AssetNames.selectedBitmap, shown);
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(50, 50));
        assertEquals(Color.BLUE, shown.getPixel(150, 50));
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() {
        ImageView photo = edit.imageeffect;
        float[] before = new float[9];
        photo.getImageMatrix().getValues(before);
        long now = SystemClock.uptimeMillis();
        // A one-finger drag from (10, 10) to (60, 40) moves the finger by 50 and 30.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 40, 0));
        float[] moved = new float[9];
        photo.getImageMatrix().getValues(moved);
        // The matrix translation must grow by exactly 50 and 30, so the photo follows the finger
        // one to one.
        assertEquals(before[Matrix.MTRANS_X] + 50, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 30, moved[Matrix.MTRANS_Y], 0.01f);

        // One finger at 100 - 100/2 = 50, then the second at 150, then a move to 25 and 175, so
        // the gap goes from 100 to 150.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 1, 100));
        // ACTION_POINTER_DOWN carries the index of the new pointer in its upper bits; index 1 is
        // the second finger.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 2, 150));
        float[] zoomed = new float[9];
        photo.getImageMatrix().getValues(zoomed);
        // A gap grown from 100 to 150 must multiply the scale by 150 / 100 = 1.5.
        assertEquals(moved[Matrix.MSCALE_X] * 1.5f, zoomed[Matrix.MSCALE_X], 0.01f);
    }

    /** Fingers at (100 - spread/2, 100) and (100 + spread/2, 100). */
    static MotionEvent twoFingers(int action, int count, float spread) {
        // Each finger gets properties and coordinates; ids equal their indices, so a move event
        // matches the pointers that the down events started.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // With a count of 1 only the left finger exists, at 100 - spread/2.
            coords[i].x = 100 + (i == 0 ? -spread / 2 : spread / 2);
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags, all left at defaults.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void frameOpacityAndColourButtonsShowAndHideTheirPanels() {
        // The panels act as toggles that close one another: opening opacity hides the frame list,
        // and a second press on opacity or colour hides that same panel.
        edit.findViewById(R.id.ivframe).performClick();
        assertEquals(View.VISIBLE, edit.listFrames.getVisibility());
        edit.findViewById(R.id.ivopacity).performClick();
        assertEquals(View.VISIBLE, edit.llopacity.getVisibility());
        assertEquals(View.GONE, edit.listFrames.getVisibility());
        edit.findViewById(R.id.ivopacity).performClick();
        assertEquals(View.GONE, edit.llopacity.getVisibility());
        edit.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, edit.llcolor.getVisibility());
        edit.findViewById(R.id.color).performClick();
        assertEquals(View.GONE, edit.llcolor.getVisibility());

        // Frame closes an open colour panel, so the next Opacity press opens at once.
        edit.findViewById(R.id.color).performClick();
        edit.findViewById(R.id.ivframe).performClick();
        assertEquals(View.GONE, edit.llcolor.getVisibility());
        assertEquals(View.VISIBLE, edit.listFrames.getVisibility());
        edit.findViewById(R.id.ivopacity).performClick();
        assertEquals(View.VISIBLE, edit.llopacity.getVisibility());
    }

    @Test
    public void backButtonAndBackKeyReturnHome() {
        // The back button starts the home activity and finishes the editor.
        edit.btnback.performClick();
        assertEquals(Start_Activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());

        // With no photo to show, the editor says so as it opens.
        AssetNames.selectedBitmap = null;
        // A second editor, built with no photo, is read through other.
        Edit_Activity other = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image format not supported"));
        // Flipping with no photo must not throw, and the view's bitmap stays null.
        other.flip.performClick();
        assertNull(shown(other.imageeffect));
        // The back key also goes home, with CLEAR_TOP, so any activities above an existing home
        // screen are closed.
        other.onBackPressed();
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
