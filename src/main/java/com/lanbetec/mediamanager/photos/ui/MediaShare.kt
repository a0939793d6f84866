/*
 * Maps the media to FileProvider URIs on a background dispatcher, then builds a single or a
 * multiple send intent, picks one MIME type for it and opens the chooser. Nothing happens when no
 * item except section titles is left.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shares the selected media through the system share sheet: their FileProvider URIs, with
 * read access granted, typed as images, videos or both.
 */
suspend fun ActivityMediaBuckets.shareSelectedMedia(mediaList: ArrayList<MediaDataModel>) {
    val uris = withContext(Dispatchers.Default) {
        mediaList.filter { !it.isSectionTitle }.mapTo(ArrayList<Uri>()) {
            FileProvider.getUriForFile(this@shareSelectedMedia, "com.lanbetec.mediamanager.photos.provider", File(it.filePath))
        }
    }
    if (uris.isEmpty()) return
    val types = mediaList.map { if (it.fileType == 2) "video/*" else "image/*" }.distinct()
    val intent = if (uris.size == 1) {
        Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
    } else {
        Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    }
    intent.type = if (types.size == 1) types[0] else "*/*"
    // Without this grant the receiving app cannot open the provider URIs.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, getString(R.string.str_share_via)))
}
