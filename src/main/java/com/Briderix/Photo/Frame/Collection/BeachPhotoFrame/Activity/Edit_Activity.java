/*
 * Runs the photo-frame editing screen: the chosen photo sits under a selectable frame overlay
 * inside a square layout, where it can be dragged, mirrored, faded, hue-rotated and decorated with
 * stickers. The picked image is shared through the static AssetNames.selectedBitmap, which the
 * gallery result, flip and hue handlers all read, while the static stickerLayout lets
 * setStickerImage and sticker results reach the sticker layer. Tapping done runs SaveTask, which
 * captures the square layout to a uniquely named PNG through captureLayout, stores its path in
 * AssetNames.filePath and opens the preview screen. A banner ad is created in onCreate and follows
 * the activity's pause, resume and destroy calls.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.CustomSticker.StickerLayout;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import com.google.android.gms.ads.AdListener;
import unnamed.AssetNames;
import unnamed.ImageTouchListener;
import androidx.core.view.ViewCompat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Screen controller; onCreate must run first, since it binds every view field and the static
 * stickerLayout that the other methods use.
 */
public class Edit_Activity extends Activity {


    /**
     * Static so that setStickerImage can reach it without an instance; it holds the layout of the
     * most recently created instance of this screen.
     */
    public static StickerLayout stickerLayout;
    public AdView adView;
    public LinearLayout lldata;
    public FrameLayout mainframelayout;
    public Context context, mContext;
    public ImageView mainfram, imageeffect;
    public ImageView btngallry, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12;
    public RelativeLayout rlsave, rleffectmain;
    public ImageView btnback, flip;
    public Display display;
    /**
     * Width of the default display in pixels, read once in onCreate and used as both sides of the
     * square edit area.
     */
    public int screenWidth;
    public String imagePath;
    /**
     * Mirror state of the preview: 0 shows selectedBitmap as it is and 1 shows a horizontally
     * flipped copy; a newly picked image resets it to 0.
     */
    public int flipx = 0;
    /**
     * Request code for the gallery picker, matched in onActivityResult; it differs from the
     * sticker request code 200.
     */
    public int picked = 1;
    public HorizontalScrollView listFrames;
    public Animation in, out;
    public LinearLayout llcolor, llopacity;
    public SeekBar seekBar_alpha, sbcolor;
    /**
     * Last alpha applied to the preview, from 0.0 to 1.0, as computed by the opacity seek bar.
     */
    public float opacity;


    /**
     * Adds a bitmap sticker to the sticker layer; this needs onCreate to have assigned
     * stickerLayout first, or the call throws a NullPointerException.
     */
    public static void setStickerImage(Bitmap stickerbmp) {

        stickerLayout.addStickerBitmap(stickerbmp);
    }

    /**
     * Reports true only when there is an active network that is connected or connecting; a null
     * active network, as in airplane mode, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // onCreate uses this once to show or hide the ad container, so a later change of
        // connectivity does not update it.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    //--- Layout Capture ---
    public Bitmap mPreviousBitmap = null;
    /**
     * mCurrentBitmap holds the latest capture; captureLayout moves it into mPreviousBitmap before
     * capturing again, so the older bitmap can be recycled once the new one is written.
     */
    public Bitmap mCurrentBitmap = null;

