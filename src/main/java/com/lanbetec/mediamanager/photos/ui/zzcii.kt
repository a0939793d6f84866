package com.lanbetec.mediamanager.photos.ui

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of activity_language, built by hand in MediaLanguageActivity.onCreate: zza the banner
 * container (LinearLayout), zzb the Apply button and zzd the back button (LinearLayoutCompat), zzc
 * the bottom ads box (LinearLayout), zze the root (LinearLayoutCompat), zzf the RecyclerView and
 * zzg the space-for-ads TextView. classId is 5 for this screen.
 */
class zzcii(
    private val rootView: View,
    @JvmField val zza: Any,
    @JvmField val zzb: Any,
    @JvmField val zzc: Any,
    @JvmField val zzd: Any,
    @JvmField val zze: Any,
    @JvmField val zzf: Any,
    @JvmField val zzg: Any,
    val classId: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
