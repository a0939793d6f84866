// Stands in for Meta Audience Network's com.facebook.ads.AdError.
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, this stub has no getErrorCode() or getErrorMessage().
 */
public class AdError {
    /** The SDK's NO_FILL error, what every load with an empty placement id gets. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError(" + errorCode + ", " + errorMessage + ")";
    }
}
