/*
 * Builds the view for a native ad and puts it into a host view. Each of the two Activity
 * extensions inflates a binding layout using the context from getFixedDensityContext. It copies
 * the ad's text and images into the layout, hides views whose fields are missing, and registers
 * those views with the ad SDK. It then clears the host and adds the new root. The first function
 * takes a Google Mobile Ads NativeAd and a FrameLayout. The second takes a Meta NativeBannerAd and
 * a NativeAdLayout, and does nothing when that layout is null.
 */
package com.lanbetec.mediamanager.photos.adsManage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.lanbetec.mediamanager.photos.databinding.AdmobBannerNativeSmallBinding
import com.lanbetec.mediamanager.photos.databinding.ViewMetaNativeBannerBinding
import com.google.android.gms.ads.nativead.NativeAd

import com.lanbetec.mediamanager.photos.utility.getFixedDensityContext

fun Activity.admobBannerNativeSmall(nativeAdsContainer: FrameLayout, ad: NativeAd) {
    val binding: AdmobBannerNativeSmallBinding = AdmobBannerNativeSmallBinding.inflate(LayoutInflater.from(getFixedDensityContext()), null, false)

    binding.apply {
        // A missing call to action uses INVISIBLE, which keeps the button's space in the layout. A
        // missing icon uses GONE, which removes the icon's space.
        if (ad.callToAction == null) {
            adCallToAction.visibility = View.INVISIBLE
        } else {
            adCallToAction.visibility = View.VISIBLE
            adCallToAction.text = ad.callToAction
        }
        adHeadline.text = ad.headline
        if (ad.icon == null) {
            adAppIcon.visibility = View.GONE
        } else {
            adAppIcon.setImageDrawable(ad.icon?.drawable)
            adAppIcon.visibility = View.VISIBLE
        }
        // These asset views are assigned to the root before setNativeAd is called below, so the
        // SDK links each child view to its asset when the ad is attached.
        binding.root.iconView = adAppIcon
        binding.root.headlineView = adHeadline
        binding.root.bodyView = adBody
        binding.root.callToActionView = adCallToAction
        binding.root.starRatingView = ratingBar

        // A positive star rating replaces the body text
        ad.starRating?.takeIf {
            it > 0.0
        }?.let {
            ratingBar.rating = it.toFloat()
            ratingBar.visibility = View.VISIBLE
            adBody.visibility = View.GONE
        } ?: kotlin.run {
            adBody.text = ad.body
            ratingBar.visibility = View.GONE
            adBody.visibility = View.VISIBLE
        }
    }
    binding.root.setNativeAd(ad)
    with(nativeAdsContainer) {
        // Clearing the container first means repeated calls replace the ad rather than stacking
        // views.
        removeAllViews()
        addView(binding.root)
    }
}

fun Activity.inflateMetaBannerNativeAds(
    adView: NativeAdLayout?,
    ad: NativeBannerAd
) {
    // A null layout returns before anything is inflated, so the ad is never registered for
    // interaction.
    if (adView == null) return
    val metaNativeBannerBinding  = ViewMetaNativeBannerBinding.inflate(LayoutInflater.from(getFixedDensityContext()), null, false)
    metaNativeBannerBinding.nativeAdTitle.text = ad.advertiserName
    metaNativeBannerBinding.nativeAdSocialContext.text = ad.adSocialContext
    // Without a call to action the button is only made invisible, and its text is still set from
    // adCallToAction below.
    if (ad.hasCallToAction()) {
        metaNativeBannerBinding.nativeAdCallToAction.visibility = View.VISIBLE
    } else {
        metaNativeBannerBinding.nativeAdCallToAction.visibility = View.INVISIBLE
    }
    metaNativeBannerBinding.nativeAdCallToAction.text = ad.adCallToAction
    metaNativeBannerBinding.nativeAdSponsoredLabel.text = ad.sponsoredTranslation
    // Only the title and the call-to-action button are clickable. The icon view is passed
    // separately as the icon argument of registerViewForInteraction.
    val clickableViews = java.util.ArrayList<View>()
    clickableViews.add(metaNativeBannerBinding.nativeAdTitle)
    clickableViews.add(metaNativeBannerBinding.nativeAdCallToAction)
    ad.registerViewForInteraction(adView, metaNativeBannerBinding.nativeIconView, clickableViews)
    val adChoicesView = AdOptionsView(this, ad, adView)
    // The choices container is emptied before the AdOptionsView is added at index 0, so it holds
    // exactly one options view after each call.
    metaNativeBannerBinding.adChoicesContainer.removeAllViews()
    metaNativeBannerBinding.adChoicesContainer.addView(adChoicesView, 0)
    adView.removeAllViews()
    adView.addView(metaNativeBannerBinding.root)
}
