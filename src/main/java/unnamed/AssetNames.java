package unnamed;

import android.graphics.Bitmap;

/**
 * State the screens share: the photo being edited, the frame shown on it, the saved image that
 * the preview shows, and the font of the text screen's title.
 */
public class AssetNames {
    public static Bitmap selectedBitmap;
    public static int selectedFrame;
    public static String filePath;
    public static final String DEFAULT_FONT = "creative1.otf";
}
