package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication

/** Extra telling the video player that it was opened to pick media for another app. */
const val IS_MEDIA_CHOOSER_INTENT = "is_media_chooser_intent"

/** MIME type of the ClipData returned to the app that asked for several media. */
const val MIME_TYPE_MEDIA = "*/*"

/** Reload event type on which the home screen fetches its album list again. */
const val ALBUM_DIR = 1

/**
 * Album list style, kept in the same "Bucket_ViewType" setting that the album adapter reads:
 * true is the list (1), false the grid (2).
 */
var PREF_IS_ALBUM_LAYOUT: Boolean
    get() = PhotoGalleryApplication.getConfigBucketViewType() == 1
    set(value) = PhotoGalleryApplication.setIntPreference(if (value) 1 else 2, "Bucket_ViewType")
