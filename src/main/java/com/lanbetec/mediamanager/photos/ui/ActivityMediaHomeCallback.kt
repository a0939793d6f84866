/*
 * Routes the results that reach the home screen: activity results, permission-grant maps, task
 * failures and loaded native ads. One class serves several registrations, and classId decides how
 * onActivityResult reads its untyped result. A picker result is turned into a reply intent, and
 * then the home screen finishes. Permission outcomes lead either to requestMediaLocation or to a
 * permission dialog.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.utility.getMimeType
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.lanbetec.mediamanager.photos.utility.isUpsideDownCakePlus
import com.lanbetec.mediamanager.photos.utility.permissionToCheck33Plus
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnFailureListener

internal class ActivityMediaHomeCallback(
    private val home: ActivityMediaHome,
    private val classId: Int
) : OnFailureListener, NativeAd.OnNativeAdLoadedListener,
    ActivityResultCallback<Any> {
    /**
     * classId 2 expects the picker's ActivityResult and 3 expects a Map of permission name to
     * Boolean. Any other value expects an ActivityResult used only to trigger a re-check. If the
     * type does not match, the cast throws ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        when (classId) {
            // Media picker from home
            2 -> {
                (result as ActivityResult).let { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val intent = Intent()
                        val resultData: Intent? = result.data
                        // With no data at all, the caller still receives RESULT_OK, with an empty
                        // intent.
                        if (resultData == null) {
                            home.setResult(Activity.RESULT_OK, intent)
                            home.finish()
                        } else {
                            // API 33 and above uses the typed getSerializableExtra overload. Older
                            // versions use a safe cast, so an extra of the wrong type becomes null
                            // there.
                            val selectedMedia: ArrayList<MediaDataModel>? = if (isTiramisuPlus()) {
                                resultData.getSerializableExtra(
                                    "picked_media_list",
                                    ArrayList::class.java
                                ) as ArrayList<MediaDataModel>?
                            } else resultData.getSerializableExtra("picked_media_list") as? ArrayList<MediaDataModel>

                            // Without a list the album returned its URIs itself (a single tap),
                            // so its intent is passed on to the caller.
                            if (selectedMedia == null) {
                                home.setResult(Activity.RESULT_OK, resultData)
                                home.finish()
                            } else {
                                val paths = ArrayList<Uri>()
                                selectedMedia.forEach {
                                    // Each content URI is the item's base URI with its numeric id
                                    // appended. For example, a base ending in /media with id 42
                                    // gives one ending in /media/42.
                                    val path = Uri.withAppendedPath(it.fileUri, it.fileId.toString())
                                    paths.add(path)
                                }

                                if (home.allowPickingMultiple) {
                                    if (paths.isNotEmpty()) {
                                        // The first URI seeds the ClipData and is removed from the
                                        // list, so the loop below adds only the remaining URIs and
                                        // none is duplicated.
                                        val clip = ClipData(
                                            "Attachment",
                                            arrayOf("image/*", "video/*"),
                                            ClipData.Item(paths.removeAt(0))
                                        )

                                        paths.forEach {
                                            clip.addItem(ClipData.Item(it))
                                        }

                                        intent.apply {
                                            // The read grant lets the receiving app open every URI
                                            // in the clip.
                                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            clipData = clip
                                        }
                                    }
                                } else {
                                    // Single-pick mode returns only the first selected item, with
                                    // a MIME type taken from its file path. An empty selection
                                    // returns RESULT_OK with an empty intent.
                                    if (selectedMedia.isNotEmpty()) {
                                        val media = selectedMedia.first()
                                        val item = Uri.withAppendedPath(media.fileUri, media.fileId.toString())

                                        intent.apply {
                                            val type = home.getMimeType(media.filePath)
                                            setDataAndTypeAndNormalize(item, type)
                                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        }
                                    }
                                }

                                home.setResult(Activity.RESULT_OK, intent)
                                home.finish()
                            }
                        }
                    }
                }
            }
            // Permission request results
            3 -> {
                (result as Map<*, *>).let { permission ->
                    if (permission.isNotEmpty() && permission.all { it.value as Boolean }) {
                        // This is reached only when the map is non-empty and every value is true.
                        home.requestMediaLocation()
                    } else if (permission.isNotEmpty() && permission.none { it.value as Boolean }) {
                        // When every permission is denied and the device is below Android 14,
                        // nothing is shown.
                        if (isUpsideDownCakePlus()) {
                            // The flag is true only if a rationale may be shown for every
                            // permission in permissionToCheck33Plus.
                            val showDialog = permissionToCheck33Plus.all { home.shouldShowRequestPermissionRationale(it) }
                            home.showPermissionDialog(showDialog, ActivityMediaHomePermissionAction(showDialog, home, 0))
                        }
                    } else {
                        // A mixed result, or an empty map, lands here and always shows the dialog
                        // with true.
                        home.showPermissionDialog(
                            true,
                            ActivityMediaHomePermissionAction(true, home, 0)
                        )
                    }
                }
            }
            // Permission re-check
            else -> {
                // The cast only checks the type. The code and data are ignored, and the grant
                // state is read again.
                result as ActivityResult
                if (!home.isGrantedPermission()) {
                    home.showPermissionDialog(
                        false,
                        ActivityMediaHomePermissionAction(false, home, 0)
                    )
                } else {
                    home.requestMediaLocation()
                }
            }
        }
    }

    /**
     * Task failures are passed unchanged to the home screen.
     */
    override fun onFailure(exception: Exception) {
        home.onFetchFailed(exception)
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The in-flight flag is cleared, and any ad held earlier is destroyed before the new one
        // replaces it, so home keeps one native ad object at a time. isNativeShowBottom is then
        // called.
        home.isRequest_AdmobNative = false
        home.nativeAd_admob?.destroy()
        home.nativeAd_admob = nativeAd
        home.isNativeShowBottom()
    }
}
