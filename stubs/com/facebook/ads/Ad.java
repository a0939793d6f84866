// Stands in for Meta Audience Network's com.facebook.ads.Ad (SDK not served here).
package com.facebook.ads;

public interface Ad {
    void destroy();
}
