// Stands in for IronSource's com.ironsource.mediationsdk.IronSource: loads succeed once init had an app key; no network.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public final class IronSource {
    private static String appKey;
    private static LevelPlayInterstitialListener interstitialListener;
    private static boolean interstitialReady;

    private IronSource() {}

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    private static boolean hasAppKey() {
        return appKey != null && !appKey.isEmpty();
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    /** The stand-in collects and sends nothing, so consent changes nothing. */
    public static void setConsent(boolean value) {}

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = hasAppKey();
            if (interstitialListener == null) return;
            if (interstitialReady) interstitialListener.onAdReady(new AdInfo("interstitial"));
            else interstitialListener.onAdLoadFailed(noFill());
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** A ready interstitial is used up: it reports opened, then closed. */
    public static void showInterstitial(Activity activity) {
        // Without a ready ad this returns silently, while the SDK reports a show failure to the
        // listener.
        if (!interstitialReady) return;
        interstitialReady = false;
        AdInfo info = new AdInfo("interstitial");
        // Only opened and closed are sent here, while the SDK also reports a successful show
        // between them.
        post(() -> {
            if (interstitialListener != null) interstitialListener.onAdOpened(info);
        });
        post(() -> {
            if (interstitialListener != null) interstitialListener.onAdClosed(info);
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        post(() -> {
            if (banner.destroyed) return;
            LevelPlayBannerListener listener = banner.getLevelPlayBannerListener();
            if (!hasAppKey()) {
                if (listener != null) listener.onAdLoadFailed(noFill());
                return;
            }
            banner.showPlainAd();
            if (listener != null) listener.onAdLoaded(new AdInfo("banner"));
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        banner.removeAllViews();
    }
}
