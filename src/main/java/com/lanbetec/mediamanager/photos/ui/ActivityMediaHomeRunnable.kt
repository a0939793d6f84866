/*
 * Runnable with two jobs chosen by classId. With 0, it launches fetchDataFromServerRequest in
 * home.scope on the IO dispatcher without waiting for it. Any other value removes every child view
 * from the home banner container.
 */
package com.lanbetec.mediamanager.photos.ui

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityMediaHomeRunnable(
    private val home: ActivityMediaHome,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                home.scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) { home.fetchDataFromServerRequest() }
            }

            else -> {
                home.appBarHomeBinding.bannerContainerIs.removeAllViews()
            }
        }
    }
}
