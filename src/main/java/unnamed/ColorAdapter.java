/*
 * Drawable ids from the caller back the grid, one image cell for each. getItem boxes the id and
 * getItemId is just the position. Views passed back for reuse keep their size and scale type, and
 * only their image resource is set again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A grid of the images it is given, one cell each; an item is its image id.
 */
public class ColorAdapter extends BaseAdapter {
    public final Context context;
    public final int[] imageIds;

    public ColorAdapter(Context context, int[] imageIds) {
        this.context = context;
        // The array reference is kept as given, so later changes to it show up on the next redraw.
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Integer getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Cells are 48 dp square, which is 72 px at density 1.5.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
