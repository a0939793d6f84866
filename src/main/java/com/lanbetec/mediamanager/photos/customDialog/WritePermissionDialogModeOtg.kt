package com.lanbetec.mediamanager.photos.customDialog

import androidx.webkit.WebViewFeature

/**
 * Single-instance mode; equals matches any instance of this type, toString gives "Otg".
 */
object WritePermissionDialogModeOtg : WebViewFeature() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is WritePermissionDialogModeOtg
    }

    override fun hashCode(): Int {
        return 1647530163
    }

    override fun toString(): String {
        return "Otg"
    }
}
