package com.lanbetec.mediamanager.photos.extensions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.DocumentsContract
import android.widget.Toast
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.utility.toast

// classId 0 launches a create-document request (code 1008), any other value an open-tree request (code 1003)
class DocumentIntentAction(
    private val activity: BaseMediaActivity,
    private val path: String,
    private val classId: Int
) : () -> Unit {
    override operator fun invoke() = when (classId) {
        0 -> {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.type = DocumentsContract.Document.MIME_TYPE_DIR
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            val uri = activity.buildDocumentUriSdk30(getParentPath(path))
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            intent.putExtra(Intent.EXTRA_TITLE, getFilenameFromPath(path))
            try {
                activity.startActivityForResult(intent, 1008)
                // This runs only when startActivityForResult returned without throwing, so a
                // failed launch leaves the previous checkedDocumentPath unchanged.
                activity.checkedDocumentPath = path
            } catch (e: Exception) {
                // The second attempt uses a wildcard MIME type. If it fails too, the error is
                // shown as a toast and not rethrown, so invoke never propagates a launch failure.
                intent.type = "*/*"
                try {
                    activity.startActivityForResult(intent, 1008)
                    activity.checkedDocumentPath = path
                } catch (e: ActivityNotFoundException) {
                    activity.toast(R.string.system_service_disabled, Toast.LENGTH_LONG)
                } catch (e: Exception) {
                    activity.toast(R.string.unknown_error_occurred)
                }
            }
        }
        else -> {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true)
            val storageId = activity.getSAFStorageId(path)
            // level is derived from path and decides which ancestor directory name
            // getFirstParentDirName returns for the initial location.
            val level = activity.getFirstParentLevel(path)
            val parent = activity.getFirstParentDirName(level, path)
            // The tree URI is rooted at the volume ("storageId:") on the external storage
            // documents provider. The document URI inside it points at "storageId:parent", so
            // storageId "1234-ABCD" and parent "Music" give the document id "1234-ABCD:Music".
            val uri = DocumentsContract.buildDocumentUriUsingTree(
                DocumentsContract.buildTreeDocumentUri(
                    "com.android.externalstorage.documents",
                    "$storageId:"
                ), "$storageId:$parent"
            )
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            try {
                activity.startActivityForResult(intent, 1003)
                activity.checkedDocumentPath = path
            } catch (e: Exception) {
                intent.type = "*/*"
                try {
                    activity.startActivityForResult(intent, 1003)
                    activity.checkedDocumentPath = path
                } catch (e: ActivityNotFoundException) {
                    activity.toast(R.string.system_service_disabled, Toast.LENGTH_LONG)
                } catch (e: Exception) {
                    activity.toast(R.string.unknown_error_occurred)
                }
            }
        }
    }
}
