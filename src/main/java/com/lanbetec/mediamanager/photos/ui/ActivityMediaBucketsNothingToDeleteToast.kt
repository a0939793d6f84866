/*
 * Shows a short toast saying there is nothing to delete.
 */
package com.lanbetec.mediamanager.photos.ui

import android.widget.Toast

import com.lanbetec.mediamanager.photos.R

internal fun ActivityMediaBuckets.showNothingToDeleteToast() {
    Toast.makeText(applicationContext, getString(R.string.str_nothing_to_delete), 0).show()
}
