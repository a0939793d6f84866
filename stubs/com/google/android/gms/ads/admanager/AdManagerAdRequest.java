// Stands in for Google Mobile Ads' com.google.android.gms.ads.admanager.AdManagerAdRequest (no targeting is kept).
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {}

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
