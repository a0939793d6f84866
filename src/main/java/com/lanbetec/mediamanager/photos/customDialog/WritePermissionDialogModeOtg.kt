/*
 * Singleton Mode for the Otg case; equality is type-based, and the hash is a fixed constant that
 * matches it.
 */
package com.lanbetec.mediamanager.photos.customDialog

object WritePermissionDialogModeOtg : WritePermissionDialog.Mode() {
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
