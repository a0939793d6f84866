/*
 * Mutable holder for one ad placement: an id string, plus a sponsor type and a priority that both
 * start at 0, while the id stays null until setAdsId runs. Implementing Serializable lets
 * instances be written with standard Java serialization.
 */
package com.lanbetec.mediamanager.photos.adsManage;

import java.io.Serializable;

public final class PlacementIdModel implements Serializable {
    private String adsId;
    private int adsSponsorType=0;
    private int adsPriority = 0;

    public final String getAdsId() {
        return this.adsId;
    }

    public final int getAdsSponsorType() {
        return this.adsSponsorType;
    }

    public final int getAdsPriority() {
        return this.adsPriority;
    }

    public final void setAdsId(String adsId) {
        this.adsId = adsId;
    }


    public final void setAdsSponsorType(int adsSponsorType) {
        this.adsSponsorType = adsSponsorType;
    }

    public final void setAdsPriority(int adsPriority) {
        this.adsPriority = adsPriority;
    }
}
