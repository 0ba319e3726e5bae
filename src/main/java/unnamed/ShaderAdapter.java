package unnamed;

import android.content.Context;

/**
 * The grid of shader images; it shows them as ColorAdapter shows the swatches.
 */
public class ShaderAdapter extends ColorAdapter {
    public ShaderAdapter(Context context, int[] imageIds) {
        super(context, imageIds);
    }
}
