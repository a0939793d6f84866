/*
 * Shows the loading progress bar while the view model reports loading, otherwise removes it from
 * layout.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.View
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ActivityMediaHome.collectLoading() {
    homeViewModel.isLoading.collectLatest { isLoading ->
        contentBinding.progressBarLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
