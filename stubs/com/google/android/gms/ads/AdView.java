package com.google.android.gms.ads;

import android.content.Context;

import unnamed.AdViewHandle;

/**
 * Stand-in for the ad SDK's banner (no ad network is reached here); see AdViewHandle.
 */
public class AdView extends AdViewHandle {
    public AdView(Context context) {
        super(context);
    }
}
