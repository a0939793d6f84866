// Stand-in for the system's MediaStore consent dialog (part of the device, not of the app): the
// PendingIntent of MediaStoreProvider.call opens it; it applies the requested write, trash,
// favourite or delete at once, as a user's "Allow" would, and returns RESULT_OK.
package device.media

import android.app.Activity
import android.content.ContentValues
import android.os.Bundle
import android.provider.MediaStore

class MediaConsentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val values = intent.getParcelableExtra<ContentValues>(MediaStore.EXTRA_CONTENT_VALUES)
        val clip = intent.clipData
        for (i in 0 until (clip?.itemCount ?: 0)) {
            val uri = clip!!.getItemAt(i).uri
            when (intent.getStringExtra(MediaStoreProvider.METHOD)) {
                MediaStore.CREATE_DELETE_REQUEST_CALL -> contentResolver.delete(uri, null, null)
                MediaStore.CREATE_WRITE_REQUEST_CALL -> Unit
                else -> contentResolver.update(uri, values, null, null)
            }
        }
        setResult(RESULT_OK)
        finish()
    }
}
