/*
 * Tests the text screen reached from the editor's text button: typing, fonts, spacing, size,
 * shaders, colours, shadows, and the Done and Up menu actions. Each test opens a fresh editor on a
 * blank photo, follows the intent its text button starts and builds the text activity from it.
 * Results are read from the preview TextView's paint and properties. Colour pickers are answered
 * through the latest AlertDialog's OK button, followed by a main-looper idle so posted work runs.
 * Done turns the text into a sticker on the editor's static stickerLayout.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.SeekBar;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Edit_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Text_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AssetNames;

/** Compose styled text and put it on the photo as a sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    Edit_Activity edit;
    Text_Activity text;

    @Before
    public void openTextScreenFromTheEditor() {
        AssetNames.selectedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        edit.findViewById(R.id.ivtext).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        text = Robolectric.buildActivity(Text_Activity.class, open).setup().get();
    }

    /**
     * Presses OK on the most recent dialog, then idles the main looper so anything OK posts has
     * run before the checks.
     */
    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingShowsInThePreviewAndFontsRestyleIt() {
        text.textInput.setText("Sea breeze");
        assertEquals("Sea breeze", text.previewText.getText().toString());

        Typeface before = text.previewText.getTypeface();
        // Positions 15 and 3 pick two fonts; each pick must replace the typeface rather than keep
        // the last one.
        text.fontGrid.performItemClick(null, 15, 15);
        Typeface last = text.previewText.getTypeface();
        assertNotSame(before, last);
        text.fontGrid.performItemClick(null, 3, 3);
        assertNotSame(last, text.previewText.getTypeface());

        text.letterSpacingSeekBar.setProgress(12);
        // Letter spacing is stored in ems, so spacing times text size gives back the 12 pixels set
        // by the seek bar.
        assertEquals(12, text.previewText.getLetterSpacing() * text.previewText.getTextSize(), 0.01f);
        text.sizeSeekBar.setProgress(30);
        // Progress 30 gives 40 sp, turned into pixels by scaledDensity.
        assertEquals(40 * text.getResources().getDisplayMetrics().scaledDensity, text.previewText.getTextSize(), 0.01f);
        // Spacing stays at 12 pixels after the size change, so the em value is worked out again
        // from the new size.
        assertEquals(12, text.previewText.getLetterSpacing() * text.previewText.getTextSize(), 0.01f);
    }

    @Test
    public void shadersSwatchesAndThePickerColourTheText() {
        // The metal tab shows the shader grid, and position 2 puts a BitmapShader on the paint.
        text.findViewById(R.id.metal).performClick();
        text.shaderGrid.performItemClick(null, 2, 2);
        assertTrue(text.previewText.getPaint().getShader() instanceof BitmapShader);

        // A swatch removes any shader and sets a solid colour.
        text.colorGrid.performItemClick(null, 0, 0);
        assertNull(text.previewText.getPaint().getShader());
        assertEquals(Color.parseColor("#0084FF"), text.previewText.getCurrentTextColor());

        // The last swatch opens the picker on the text colour, red; OK sets it over a shader too.
        text.shaderGrid.performItemClick(null, 2, 2);
        text.colorGrid.performItemClick(null, 8, 8);
        clickOk();
        // OK clears the shader just as a swatch does.
        assertNull(text.previewText.getPaint().getShader());
        assertEquals(Color.RED, text.previewText.getCurrentTextColor());
    }

    @Test
    public void shadowColourBlurAndOffsetsSetTheShadow() {
        // The shadow colour picker, accepted at once, sets white.
        text.findViewById(R.id.shadowcolor).performClick();
        clickOk();
        assertEquals(Color.WHITE, text.previewText.getShadowColor());

        ((SeekBar) text.findViewById(R.id.shadowx)).setProgress(5);
        ((SeekBar) text.findViewById(R.id.shadowy)).setProgress(7);
        ((SeekBar) text.findViewById(R.id.shadowblur)).setProgress(4);
        // Seek bar progress is used unchanged as pixels: 5 for dx, 7 for dy and 4 for the blur
        // radius.
        assertEquals(4, text.previewText.getShadowRadius(), 0.01f);
        assertEquals(5, text.previewText.getShadowDx(), 0.01f);
        assertEquals(7, text.previewText.getShadowDy(), 0.01f);
    }

    @Test
    public void doneAddsTheTextAsAStickerUnlessBlank() {
        // Text of only spaces counts as blank, so Done finishes without adding a sticker.
        text.textInput.setText("   ");
        shadowOf(text).clickMenuItem(R.id.Done);
        assertTrue(text.isFinishing());
        assertTrue(Edit_Activity.stickerLayout.stickers.isEmpty());

        // A second text screen built with no intent still adds to the editor's static layer.
        Text_Activity again = Robolectric.buildActivity(Text_Activity.class).setup().get();
        again.textInput.setText("sea breeze at 24");
        again.sizeSeekBar.setProgress(40);
        // Idling lays out the new size before Done reads the text's measurements.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(again).clickMenuItem(R.id.Done);
        assertEquals(1, Edit_Activity.stickerLayout.stickers.size());
        Bitmap sticker = Edit_Activity.stickerLayout.stickers.get(0).bitmap;
        // The sticker is as wide as the preview text view.
        assertEquals(again.previewText.getWidth(), sticker.getWidth());
        // The text wraps to two lines, and the sticker holds both.
        assertEquals(2, again.previewText.getLineCount());
        // At least as tall as the layout, whose height covers both lines.
        assertTrue(sticker.getHeight() >= again.previewText.getLayout().getHeight());
    }

    @Test
    public void upReturnsToTheEditor() throws PackageManager.NameNotFoundException {
        // Up goes back to the editor and finishes the text screen.
        shadowOf(text).clickMenuItem(android.R.id.home);
        Intent back = shadowOf(text).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), back.getComponent().getClassName());
        // With CLEAR_TOP, a single-top editor takes the intent itself and keeps its stickers.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Reads the editor's declared launch mode through the package manager.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, text.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        assertTrue(text.isFinishing());
    }
}
