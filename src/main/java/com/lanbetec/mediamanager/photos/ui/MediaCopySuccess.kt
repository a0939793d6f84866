package com.lanbetec.mediamanager.photos.ui

/** Told when media access is settled and the copy or move may go on. */
interface MediaCopySuccess {
    fun mediaCheckSuccess()
}
