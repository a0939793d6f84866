package com.lanbetec.mediamanager.photos.customDialog

import androidx.webkit.WebViewFeature

/**
 * Two modes are equal exactly when their paths are equal.
 */
data class WritePermissionDialogModeOpenDocumentTreeSDK30(val path: String) : WebViewFeature() {
    override fun toString(): String {
        return "OpenDocumentTreeSDK30(path=$path)"
    }
}
