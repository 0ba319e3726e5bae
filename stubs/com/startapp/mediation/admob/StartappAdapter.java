package com.startapp.mediation.admob;

import android.os.Bundle;

/**
 * Stand-in for the StartApp mediation adapter (no ad network is reached here): only the builder
 * of the extras bundle that an ad request carries for it.
 */
public class StartappAdapter {
    public enum Mode {
        OFFERWALL
    }

    public static class Extras {
        public static class Builder {
            public final Bundle bundle = new Bundle();

            public Builder setAdTag(String adTag) {
                bundle.putString("adTag", adTag);
                return this;
            }

            public Builder setInterstitialMode(Mode mode) {
                bundle.putString("interstitialMode", mode.name());
                return this;
            }

            public Builder muteVideo() {
                bundle.putBoolean("muteVideo", true);
                return this;
            }

            public Builder enable3DBanner() {
                bundle.putBoolean("is3DBanner", true);
                return this;
            }

            public Builder setMinCPM(double minCpm) {
                bundle.putDouble("minCPM", minCpm);
                return this;
            }

            public Bundle toBundle() {
                return new Bundle(bundle);
            }
        }
    }
}
