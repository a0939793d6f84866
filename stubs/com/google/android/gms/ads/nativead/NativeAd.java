// Stands in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd: a plain ad with fixed text assets.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final AdListener adListener;
    private boolean destroyed;

    /** Made by the stand-in AdLoader; the listener hears the impression once the ad is shown. */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Sample ad";
    }

    public String getBody() {
        return "A plain stand-in ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Sample advertiser";
    }

    /**
     * Each call gives a new gray placeholder, while the SDK gives the served ad's icon, or null
     * when it has none.
     */
    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.GRAY);
            }
        };
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }

    void recordImpression() {
        if (!destroyed && adListener != null) adListener.onAdImpression();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
