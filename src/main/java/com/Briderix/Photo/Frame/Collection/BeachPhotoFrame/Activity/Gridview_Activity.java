/*
 * Collects the .png files from the external-storage folder named by the app-name string into one
 * list, sorted by path. The adapter and the click handler both index that list by grid position,
 * so a cell's position is its file's index. A tap passes the chosen file to the preview through
 * the static AssetNames.filePath rather than through an intent extra. Cells are decoded from disk
 * on every getView call; nothing is cached.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AssetNames;

/**
 * My album: a grid of the PNG images that the editor saved in the app's folder under external
 * storage. A tap opens the image in Save_PreViewActivity; back opens the home screen again.
 */
public class Gridview_Activity extends Activity implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public final List<File> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_activity);
        // The folder is named by R.string.app_name, so changing that string changes which folder
        // is listed.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or is not a directory; the list then
        // stays empty and the grid has no cells.
        if (files != null) {
            // File sorts by pathname, so "a.png" comes before "b.png" and lands at position 0.
            Arrays.sort(files);
            for (File file : files) {
                // The match is case-sensitive: "x.PNG" and .jpg files are left out.
                if (file.getName().endsWith(".png")) {
                    images.add(file);
                }
            }
        }
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AssetNames.filePath = images.get(position).getPath();
        startActivity(new Intent(this, Save_PreViewActivity.class));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Start_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** One cell a saved image, decoded at about a quarter of its size. */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public File getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // Cells are 110 dp square; at density 2 that is 220 px.
                int size = (int) (110 * getResources().getDisplayMetrics().density);
                imageView = new ImageView(Gridview_Activity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps one pixel in four along each side: a 1000 x 800 file
            // decodes to 250 x 200.
            options.inSampleSize = 4;
            // When the file cannot be decoded, decodeFile gives null and the cell shows no image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getPath(), options));
            return imageView;
        }
    }
}
