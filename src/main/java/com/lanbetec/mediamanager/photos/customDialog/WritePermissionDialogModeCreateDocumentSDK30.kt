/*
 * Stateless singleton WritePermissionDialog.Mode that is equal only to an instance of its own
 * type, with a fixed hash code and the label CreateDocumentSDK30.
 */
package com.lanbetec.mediamanager.photos.customDialog

object WritePermissionDialogModeCreateDocumentSDK30 : WritePermissionDialog.Mode() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is WritePermissionDialogModeCreateDocumentSDK30
    }

    override fun hashCode(): Int {
        return 595113905
    }

    override fun toString(): String {
        return "CreateDocumentSDK30"
    }
}
