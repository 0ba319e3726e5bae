package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad sizes (no ad network is reached here).
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
