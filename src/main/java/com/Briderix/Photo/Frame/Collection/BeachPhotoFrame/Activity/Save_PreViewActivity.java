/*
 * Shows the image saved at AssetNames.filePath, lets the user share it to other apps, and puts a
 * banner ad above it. onCreate wires every view, builds one content URI for the file and reuses it
 * in every share intent. The ad view is created in loadBannerAd and then paused, resumed and
 * destroyed along with the activity. Both the back key and the back button open a full-screen rate
 * dialog, which either opens the store listing or sends the task to the background and closes this
 * screen.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import unnamed.AssetNames;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

public class Save_PreViewActivity extends AppCompatActivity {
    public ImageView PreviewImagView;
    public TextView ic_path;
    /**
     * Content URI for the saved file, set once in onCreate and attached as EXTRA_STREAM by every
     * share button.
     */
    public Uri imageUri;
    public ImageView iv_Facebook;
    public ImageView iv_Instagram;
    public ImageView iv_ShareAll;
    public ImageView iv_Twitter;
    public ImageView iv_Whatsapp;
    /**
     * Container the banner is added to; it is hidden when no network is found at startup.
     */
    public LinearLayout linerdata;

    /**
     * Disables all five star buttons in the rate dialog and then calls e() on each. The dialog
     * layout must contain all five ids, or the call on a null view throws NullPointerException.
     */
    public void resetStarButtons(Dialog dialog) {
        ((SparkButton) dialog.findViewById(R.id.star_button1)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button2)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button3)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button4)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button5)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button1)).e();
        ((SparkButton) dialog.findViewById(R.id.star_button2)).e();
        ((SparkButton) dialog.findViewById(R.id.star_button3)).e();
        ((SparkButton) dialog.findViewById(R.id.star_button4)).e();
        ((SparkButton) dialog.findViewById(R.id.star_button5)).e();
    }

    /**
     * Opens this app's store page through a market URI, and retries with the web URL if no app
     * handles that URI. Connectivity is checked on this activity, not on the one passed in, and
     * when offline only a toast is shown.
     */
    public void openPlayStoreRating(Activity activity) {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            // Opens the store page as its own document in a separate task rather than on top of
            // this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                return;
            }
        }
        Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a translucent dialog sized to the display's full pixel width and height. It is not
     * cancelable, so the back key does nothing while it shows and only the two text buttons can
     * close it.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double height = displayMetrics.heightPixels;
        double width = displayMetrics.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        dialog.getWindow().setLayout((int) (width * 1.0d), (int) (height * 1.0d));
        dialog.setContentView(R.layout.dialog_rate);
        // Runs after setContentView, because the star refresh looks up the star ids inside the
        // dialog.
        scheduleStarRefresh(dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.remindlater);
        ((TextView) dialog.findViewById(R.id.rate)).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // Only the dialog closes after the store opens; this activity keeps running
                // underneath.
                Save_PreViewActivity.this.openPlayStoreRating(Save_PreViewActivity.this);
                dialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // Remind later is the path that actually leaves the preview: it closes the dialog,
                // sends the whole task to the background and ends this screen.
                dialog.cancel();
                Save_PreViewActivity.this.moveTaskToBack(true);
                Save_PreViewActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override 
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the rate dialog.
        showRateDialog();
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.save_image_preview);
        this.linerdata = (LinearLayout) findViewById(R.id.linerdata);
        // Network is checked only once here, so the container stays hidden even if the network
        // returns later.
        if (isNetworkAvailable()) {
            this.linerdata.setVisibility(View.VISIBLE);
        } else {
            this.linerdata.setVisibility(View.GONE);
        }
        // Must follow the linerdata lookup, because the banner is added to that container.
        loadBannerAd();



        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                Save_PreViewActivity.this.showRateDialog();
            }
        });
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // Goes straight to the start screen and finishes this one, skipping the rate
                // dialog.
                Save_PreViewActivity.this.startActivity(new Intent(Save_PreViewActivity.this.getApplicationContext(), Start_Activity.class));
                Save_PreViewActivity.this.finish();
            }
        });
        this.PreviewImagView = (ImageView) findViewById(R.id.PreviewImagView);
        this.ic_path = (TextView) findViewById(R.id.ic_path);
        // decodeFile returns null for a missing or unreadable file, which leaves the preview empty
        // while the path text still shows.
        this.PreviewImagView.setImageBitmap(BitmapFactory.decodeFile(AssetNames.filePath));
        this.ic_path.setText(AssetNames.filePath);
        // The authority must match a FileProvider declared for this app, and the file must lie in
        // that provider's configured paths. Otherwise getUriForFile throws
        // IllegalArgumentException and onCreate fails.
        this.imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(AssetNames.filePath));
        this.iv_Whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        this.iv_Instagram = (ImageView) findViewById(R.id.iv_instagram);
        this.iv_Facebook = (ImageView) findViewById(R.id.iv_facebook);
        this.iv_ShareAll = (ImageView) findViewById(R.id.iv_Share_More);
        this.iv_Twitter = (ImageView) findViewById(R.id.iv_Twitter);
        this.iv_Whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // Each app-specific button checks for the package first. setPackage limits the
                // send intent to that one app, so without the check startActivity would throw
                // ActivityNotFoundException.
                if (Save_PreViewActivity.this.isAppInstalled("com.whatsapp", Save_PreViewActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, Save_PreViewActivity.this.getString(R.string.app_name) + " Create By : " + Save_PreViewActivity.this.getPackageName());
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_STREAM, Save_PreViewActivity.this.imageUri);
                    Save_PreViewActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(Save_PreViewActivity.this.getApplicationContext(), "Please Install Whastapp", Toast.LENGTH_LONG).show();
            }
        });
        this.iv_Instagram.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                if (Save_PreViewActivity.this.isAppInstalled("com.instagram.android", Save_PreViewActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, Save_PreViewActivity.this.getString(R.string.app_name) + " Create By : " + Save_PreViewActivity.this.getPackageName());
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_STREAM, Save_PreViewActivity.this.imageUri);
                    Save_PreViewActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(Save_PreViewActivity.this.getApplicationContext(), "Please Install Instagram", Toast.LENGTH_LONG).show();
            }
        });
        this.iv_Facebook.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                if (Save_PreViewActivity.this.isAppInstalled("com.facebook.katana", Save_PreViewActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, Save_PreViewActivity.this.getString(R.string.app_name) + " Create By : " + Save_PreViewActivity.this.getPackageName());
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_STREAM, Save_PreViewActivity.this.imageUri);
                    Save_PreViewActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(Save_PreViewActivity.this.getApplicationContext(), "Please Install Facebook", Toast.LENGTH_LONG).show();
            }
        });
        this.iv_ShareAll.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // No package and no install check here, so the system offers any app that accepts
                // an image send.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, Save_PreViewActivity.this.getString(R.string.app_name) + " Create By : " + Save_PreViewActivity.this.getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, Save_PreViewActivity.this.imageUri);
                Save_PreViewActivity.this.startActivity(intent);
            }
        });
        this.iv_Twitter.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                if (Save_PreViewActivity.this.isAppInstalled("com.twitter.android", Save_PreViewActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, Save_PreViewActivity.this.getString(R.string.app_name) + " Create By : " + Save_PreViewActivity.this.getPackageName());
                    intent.setPackage("com.twitter.android");
                    intent.putExtra(Intent.EXTRA_STREAM, Save_PreViewActivity.this.imageUri);
                    Save_PreViewActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(Save_PreViewActivity.this.getApplicationContext(), "Please Install Twitter", Toast.LENGTH_LONG).show();
            }
        });
    }

    public boolean isAppInstalled(String packageName, Context context) {
        try {
            // Only presence matters: the returned info is ignored, and a missing package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo is null when there is no default network; a connection that is
        // still connecting also counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Re-applies the star button state every two seconds while the rate dialog shows.
    public final void scheduleStarRefresh(final Dialog dialog) {
        // The Handler binds to the calling thread's looper, which is the main thread when
        // showRateDialog builds the dialog.
        final Handler handler = new Handler();
        // The first run comes 500 ms after scheduling and later runs every 2000 ms, so a dialog
        // shown at 0 ms refreshes at 500, 2500, 4500 ms and so on.
        handler.postDelayed(new Runnable() {
            @Override 
            public void run() {
                // Stops once the dialog is closed or this screen is destroyed.
                if (!dialog.isShowing() || Save_PreViewActivity.this.isDestroyed()) {
                    return;
                }
                Save_PreViewActivity.this.resetStarButtons(dialog);
                handler.postDelayed(this, 2000L);
            }
        }, 500L);
    }

    /**
     * Banner created by loadBannerAd; the lifecycle methods below check it for null before use.
     */
    public AdView adView;

    /**
     * Creates a standard banner, adds it to linerdata and requests an ad with extra settings for
     * the StartappAdapter mediation network. The view starts hidden and only becomes visible in
     * onAdLoaded, so a failed load leaves no empty banner space.
     */
    public final void loadBannerAd() {
        final ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Instantiate an AdView object.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // Set an AdSize for the AdView
        adView.setAdSize(AdSize.BANNER);

        // Set an id for the AdView
        adView.setId(ViewCompat.generateViewId());

        // Add an AdView to your ad container
        linerdata.addView(adView, layoutParams);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("#load", "load");
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure only the error code is logged and the banner stays GONE.
                Log.e("#fail", String.valueOf(errorCode));
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("#lft", "lft");
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
                Log.e("#clos", "clos");
            }

            @Override
            public void onAdOpened() {
                Log.e("#open", "open");
            }
        });

        adView.setVisibility(View.GONE);

        if (adView == null) return;

        // The ad tag, the 3D banner option and a minimum CPM of 0.01 are passed as network extras
        // keyed by the adapter class, so only that adapter reads them.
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
     * Each lifecycle hook forwards to the banner, so it stops work while paused and releases its
     * resources on destroy.
     */
    @Override 
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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
}
