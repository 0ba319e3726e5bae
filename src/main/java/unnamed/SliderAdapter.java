/*
 * Serves ViewPager pages by making a new full-page ImageView on instantiateItem and removing it on
 * destroyItem. The view itself is the page's key object, so isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;

/**
 * The home screen's slideshow: one full-page image for each entry of images.
 */
public class SliderAdapter extends PagerAdapter {
    /**
     * Static and reassignable; getCount and instantiateItem read it on every call.
     */
    public static int[] images = {R.drawable.slide1, R.drawable.slide2, R.drawable.slide3};

    public final Context context;

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        // The page has to be in the container before it is returned; destroyItem removes it again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
