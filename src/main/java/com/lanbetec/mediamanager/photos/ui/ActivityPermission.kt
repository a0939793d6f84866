/*
 * Keeps the user from reaching the media home screen until storage or media read permission is
 * held. The grant button checks isGrantedPermission. When access is missing, it asks either
 * through the requestPermissions launcher or through requestStoragePermission (request code 605),
 * and both routes end in requestMediaLocation once access exists. requestMediaLocation asks for
 * ACCESS_MEDIA_LOCATION on Android R and later (code 607), and any answer to that moves on to
 * nextActivity. A denial shows a non-cancelable dialog whose confirm button retries the request or
 * opens the app's settings page through appInfoLauncher, and whose decline button or back key
 * finishes the activity.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.KeyEvent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.ActivityPermissionBinding
import com.lanbetec.mediamanager.photos.databinding.InflateDialogPermissionBinding
import com.lanbetec.mediamanager.photos.utility.checkPermissionStatus
import com.lanbetec.mediamanager.photos.utility.getPermissionToCheck33Plus
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.lanbetec.mediamanager.photos.utility.isUpsideDownCakePlus
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ActivityPermission : BaseMediaActivity() {

    /**
     * Kept so onDestroy can dismiss it; each showPermissionDialog call replaces it with a new
     * Dialog.
     */
    var dialog_permission: Dialog? = null
    lateinit var binding: ActivityPermissionBinding

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    val requestPermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // All granted: continue; none granted: explain; empty or partial result: ask again
            if (it.isNotEmpty() && it.all { perms -> perms.value } || isGrantedPermission()) {
                // Reached when every entry is true or when isGrantedPermission already holds,
                // because && binds tighter than ||. For example, isGrantedPermission accepts
                // READ_MEDIA_VISUAL_USER_SELECTED alone on Android 14 and later.
                requestMediaLocation()
            } else if (it.isNotEmpty() && it.none { perms -> perms.value }) {
                if (isUpsideDownCakePlus()) {
                    // A rationale counts as available only if the system would show one for every
                    // permission in the list; otherwise the dialog's confirm button opens app
                    // settings instead of asking again.
                    val isRationale33 = getPermissionToCheck33Plus().all { permission ->
                        shouldShowRequestPermissionRationale(permission)
                    }
                    showPermissionDialog(isRationale33) {
                        if (isRationale33) requestStoragePermission() else openAppInfo()
                    }
                }
            } else {
                showPermissionDialog(true) {
                    requestStoragePermission()
                }
            }
        }

    /**
     * Runs when the user returns from the app's settings page; the grant state is checked again
     * here because that screen returns no grant result.
     */
    val appInfoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!isGrantedPermission()) {
                showPermissionDialog(false) {
                    openAppInfo()
                }
            } else {
                requestMediaLocation()
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads only the top by the system bar inset, since edge-to-edge drawing lets content run
        // under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
        Firebase.analytics.logEvent("Act_Per_Open", null)
        trackEvent(applicationContext, "Act_Permission_Open", null)

        binding.btnGrant.setOnClickListener {
            if (!isGrantedPermission()) {
                trackEvent(applicationContext, "Act_Permission_Request", null)
                Firebase.analytics.logEvent("Act_Per_Req", null)
                if (isUpsideDownCakePlus()) {
                    // On Android 14 and later, holding any one of these, such as selected-photos
                    // access alone, counts as partial access.
                    val permissions = arrayOf(
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                    val isGranted = permissions.any {
                        this.checkPermissionStatus(it)
                    }
                    // With partial access, the framework requestPermissions call with code 605
                    // asks again, so the answer arrives in onRequestPermissionsResult. With none
                    // held, the launcher's callback handles the answer.
                    if (isGranted) {
                        requestStoragePermission()
                    } else {
                        requestPermissions.launch(getPermissionToCheck33Plus())
                    }
                } else {
                    requestStoragePermission()
                }

            } else {
                // Already granted: goes straight to the home screen without asking for media
                // location.
                nextActivity()
            }
        }
    }

    /**
     * showRationale picks the message: true uses str_permission_desc and false uses
     * str_permission_desc2. The callback runs only after Yes dismisses the dialog.
     */
    fun showPermissionDialog(
        showRationale: Boolean, callback: () -> Unit
    ) {
        dialog_permission =
            Dialog(this@ActivityPermission, com.lanbetec.mediamanager.photos.R.style.alertDialogDN)
        val inflate = InflateDialogPermissionBinding.inflate(layoutInflater)
        dialog_permission!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog_permission!!.setCancelable(false)
        dialog_permission!!.setContentView(inflate.root)

        // Newlines become <br /> because Html.fromHtml collapses plain line breaks into spaces.
        val text = (if (showRationale) getString(R.string.str_permission_desc) else getString(R.string.str_permission_desc2)).replace(
            "\n", "<br />"
        )
        inflate.tvMsg.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)

        inflate.btnNo.setOnClickListener {
            dialog_permission!!.dismiss()
            finish()
        }
        inflate.btnYes.setOnClickListener {
            dialog_permission!!.dismiss()
            callback.invoke()
        }
        // Consumes every key event by returning true and finishes the activity when the back key
        // is released, so back cannot just close the dialog.
        dialog_permission!!.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                finish()
            }
            true
        }
        dialog_permission!!.show()


    }

    fun nextActivity() {
        Firebase.analytics.logEvent("Act_Per_Grant", null)
        trackEvent(applicationContext, "Act_Permission_Grant", null)
        startActivity(Intent(this, ActivityMediaHome::class.java))
        finish()
    }


    /**
     * Receives the results of the framework requestPermissions calls made in
     * requestStoragePermission (605) and requestMediaLocation (607).
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            605 -> {
                var isRationale = true
                var isDenied = 0
                // isRationale stays true only while every denied permission still allows a
                // rationale. For example, two denials where one has no rationale give isDenied 2
                // and isRationale false, so confirming the dialog opens app settings.
                permissions.forEachIndexed { index, s ->
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        isRationale = isRationale && shouldShowRequestPermissionRationale(s)
                        isDenied++
                    }
                }

                // A denial is ignored when isGrantedPermission still passes, such as with
                // selected-photos access alone on Android 14.
                if (isDenied != 0 && !isGrantedPermission()) {
                    showPermissionDialog(isRationale) {
                        if (isRationale) requestStoragePermission() else openAppInfo()
                    }
                } else {
                    requestMediaLocation()
                }
            }


            // The flow continues to the home screen whatever grantResults holds for media
            // location.
            607 -> {
                nextActivity()
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }


    /**
     * Picks the permission set by API level; below Android 13, both external storage permissions
     * must be held.
     */
    fun isGrantedPermission(): Boolean {
        // Android 14 also accepts the user's "selected photos only" choice.
        if (isUpsideDownCakePlus()) {
            return getPermissionToCheck33Plus().all {
                this.checkPermissionStatus(it)
            } || this.checkPermissionStatus(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else if (isTiramisuPlus()) {
            return getPermissionToCheck33Plus().all {
                this.checkPermissionStatus(it)
            }
        } else {
            val permissions =
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

            return permissions.all {
                this.checkPermissionStatus(it)
            }
        }
    }

    fun requestMediaLocation() {
        // Below Android R, the media location step is skipped.
        if (isRPlus()) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
                607
            )

        } else {
            nextActivity()
        }
    }


    fun requestStoragePermission() {
        if (isTiramisuPlus()) {
            requestPermissions(
                getPermissionToCheck33Plus(),
                605
            )
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 605
            )
        }
    }

    /**
     * Launched through appInfoLauncher, so returning from the settings page triggers a fresh grant
     * check.
     */
    fun openAppInfo() {
        trackEvent(applicationContext, "Act_Permission_Setting_Open", null)
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)
        )
        appInfoLauncher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still showing so its window does not outlive the activity; a
        // failure here is only printed.
        try {
            if (dialog_permission != null) {
                dialog_permission!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
