/*
 * Robolectric tests of the album screen, each reached the way a user gets there: home opens, the
 * album button is clicked, and the test checks that home finishes and that the started intent
 * names Gridview_Activity. Robolectric does not launch that activity, so the test builds it from
 * the captured intent. SaveShareTest helpers clear storage and write saved images. Native graphics
 * mode lets the adapter decode real bitmaps.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Gridview_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Save_PreViewActivity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Start_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import unnamed.AssetNames;

/** My album, from the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    @Before
    public void emptyAlbum() throws IOException {
        // Each test starts with no saved images, so grid counts do not carry over between tests.
        SaveShareTest.emptyExternalStorage();
    }

    static Gridview_Activity openAlbumFromHome() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        home.findViewById(R.id.btn_myalbum).performClick();
        assertTrue(home.isFinishing());
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(Gridview_Activity.class.getName(), album.getComponent().getClassName());
        // The album is built from the exact intent home started.
        return Robolectric.buildActivity(Gridview_Activity.class, album).setup().get();
    }

    @Test
    public void albumShowsSavedImagesAndATapPreviewsOne() throws IOException {
        // Sorted by path, "a.png" is position 0 and "b.png" position 1.
        SaveShareTest.savedImage("a.png");
        File second = SaveShareTest.savedImage("b.png");
        Gridview_Activity album = openAlbumFromHome();
        assertEquals(2, album.gridView.getAdapter().getCount());

        // Clicks position 1 with id 1 and no view, which reaches onItemClick.
        album.gridView.performItemClick(null, 1, 1);
        assertEquals(second.getPath(), AssetNames.filePath);
        assertEquals(Save_PreViewActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAlbumShowsNothingAndBackGoesHome() {
        Gridview_Activity album = openAlbumFromHome();
        assertEquals(0, album.gridView.getAdapter().getCount());
        // Back on the album must start home again and finish the album.
        album.onBackPressed();
        assertEquals(Start_Activity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertTrue(album.isFinishing());
    }
}
