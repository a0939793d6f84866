// Stands in for Google Mobile Ads' com.google.android.gms.ads.VideoOptions (the stand-in ads carry no video, so nothing is kept).
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {}

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
