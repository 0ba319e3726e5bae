/*
 * A grid picker of sticker images. onCreate fills a list with 64 drawable ids in order and binds
 * it through StickerAdapter under a banner ad. Tapping a cell returns that id to the caller as the
 * "res" extra with RESULT_OK and closes the screen. The banner is built the same way as on the
 * home screen: it is hidden until loaded, and its pause, resume and destroy follow this activity.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

public class StickerList_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    public GridView gridView;

    /**
     * Sticker drawable ids in display order, so grid position i maps to index i. The adapter
     * shares this same list.
     */
    public List<Integer> stickerIds;
    /**
     * Set to this activity at the end of onCreate.
     */
    public Context context;
    public AdView bannerView;


    public LinearLayout dataLayout;
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Appends a banner to dataLayout, so onCreate must find that view first. The banner is GONE
     * until onAdLoaded shows it. The extras bundle sets a tag, a 3D banner and a 0.01 minimum CPM
     * for the mediation adapter.
     */
    public final void loadBannerAd() {



        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        ViewGroup.LayoutParams layoutParams
                = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView = new AdView(this);

        bannerView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        bannerView.setAdSize(AdSize.BANNER);


        // A generated id keeps the added view's id unique within the layout.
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
     * The banner container is shown only when online, but the ad is requested either way. The grid
     * listener is set before the adapter, so taps work as soon as cells appear.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_sticker_selector);

        dataLayout = findViewById(R.id.linerdata);
        if (isNetworkAvailable()) {
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.GONE);
        }
        loadBannerAd();
        gridView = findViewById(R.id.gv);
        gridView.setOnItemClickListener(this);
        // Built in s1 to s64 order; changing the order changes which id each cell returns.
        stickerIds = new ArrayList<>();
        stickerIds.add(R.mipmap.s1);
        stickerIds.add(R.mipmap.s2);
        stickerIds.add(R.mipmap.s3);
        stickerIds.add(R.mipmap.s4);
        stickerIds.add(R.mipmap.s5);
        stickerIds.add(R.mipmap.s6);
        stickerIds.add(R.mipmap.s7);
        stickerIds.add(R.mipmap.s8);
        stickerIds.add(R.mipmap.s9);
        stickerIds.add(R.mipmap.s10);
        stickerIds.add(R.mipmap.s11);
        stickerIds.add(R.mipmap.s12);
        stickerIds.add(R.mipmap.s13);
        stickerIds.add(R.mipmap.s14);
        stickerIds.add(R.mipmap.s15);
        stickerIds.add(R.mipmap.s16);
        stickerIds.add(R.mipmap.s17);
        stickerIds.add(R.mipmap.s18);
        stickerIds.add(R.mipmap.s19);
        stickerIds.add(R.mipmap.s20);
        stickerIds.add(R.mipmap.s21);
        stickerIds.add(R.mipmap.s22);
        stickerIds.add(R.mipmap.s23);
        stickerIds.add(R.mipmap.s24);
        stickerIds.add(R.mipmap.s25);
        stickerIds.add(R.mipmap.s26);
        stickerIds.add(R.mipmap.s27);
        stickerIds.add(R.mipmap.s28);
        stickerIds.add(R.mipmap.s29);
        stickerIds.add(R.mipmap.s30);
        stickerIds.add(R.mipmap.s31);
        stickerIds.add(R.mipmap.s32);
        stickerIds.add(R.mipmap.s33);
        stickerIds.add(R.mipmap.s34);
        stickerIds.add(R.mipmap.s35);
        stickerIds.add(R.mipmap.s36);
        stickerIds.add(R.mipmap.s37);
        stickerIds.add(R.mipmap.s38);
        stickerIds.add(R.mipmap.s39);
        stickerIds.add(R.mipmap.s40);
        stickerIds.add(R.mipmap.s41);
        stickerIds.add(R.mipmap.s42);
        stickerIds.add(R.mipmap.s43);
        stickerIds.add(R.mipmap.s44);
        stickerIds.add(R.mipmap.s45);
        stickerIds.add(R.mipmap.s46);
        stickerIds.add(R.mipmap.s47);
        stickerIds.add(R.mipmap.s48);
        stickerIds.add(R.mipmap.s49);
        stickerIds.add(R.mipmap.s50);
        stickerIds.add(R.mipmap.s51);
        stickerIds.add(R.mipmap.s52);
        stickerIds.add(R.mipmap.s53);
        stickerIds.add(R.mipmap.s54);
        stickerIds.add(R.mipmap.s55);
        stickerIds.add(R.mipmap.s56);
        stickerIds.add(R.mipmap.s57);
        stickerIds.add(R.mipmap.s58);
        stickerIds.add(R.mipmap.s59);
        stickerIds.add(R.mipmap.s60);
        stickerIds.add(R.mipmap.s61);
        stickerIds.add(R.mipmap.s62);
        stickerIds.add(R.mipmap.s63);
        stickerIds.add(R.mipmap.s64);
        gridView.setAdapter(new StickerAdapter(this, stickerIds));
        context = this;

    }

    /**
     * Each lifecycle hook forwards to the banner, and the null check skips this if loadBannerAd
     * never created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // getItemAtPosition returns StickerAdapter.getItem, an Integer that is unboxed here.
        int stickerId = (int) adapterView.getItemAtPosition(pos);
        // Only a positive id produces a result; otherwise the tap is ignored and the screen stays
        // open.
        if (stickerId > 0) {
            // Reuses the launching intent as the result, so any extras the caller sent come back
            // along with "res".
            Intent intent = getIntent();
            intent.putExtra("res", stickerId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A static nested class, so it keeps no hidden reference to the activity; context comes in
     * explicitly. Each item's id is simply its position.
     */
    public static class StickerAdapter extends BaseAdapter {

        public Context context;
        public List<Integer> ids;

        public StickerAdapter(Context context, List<Integer> ids) {
            this.context = context;
            this.ids = ids;
        }

        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public Integer getItem(int i) {
            return ids.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is rebound rather than inflated again. Every call sets the image, so
            // a reused view never keeps the previous sticker.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_sticker, null);
            }
            ImageView ivSticker = view.findViewById(R.id.iv_sticker);
            ivSticker.setImageResource(getItem(i));
            return view;
        }
    }
}
