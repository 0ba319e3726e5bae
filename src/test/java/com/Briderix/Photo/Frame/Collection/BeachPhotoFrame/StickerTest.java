/*
 * Tests the editor's sticker layer: picking a sticker from the list screen, dragging the sticker
 * and its three corner handles, and the handle-free drawing used for previews. Each test opens a
 * fresh editor on a blank 40 x 40 photo and works on the static Edit_Activity.stickerLayout, which
 * starts each test with no stickers, as the size checks rely on. Touches go straight to the layer.
 * Positions come from corners(), read as x, y pairs for top left, top right and bottom right, and
 * are read again after every change.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Edit_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.StickerList_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.CustomSticker.StickerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AssetNames;

/** Stickers from the list, moved, resized, turned and removed with their handles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    Edit_Activity edit;
    StickerLayout layer;

    @Before
    public void openEditor() {
        AssetNames.selectedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        layer = Edit_Activity.stickerLayout;
    }

    /**
     * Sends down, move and up with one time stamp and returns whether the layer took the down;
     * false means the touch was left for the views below.
     */
    boolean drag(float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        boolean taken = layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
        return taken;
    }

    @Test
    public void tapInTheListReturnsTheStickerAndTheEditorShowsIt() {
        edit.findViewById(R.id.bsticker).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        StickerList_Activity list = Robolectric.buildActivity(StickerList_Activity.class, open).setup().get();
        // The tap at position 3 returns R.mipmap.s4 under the "res" extra and finishes the list.
        list.gridView.performItemClick(null, 3, 3);
        assertTrue(list.isFinishing());
        assertEquals(R.mipmap.s4, shadowOf(list).getResultIntent().getIntExtra("res", 0));

        // Hands the list's own result code and intent back to the editor as the answer to the
        // intent it started.
        shadowOf(edit).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(1, layer.stickers.size());
        // The sticker is 64 pixels wide, so offsets of 32 from its top left reach its centre.
        assertEquals(64, layer.stickers.get(0).bitmap.getWidth());
    }

    @Test
    public void handlesMoveResizeTurnAndRemoveASticker() {
        layer.addStickerResource(R.mipmap.s1);
        StickerLayout.Sticker sticker = layer.stickers.get(0);
        float[] c = sticker.corners();
        float left = c[0], top = c[1];

        // A touch away from every sticker goes through to the photo; a drag on the sticker moves it.
        assertFalse(drag(2, 2, 5, 5));
        // Dragging from the centre by 20 and 10 moves the sticker by exactly that.
        assertTrue(drag(left + 32, top + 32, left + 52, top + 42));
        c = sticker.corners();
        assertEquals(left + 20, c[0], 0.01f);
        assertEquals(top + 10, c[1], 0.01f);

        // The zoom handle, bottom right, doubles its size about its centre.
        drag(c[4], c[5], c[4] + 32, c[5] + 32);
        // Centre to corner goes from (32, 32) to (64, 64), twice the distance, so a width of 64
        // becomes 128.
        c = sticker.corners();
        assertEquals(128, c[2] - c[0], 0.01f);

        // The rotate handle, top right, turns it a quarter: its top left goes to the top right.
        float[] topRight = {c[2], c[3]};
        // About the centre, top right to bottom right is a 90 degree turn at the same distance, so
        // the size stays 128.
        drag(c[2], c[3], c[4], c[5]);
        c = sticker.corners();
        assertEquals(topRight[0], c[0], 0.01f);
        assertEquals(topRight[1], c[1], 0.01f);

        // A tap on the remove handle, top left, deletes it.
        drag(c[0], c[1], c[0], c[1]);
        assertTrue(layer.stickers.isEmpty());
    }

    @Test
    public void previewLeavesStickersWithoutHandles() {
        layer.addStickerResource(R.mipmap.s1);
        float[] c = layer.stickers.get(0).corners();
        // Draws the layer into an off-screen bitmap of its own size to read handle pixels.
        Bitmap drawn = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        // The remove handle is drawn 10 pixels beyond the top left, in this colour.
        int removeHandle = drawn.getPixel((int) c[0] - 10, (int) c[1] - 10);
        assertEquals(Color.rgb(229, 57, 53), removeHandle);

        // After getPreview the layer draws stickers without handles: the handle spot stays
        // transparent while the sticker's own pixel is still drawn.
        layer.getPreview();
        drawn.eraseColor(Color.TRANSPARENT);
        layer.draw(new Canvas(drawn));
        assertEquals(Color.TRANSPARENT, drawn.getPixel((int) c[0] - 10, (int) c[1] - 10));
        assertEquals(layer.stickers.get(0).bitmap.getPixel(32, 32), drawn.getPixel((int) c[0] + 32, (int) c[1] + 32));
    }
}
