package com.lanbetec.mediamanager.photos.ui

/** Told when media access is settled and the copy or move may go on. */
fun interface MediaCopySuccess {
    /**
     * Takes no result: being called at all means the operation may proceed.
     */
    fun mediaCheckSuccess()
}
