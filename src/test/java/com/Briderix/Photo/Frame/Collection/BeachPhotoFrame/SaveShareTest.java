/*
 * Tests the editor's save step and the preview screen it opens, with native graphics so saved
 * pixels can be decoded and compared. External storage points at one temp folder for the whole
 * run, and the app's folder is removed from it before each test. A saved image reaches the preview
 * through the static AssetNames.filePath or through the started intent. The save test polls
 * against real time and the main looper because the outcome of a save, a toast or a started
 * activity, arrives only after the click. The share test installs each target app into the shadow
 * package manager in turn, and the rate test drives the dialog that back opens and the refresh
 * work it schedules.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Edit_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Save_PreViewActivity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Start_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import unnamed.AssetNames;

/** Save the framed photo, preview and share it, and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * FileProvider keeps the roots it found for an authority in a static cache, so every test of
     * this run shares one external storage folder, which each test starts empty, without the app's
     * folder.
     */
    static Path external;

    /**
     * Runs the shared reset before each test so no file left by an earlier test, including the
     * blocker file, changes what this test sees.
     */
    @Before
    public void useOneEmptyExternalStorage() throws IOException {
        emptyExternalStorage();
    }

    /**
     * Only the first call creates the root; later calls reuse it so the roots cached by
     * FileProvider stay valid.
     */
    static void emptyExternalStorage() throws IOException {
        if (external == null) {
            external = Files.createTempDirectory("external");
        }
        File folder = new File(external.toFile(), "Beach Photo Frame");
        // listFiles returns null when the folder is missing or is a plain file, so the loop guards
        // against null; the files go first because File.delete leaves a non-empty folder in place.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        folder.delete();
        // Set on every call, so each test sees the same root that the cached FileProvider roots
        // were built on.
        ShadowEnvironment.setExternalStorageDirectory(external);
    }

    /** A 30 x 30 green PNG in the app's folder under external storage, as the editor saves one. */
    static File savedImage(String name) throws IOException {
        // The folder name comes from the app_name string; mkdirs returning false because the
        // folder already exists does no harm here.
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so a decoder reads back pure green.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Save_PreViewActivity preview(File image) {
        // The preview reads the image path from this static field as it is built, so the field is
        // set first.
        AssetNames.filePath = image.getPath();
        return Robolectric.buildActivity(Save_PreViewActivity.class).setup().get();
    }

    @Test
    public void saveWritesTheFramedPhotoWithStickersAndOpensThePreview() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        AssetNames.selectedBitmap = photo;
        Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        // A sticker is added straight onto the editor's static sticker layout.
        Edit_Activity.stickerLayout.addStickerResource(R.mipmap.s1);
        // corners() gives corner points as x, y pairs, and c[0], c[1] is the sticker's top left,
        // used later to find the sticker in the saved image.
        float[] c = Edit_Activity.stickerLayout.stickers.get(0).corners();
        // Kept so the test can show that a failed save leaves the path unchanged.
        String before = AssetNames.filePath;

        // A file in the way of the app's folder: nothing is written, so the editor only says so.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Beach Photo Frame");
        // createNewFile succeeds only if nothing is there, which shows the reset removed any
        // earlier folder.
        assertTrue(blocker.createNewFile());
        edit.findViewById(R.id.framedone).performClick();
        // Polls up to 100 times, 50 ms apart, about five seconds, running main-looper tasks each
        // round so the save's toast can be posted.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Unable to save image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(before, AssetNames.filePath);
        assertFalse(edit.isFinishing());
        blocker.delete();

        // With the blocker gone, the same click saves and starts the preview; the loop waits in
        // the same way for the started intent.
        edit.findViewById(R.id.framedone).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(edit).getNextStartedActivity();
        }
        assertEquals(Save_PreViewActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(before, AssetNames.filePath);
        assertTrue(AssetNames.filePath.endsWith(".png"));
        // The image lands directly in the app's folder under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Beach Photo Frame"), new File(AssetNames.filePath).getParentFile());

        Bitmap saved = BitmapFactory.decodeFile(AssetNames.filePath);
        int frameColor = BitmapFactory.decodeResource(edit.getResources(), R.drawable.frame1).getPixel(0, 0);
        // The default frame covers that corner, so the saved image shows frame1's top-left colour
        // at (2, 2).
        assertEquals(frameColor, saved.getPixel(2, 2));
        int sticker = BitmapFactory.decodeResource(edit.getResources(), R.mipmap.s1).getPixel(32, 32);
        // The sticker's pixel (32, 32) appears at its top left plus 32 in the saved image, so the
        // sticker is saved unscaled at its place on screen.
        assertEquals(sticker, saved.getPixel((int) c[0] + 32, (int) c[1] + 32));
        // This is the colour the remove handle is drawn in, 10 pixels beyond the top left; the
        // saved image must not contain it.
        assertNotEquals(Color.rgb(229, 57, 53), saved.getPixel((int) c[0] - 10, (int) c[1] - 10));

        // A preview built from the started intent must show an image as wide as the saved one,
        // with its path as text.
        Save_PreViewActivity preview = Robolectric.buildActivity(Save_PreViewActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) preview.PreviewImagView.getDrawable()).getBitmap();
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(AssetNames.filePath, preview.ic_path.getText().toString());
    }

    @Test
    public void eachShareButtonSendsTheImageToItsAppOrToasts() throws IOException {
        Save_PreViewActivity preview = preview(savedImage("share.png"));
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_Twitter};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.twitter.android"};
        String[] toasts = {"Please Install Whastapp", "Please Install Instagram", "Please Install Facebook", "Please Install Twitter"};
        // For each app, the button only toasts while the package is absent; once the package is
        // installed, it sends ACTION_SEND aimed at that package.
        for (int i = 0; i < apps.length; i++) {
            preview.findViewById(buttons[i]).performClick();
            // With the app absent, nothing is started.
            assertNull(shadowOf(preview).getNextStartedActivity());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());

            PackageInfo app = new PackageInfo();
            app.packageName = apps[i];
            shadowOf(preview.getPackageManager()).installPackage(app);
            preview.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(apps[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream is a content URI under the app's FileProvider authority, not a file path.
            assertEquals("content", stream.getScheme());
            assertEquals(preview.getPackageName() + ".my.package.name.provider", stream.getAuthority());
        }

        // Share More sends the same kind of intent with no package set, carrying the preview's
        // imageUri.
        preview.findViewById(R.id.iv_Share_More).performClick();
        Intent any = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, any.getAction());
        assertNull(any.getPackage());
        assertEquals(preview.imageUri, any.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home starts the start screen and finishes the preview.
        preview.findViewById(R.id.home).performClick();
        assertEquals(Start_Activity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void backOpensTheRateDialog() throws IOException {
        Save_PreViewActivity preview = preview(savedImage("rate.png"));
        // Back shows the rate dialog instead of leaving.
        preview.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(preview.isFinishing());
        // Three seconds of looper time let the dialog's scheduled work run before Rate is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(preview).getNextStartedActivity();
        // Rate opens the store page for this package and closes the dialog.
        assertEquals("market://details?id=" + preview.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        // The stars' refresh stops with the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A zero next-task time means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // A second back opens a fresh dialog, and Remind Later finishes the preview.
        preview.onBackPressed();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.remindlater)).performClick();
        assertTrue(preview.isFinishing());
    }
}