    // Saves the layout's drawing cache as a PNG at the given path and returns it, or null if the
    // PNG can't be written
    public Bitmap captureLayout(FrameLayout layoutview, String path) {
        // The drawing cache has to be enabled and built before getDrawingCache returns the
        // rendered pixels of the frame, photo and stickers together.
        layoutview.setDrawingCacheEnabled(true);
        layoutview.buildDrawingCache();

        mPreviousBitmap = mCurrentBitmap;

        mCurrentBitmap = layoutview.getDrawingCache();

        try {
            {
                // Creates the app-named folder under external storage so that the FileOutputStream
                // below can open a path inside it; mkdirs does nothing when the folder already
                // exists.
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator +
                        getString(R.string.app_name) + File.separator);
                folder.mkdirs();
            }

            // Any failure while writing returns null, so the caller records no path for a file
            // that was not written.
            OutputStream os = new FileOutputStream(path);
            try {
                // Quality 100 has no effect on PNG, which is lossless; compress returns false when
                // encoding fails, and this method passes that on as null.
                if (!mCurrentBitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                    return null;
                }
                os.flush();
            } finally {
                // Closing in the inner finally releases the stream even when compress returns
                // false or throws.
                os.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit, the early null returns included, so the cache is always torn
            // down after the capture.
            layoutview.destroyDrawingCache();
        }

        // Recycles the older capture only when it is a different object from the new one, so the
        // bitmap just returned is never recycled.
        if (mPreviousBitmap != null && mPreviousBitmap != mCurrentBitmap) {
            if (!mPreviousBitmap.isRecycled()) {
                mPreviousBitmap.recycle();
                mPreviousBitmap = null;
            }
        }

        System.gc();

        return mCurrentBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the sticker picker; its "res" extra is a drawable resource id, and it
        // defaults to 0 when the extra is missing.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 200) {
            int res_id = data.getIntExtra("res", 0);
            stickerLayout.addStickerResource(res_id);
        }
        if (resultCode == Activity.RESULT_OK) {

            // Any other successful result whose code equals picked is treated as a gallery pick,
            // even when data is null.
            if (requestCode == picked) {
                onImagePicked(data);
            }
        }
    }

    /**
     * Decodes the picked content URI into a bitmap and makes it the shared selection, so flip and
     * hue work from the new image afterwards.
     */
    public final void onImagePicked(Intent data) {

        Bitmap bitmap = null;

        if (data != null) {
            try {
                // decodeStream returns null when the stream can't be decoded, so an unsupported
                // format leaves selectedBitmap null, just as a null intent does.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AssetNames.selectedBitmap = bitmap;
        // The decoded image is unmirrored, so the flip state goes back to 0 to match it.
        flipx = 0;

        // previewImage and imageeffect are bound to the same view id, so this replaces whatever
        // flipped or hue-rotated copy was on screen.
        previewImage.setImageBitmap(AssetNames.selectedBitmap);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // The base call finishes this activity first; Start_Activity is then started with
        // CLEAR_TOP, so an existing instance of it is reused and the activities above it are
        // removed.
        super.onBackPressed();

        try {
            Intent intent = new Intent(getApplicationContext(), Start_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.edit_frame_activity);


        lldata = (LinearLayout) findViewById(R.id.linerdata);
        // Only the visibility of the ad container depends on connectivity; loadBannerAd below
        // still runs in both cases.
        if (isNetworkAvailable()) {

            lldata.setVisibility(View.VISIBLE);

        } else {
            lldata.setVisibility(View.GONE);

        }
        loadBannerAd();


        mContext = this;
        context = this;

        display = getWindowManager().getDefaultDisplay();
        // getWidth on Display returns the width in pixels for the current orientation, for example
        // 1080 on a 1080x1920 portrait screen.
        screenWidth = display.getWidth();

        mainframelayout = (FrameLayout) findViewById(R.id.mainframelayout);

        // Forces the edit area to a square screenWidth on a side, for example 1080x1080, which
        // also fixes the size of the saved PNG.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainframelayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        mainframelayout.setLayoutParams(layoutParams);


        // The toast only warns; setup carries on, and the preview stays empty until a gallery pick
        // succeeds.
        if (AssetNames.selectedBitmap == null) {
            Toast.makeText(this.getApplicationContext(), "Image format not supported" + imagePath, Toast.LENGTH_SHORT).show();
        }

        Bitmap frameBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.frame1);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.width = (int) (frameBitmap.getWidth() * 0.8);
        layoutParams1.height = (int) (frameBitmap.getWidth() * 0.8);
        imageeffect = (ImageView) findViewById(R.id.imageeffect);

        rlsave = (RelativeLayout) findViewById(R.id.rlsave);
        mainfram = (ImageView) findViewById(R.id.mainfram);

        // Same view as imageeffect, so both fields refer to one ImageView.
        previewImage = (ImageView) findViewById(R.id.imageeffect);

        btngallry = (ImageView) findViewById(R.id.gallery);


        in = AnimationUtils.loadAnimation(this, R.anim.in);
        out = AnimationUtils.loadAnimation(this, R.anim.out);

        rleffectmain = (RelativeLayout) findViewById(R.id.rleffectmain);
        listFrames = (HorizontalScrollView) findViewById(R.id.listFrames);
        llcolor = (LinearLayout) findViewById(R.id.llcolor);
        llopacity = (LinearLayout) findViewById(R.id.llopacity);

        seekBar_alpha = (SeekBar) findViewById(R.id.seekBar1);
        sbcolor = (SeekBar) findViewById(R.id.sbcolor);
        btnback = (ImageView) findViewById(R.id.btnback);
        flip = (ImageView) findViewById(R.id.flip);
        // Frame 1 is the one shown at start; the frame buttons below only swap mainfram's drawable
        // and never update selectedFrame.
        AssetNames.selectedFrame = 0;
        mainfram.setImageResource(R.drawable.frame1);
        stickerLayout = (StickerLayout) findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        // The resize, remove and rotate icons must be set before stickers are added, because the
        // sticker layout draws these handles on each sticker.
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);


        try {

            imageeffect.setImageBitmap(AssetNames.selectedBitmap);
            // The touch listener lets the photo be moved or scaled under the frame overlay; a null
            // selectedBitmap is passed on to setImageBitmap as it is.
            imageeffect.setOnTouchListener(new ImageTouchListener());
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(getApplicationContext(), Start_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                }

            }
        });

        // Opens any image provider through a chooser; the result comes back to onActivityResult
        // under the picked request code.
        btngallry.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ShowToast")
            public void onClick(View v) {

                try {

                    Intent photoPickerIntent = new Intent();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), picked);

                } catch (Exception e1) {
                }
            }

        });

        // Both calls run before the listener is attached below, so neither changes the preview's
        // alpha; only a later move of the bar does.
        seekBar_alpha.setProgress(seekBar_alpha.getMax());
        seekBar_alpha.setProgress(50);
        seekBar_alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("NewApi")
            public void onProgressChanged(SeekBar seek, int progress, boolean fromSeek) {
                try {

                    // Maps the bar to alpha in 0.0 to 1.0; with a max of 100, progress 50 gives
                    // 0.5 and progress 100 gives full opacity.
                    opacity = (float) progress / seek.getMax();
                    previewImage.setAlpha(opacity);
                } catch (Exception e) {

                }
            }

            public void onStartTrackingTouch(SeekBar seek) {
            }

            public void onStopTrackingTouch(SeekBar seek) {
            }

        });

        sbcolor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            public void onProgressChanged(SeekBar seek, int progress, boolean fromSeek) {
                try {

                    // Progress is read as an angle in radians, for example progress 50 gives 0.5
                    // rad; progress 0 gives the identity matrix, so the colours are unchanged.
                    float hueValue = progress / 100f;
                    // The hue is always applied to the unflipped selectedBitmap, so this replaces
                    // a mirrored preview without changing flipx; a null bitmap throws inside
                    // applyHueRotation, and the catch ignores it.
                    previewImage.setImageBitmap(applyHueRotation(AssetNames.selectedBitmap, hueValue));

                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        flip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The first tap shows a mirrored copy made with a scale of -1 on x; the second tap
                // shows the original again, so the shared bitmap itself is never changed.
                if (flipx == 0 && AssetNames.selectedBitmap != null) {

                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);

                    // The filter flag true smooths the pixels of the transformed copy; the copy
                    // has the same size as the source.
                    imageeffect.setImageBitmap(Bitmap.createBitmap(AssetNames.selectedBitmap, 0, 0, AssetNames.selectedBitmap.getWidth(), AssetNames.selectedBitmap.getHeight(), matrix, true));
                    flipx = 1;
                } else if (flipx == 1) {
                    imageeffect.setImageBitmap(AssetNames.selectedBitmap);
                    flipx = 0;
                }

            }

        });

        frame1 = (ImageView) findViewById(R.id.frame1);
        frame2 = (ImageView) findViewById(R.id.frame2);
        frame3 = (ImageView) findViewById(R.id.frame3);
        frame4 = (ImageView) findViewById(R.id.frame4);
        frame5 = (ImageView) findViewById(R.id.frame5);
        frame6 = (ImageView) findViewById(R.id.frame6);
        frame7 = (ImageView) findViewById(R.id.frame7);
        frame8 = (ImageView) findViewById(R.id.frame8);
        frame9 = (ImageView) findViewById(R.id.frame9);
        frame10 = (ImageView) findViewById(R.id.frame10);
        frame11 = (ImageView) findViewById(R.id.frame11);
        frame12 = (ImageView) findViewById(R.id.frame12);

        // The twelve buttons each set one frame drawable on the overlay above the photo, with no
        // other state changed.
        frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame1);

            }
        });

        frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame2);

            }
        });

        frame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame3);

            }
        });

        frame4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame4);

            }
        });

        frame5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame5);

            }
        });

        frame6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame6);

            }
        });

        frame7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame7);

            }
        });

        frame8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame8);

            }
        });

        frame9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame9);

            }
        });

        frame10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame10);

            }
        });

        frame11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame11);

            }
        });

        frame12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.drawable.frame12);

            }
        });

    }


    /**
     * Builds a 5x5 colour matrix that rotates hue around the luminance axis and draws the bitmap
     * through it into a new bitmap of the same size and config, leaving the source untouched.
     */
    public Bitmap applyHueRotation(Bitmap bitmap, float hueValue) {
        float cosVal = (float) Math.cos(hueValue);
        float sinVal = (float) Math.sin(hueValue);
        // These three weights add up to exactly 1.0, which keeps each row's sum at 1 for any
        // angle, so a grey pixel stays grey and only its hue shifts.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // At hueValue 0, cos is 1 and sin is 0, so the diagonal gives lumR + (1 - lumR) = 1 and an
        // off-diagonal entry gives lumG - lumG = 0; the matrix is then the identity. The alpha row
        // and offset column are left unchanged.
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1
                };
        Bitmap hueRotatedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas hueRotatedCanvas = new Canvas(hueRotatedBitmap);

        RectF deviceRectF = new RectF();
        deviceRectF.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(mat));

        // A null source rect draws the whole bitmap, and the destination covers the full new
        // bitmap, so the pixels map one to one.
        hueRotatedCanvas.drawBitmap(bitmap, null, deviceRectF, paint);
        return hueRotatedBitmap;

    }

    @SuppressLint("WrongConstant")
    public void onclickhandler(View v) {
        switch (v.getId()) {

            case R.id.framedone:
                try {
                    stickerLayout.getPreview();
                    String url = "/sdcard/abc.jpg";

                    // The capture and the file write run on a background thread; the progress
                    // dialog, which can't be cancelled, blocks further taps until onPostExecute.
                    SaveTask saveTask = new SaveTask();
                    saveTask.execute(url);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.ivtext:
                try {
                    Intent intent = new Intent(getApplicationContext(), Text_Activity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case R.id.ivframe:
                try {
                    listFrames.setVisibility(View.VISIBLE);
                    rleffectmain.setVisibility(View.GONE);
                    llopacity.startAnimation(in);
                    llopacity.setVisibility(View.GONE);
                    llcolor.setVisibility(View.GONE);
                    // Opening the frame list counts as no panel open, so the next opacity or
                    // colour tap opens its panel.
                    panel_state = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ivopacity:
                // panel_state is 0 when no slider panel is open and 1 when either one is; in state
                // 1 this tap closes both panels, even if the colour panel was the one open.
                if (panel_state == 0) {
                    panel_state = 1;
                    // The out animation plays as a panel opens and the in animation as it closes.
                    llopacity.startAnimation(out);
                    llopacity.setVisibility(View.VISIBLE);
                    llcolor.setVisibility(View.GONE);
                    listFrames.setVisibility(View.GONE);
                } else {
                    panel_state = 0;
                    llopacity.startAnimation(in);
                    llopacity.setVisibility(View.GONE);
                    llcolor.setVisibility(View.GONE);
                }
                break;

            case R.id.color:
                if (panel_state == 0) {
                    panel_state = 1;
                    llcolor.startAnimation(out);
                    llcolor.setVisibility(View.VISIBLE);
                    listFrames.setVisibility(View.GONE);

                } else {
                    panel_state = 0;
                    llcolor.startAnimation(in);
                    llopacity.setVisibility(View.GONE);
                    llcolor.setVisibility(View.GONE);
                }
                break;

            case R.id.bsticker:
                try {
                    Intent intent = new Intent(this, StickerList_Activity.class);
                    // The picked sticker comes back to onActivityResult under request code 200 as
                    // a drawable resource id.
                    startActivityForResult(intent, 200);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad view is created in onCreate, and these lifecycle forwards keep it paused, resumed
        // and destroyed with the activity.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Creates a standard banner and adds it to lldata, keeping it hidden until onAdLoaded shows
     * it, then requests an ad with Start.io mediation extras attached.
     */
    public final void loadBannerAd() {

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        adView.setId(ViewCompat.generateViewId());
        // Added even when lldata is hidden because there is no network, so a loaded ad stays
        // invisible until the container is shown.
        lldata.addView(adView, params);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("#load", "load");
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("#fail", "" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e("#open", "open");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("#lft", "lft");
            }

            @Override
            public void onAdClosed() {
                Log.e("#clos", "clos");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }
        });

        // Starts hidden so that no empty banner space shows; only a successful load makes it
        // visible.
        adView.setVisibility(View.GONE);
        if (adView == null) {
            return;
        }

        // This bundle is passed only to the Start.io AdMob adapter, which reads its tag, 3D banner
        // and minimum CPM settings from it.
        Bundle extras = new StartappAdapter.Extras.Builder()
                .setAdTag("bannerTagFromAdRequest")
                .enable3DBanner()
                .setMinCPM(0.01)
                .toBundle();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addNetworkExtrasBundle(StartappAdapter.class, extras);
        adView.loadAd(requestBuilder.build());
    }

    /**
     * Shared by the frame, opacity and colour cases of onclickhandler; see those cases for what 0
     * and 1 mean.
     */
    public int panel_state = 0;

    /**
     * Captures mainframelayout to a new PNG, registers it with the media scanner, records the
     * path, then opens Save_PreViewActivity. If the PNG can't be written it only shows a toast.
     */
    public class SaveTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public File file;

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(Edit_Activity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        public String doInBackground(String... params) {
            // A random UUID gives each save its own file name, so an earlier save is never
            // overwritten.
            String fileName = UUID.randomUUID() + ".png";

            if (captureLayout(
                    mainframelayout,
                    Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + fileName) == null) {
                return null;
            }

            // This path must match the one passed to captureLayout character for character, or the
            // scan and filePath would name a different file from the one written.
            file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + fileName);
            // Asks the media scanner to index the new PNG so that gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
            // Set before onPostExecute runs, so the preview screen started there can read the
            // saved path from AssetNames.
            AssetNames.filePath = Environment.getExternalStorageDirectory()
                    + "/" + getString(R.string.app_name) + "/" + fileName;
            return AssetNames.filePath;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String fileNameWithPath) {

            // The dialog is dismissed before the result is checked, so it closes on the failure
            // path as well.
            progressDialog.dismiss();
            if (fileNameWithPath == null) {
                Toast.makeText(Edit_Activity.this, "Unable to save image", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Edit_Activity.this, Save_PreViewActivity.class);
            // CLEAR_TOP reuses an existing preview instance and removes the activities above it;
            // finish then takes this editor off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Points to the same ImageView as imageeffect; the gallery, opacity and hue handlers update
     * the preview through this field.
     */
    public ImageView previewImage;

}
