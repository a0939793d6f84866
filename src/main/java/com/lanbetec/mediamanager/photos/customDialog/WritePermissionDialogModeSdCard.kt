/*
 * Singleton Mode for the SdCard case, compared by type, with a constant hash consistent with that
 * equality and a short label.
 */
package com.lanbetec.mediamanager.photos.customDialog

object WritePermissionDialogModeSdCard : WritePermissionDialog.Mode() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is WritePermissionDialogModeSdCard
    }

    override fun hashCode(): Int {
        return -1216408112
    }

    override fun toString(): String {
        return "SdCard"
    }
}
