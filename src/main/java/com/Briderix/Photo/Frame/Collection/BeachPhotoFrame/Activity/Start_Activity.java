/*
 * The home screen. It runs an auto-advancing slideshow, shows a banner ad and preloads an
 * interstitial ad. It starts two flows. The start button picks a gallery image (request 1), copies
 * it into tempFile and crops it in place (request 3); the result is then decoded into the static
 * AssetNames.selectedBitmap and the editor opens. The album button opens the grid screen and
 * finishes this one. Both flows show the interstitial first when it is loaded, and move on only
 * from its close or failure callback.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Simplecropimage.CropImage;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import unnamed.AssetNames;
import com.google.android.gms.ads.InterstitialAd;
import androidx.core.content.ContextCompat;
import unnamed.SliderAdapter;
import androidx.core.view.ViewCompat;

public class Start_Activity extends Activity
{
	/**
	 * Scratch copy of the picked image, chosen at the end of onCreate. Its path is handed to the
	 * crop screen, and the same file is decoded after cropping, so the crop must write back to it.
	 */
	public File tempFile;
	public ImageView startButton;
	public ImageView myAlbumButton;
	public Timer timer;
	/**
	 * Index of the next slide to show. The slideshow runnable uses it, then increments it, and
	 * resets it to 0 once it reaches the image count.
	 */
	public int
			page = 0;

	/**
	 * The decoded crop result, also published through AssetNames.selectedBitmap for the editor.
	 */
	public Bitmap selectedBitmap;

	public ViewPager viewPager;
	public LinearLayout dataLayout;
	public AdView bannerView;
	/**
	 * Created in loadInterstitialAd during onCreate. Its listener is swapped just before show() so
	 * that closing the ad continues navigation.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Set by the first back press; onBackPressed exits only when it is already true.
	 */
	public boolean doubleBackToExitPressedOnce;

	/**
	 * Copies 1024 bytes per read until read() returns -1, writing exactly the count read so a
	 * short final chunk is not padded. Neither stream is closed here; the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException
	{

		byte[] buffer = new byte[1024]; // Adjust if you want
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}


	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the info is null, so this returns false rather than throwing.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Opens this package's store listing. It tries the store app's scheme first; if no activity
	 * handles that, it falls back to the web page for the same package id. With no network it
	 * shows only a toast.
	 */
	public void rateApp(Activity act) {
		if (isNetworkAvailable()) {
			Uri uri = Uri.parse("market://details?id=" + act.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Opens the listing as its own document in a separate task instead of stacking it on
			// this one.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				act.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				act.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + act.getPackageName())));
			}
		} else {
			Toast.makeText(act, "No Internet Connection..", Toast.LENGTH_SHORT).show();
		}

	}


	/**
	 * Replaces the interstitial field with a fresh ad whose listener only logs. The extras bundle
	 * passes an ad tag, offerwall mode, muted video and a 0.01 minimum CPM to the mediation
	 * adapter through addNetworkExtrasBundle.
	 */
	public final void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("#int load", "load");

			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("#int fail", String.valueOf(errorCode));
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdImpression() {
			}

			@Override
			public void onAdOpened() {
			}
		});
		// Create ad request.
		Bundle bundle = new StartappAdapter.Extras.Builder()
				.setAdTag("interstitialTagFromAdRequest")
				.setInterstitialMode(StartappAdapter.Mode.OFFERWALL)
				.muteVideo()
				.setMinCPM(0.01)
				.toBundle();


		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		requestBuilder.addNetworkExtrasBundle(StartappAdapter.class, bundle);
		interstitialAd.loadAd(requestBuilder.build());

	}


	/**
	 * Adds a banner to dataLayout, so onCreate must assign dataLayout first. The banner stays GONE
	 * until onAdLoaded makes it visible, so a failed load leaves no empty space.
	 */
	public final void loadBannerAd() {



		// Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
		ViewGroup.LayoutParams layoutParams
				= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bannerView = new AdView(this);

		bannerView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		bannerView.setAdSize(AdSize.BANNER);


		// Gives the dynamically created view a unique id.
		bannerView.setId(ViewCompat.generateViewId());


		dataLayout.addView(bannerView, layoutParams);

		// Set an AdListener for the AdView.
		bannerView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("#load", "load");
				bannerView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClosed() {
				Log.e("#clos", "clos");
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
			public void onAdOpened() {
				Log.e("#open", "open");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("#fail", String.valueOf(errorCode));
			}
		});

		bannerView.setVisibility(View.GONE);
		// Cancel the ad request if the banner ad is null.
		if (bannerView == null) {
			return;
		}
		// Create ad request.
		Bundle bundle = new StartappAdapter.Extras.Builder()
				.setAdTag("bannerTagFromAdRequest")
				.enable3DBanner()
				.setMinCPM(0.01)
				.toBundle();

		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		requestBuilder.addNetworkExtrasBundle(StartappAdapter.class, bundle);
		bannerView.loadAd(requestBuilder.build());
	}

	/**
	 * Sends tempFile's path to the crop screen under request code 3, which onActivityResult
	 * matches. Any exception or out-of-memory error while starting it is swallowed.
	 */
	public final void startCropActivity()
	{
		try
		{
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path",tempFile.getPath());
			intent.putExtra("scale", true);
			intent.putExtra("aspectX", 0);
			intent.putExtra("aspectY", 0);
			startActivityForResult(intent,3);
		}
		catch (Exception |OutOfMemoryError e){}
	}

	/**
	 * Handles only RESULT_OK; cancelled pick or crop results do nothing. Request 1 is the gallery
	 * pick and request 3 is the crop.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
				{
					try
					{
						Log.e("#req", String.valueOf(requestCode));
						// The try-with-resources closes both streams before cropping starts, so
						// the crop reads a fully written file.
						try (InputStream is = getContentResolver().openInputStream(data.getData());
							 FileOutputStream fOut = new FileOutputStream(tempFile)) {
							copyStream(is, fOut);
						}
						startCropActivity();
					}

					catch (Exception | OutOfMemoryError e)
					{
						Log.e("#exx", e.getMessage());
						Toast.makeText(this, "Unable to open image", Toast.LENGTH_SHORT).show();

					}
					break;
				} // ACTION_PICTURE_FROM_GALLERY

				// Navigation needs a non-null "image-path" extra in the crop result. The bitmap is
				// still decoded from tempFile, not from that extra.
				case 3:
				{
					try
					{
						if (interstitialAd.isLoaded())
						{
							Log.e("#load",String.valueOf(interstitialAd.isLoaded()));
							if (interstitialAd == null)
							{

							}
							else
							{
								// Replaces the logging listener so that the editor opens once the
								// ad is closed or fails.
								interstitialAd.setAdListener(new AdListener() {
									@Override
									public void onAdLoaded() {
									}

									@Override
									public void onAdClosed() {
										Intent go = new Intent(getApplicationContext(),Edit_Activity.class);
										if (data.getStringExtra("image-path") != null)
										{
											selectedBitmap = BitmapFactory.decodeFile(tempFile.getPath());
											AssetNames.selectedBitmap = selectedBitmap;
									  		startActivity(go);
										}
									}

									@Override
									public void onAdFailedToLoad(int errorCode) {
										Intent go = new Intent(getApplicationContext(),Edit_Activity.class);
										if (data.getStringExtra("image-path") != null)
										{
											selectedBitmap = BitmapFactory.decodeFile(tempFile.getPath());
											AssetNames.selectedBitmap = selectedBitmap;
									  		startActivity(go);
										}
									}

									@Override
									public void onAdClicked() {
									}

									@Override
									public void onAdLeftApplication() {
									}

									@Override
									public void onAdImpression() {
									}

									@Override
									public void onAdOpened() {
									}
								});
								interstitialAd.show();
							}
						} else
						{
							Intent go = new Intent(this, Edit_Activity.class);
							if (data.getStringExtra("image-path") != null)
							{
								selectedBitmap = BitmapFactory.decodeFile(tempFile.getPath());
								AssetNames.selectedBitmap = selectedBitmap;
								startActivity(go);
							}
						}
					}
					catch (Exception e) {}
					catch (OutOfMemoryError e) { Log.v("error",e.toString()); }
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A later press runs the default back handling; the first only arms the flag and shows a
		// toast.
		if (doubleBackToExitPressedOnce) {

			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and fullscreen window features are requested before setContentView, as the
		// window must be configured before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Only CAMERA is checked, but all three permissions are requested together. The
			// request is asynchronous, so onCreate continues without waiting for the answer.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
				String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE
						,Manifest.permission.WRITE_EXTERNAL_STORAGE};
				requestPermissions(permissions, 101);
			}
		}
		setContentView(R.layout.startactivity);
		dataLayout = findViewById(R.id.linerdata);
		// Shows the banner container only when a network is up; loadBannerAd still runs either
		// way.
		if (isNetworkAvailable()) {
			dataLayout.setVisibility(View.VISIBLE);
		} else {
			dataLayout.setVisibility(View.GONE);
		}
		loadBannerAd();
		loadInterstitialAd();

		viewPager = findViewById(R.id.viewPage);
		SliderAdapter adapter = new SliderAdapter(this);
		viewPager.setAdapter(adapter);
		final Handler handler = new Handler();

		// Advances the slideshow one page, wrapping back to the first one
		final Runnable runnable = new Runnable() {
			public void run() {

				// Example with 3 images: the slides go 0, 1, 2; then page equals 3, is reset,
				// slide 0 shows and page becomes 1.
				if (page == SliderAdapter.images.length)
				{
					page = 0;
				}
				viewPager.setCurrentItem(page++, true);
			}
		};

		// The TimerTask runs on the timer's background thread after 500 ms and then every 3000 ms.
		// It posts to a Handler created on the main thread, so the ViewPager is changed only on
		// the UI thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(runnable);
			}
		}, 500, 3000);


		startButton = (ImageView) findViewById(R.id.btn_start);
		startButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The gallery pick comes back as request 1 with a content URI in data.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent,1);
			}
		});
		myAlbumButton = (ImageView) findViewById(R.id.btn_myalbum);
		myAlbumButton.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v)
			{

				// Opens the album grid with CLEAR_TOP and finishes this screen. This happens right
				// away when no interstitial is loaded, or else from the ad's close or failure
				// callback.
				if (interstitialAd.isLoaded()) {
					Log.e("#load",String.valueOf(interstitialAd.isLoaded()));
					if (interstitialAd == null)
					{

					}
					else
					{
						interstitialAd.setAdListener(new AdListener() {
							@Override
							public void onAdLoaded() {
							}

							@Override
							public void onAdClosed() {
								Intent go = new Intent(Start_Activity.this, Gridview_Activity.class);
								go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(go);
								finish();
							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
								Intent go = new Intent(Start_Activity.this, Gridview_Activity.class);
								go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(go);
								finish();
							}

							@Override
							public void onAdClicked() {
							}

							@Override
							public void onAdLeftApplication() {
							}

							@Override
							public void onAdImpression() {
							}

							@Override
							public void onAdOpened() {
							}
						});
						interstitialAd.show();
					}
				} else {
					Intent go = new Intent(Start_Activity.this, Gridview_Activity.class);
					go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(go);
					finish();
				}

			}
		});

		// Uses external storage when mounted and falls back to the app's private files directory.
		// The same file name is reused, so each pick overwrites the last.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		}
		else
		{
			tempFile = new File(getFilesDir(), "temp_photo.jpg");
		}


		findViewById(R.id.srate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rateApp(Start_Activity.this);
			}
		});

	}


	/**
	 * The banner's lifecycle is forwarded in onPause, onResume and onDestroy. Each is skipped if
	 * loadBannerAd never ran. onDestroy also stops the slideshow's timer.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		if (bannerView != null) {
			bannerView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerView != null) {
			bannerView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerView != null) {
			bannerView.resume();
		}
	}

}
