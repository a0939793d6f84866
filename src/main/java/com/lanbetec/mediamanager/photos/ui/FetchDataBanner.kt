/*
 * Calls only loadBannerAds on the home screen, without any other ad setup.
 */
package com.lanbetec.mediamanager.photos.ui

internal fun ActivityMediaHome.fetchDataBanner() {
    loadBannerAds()
}
