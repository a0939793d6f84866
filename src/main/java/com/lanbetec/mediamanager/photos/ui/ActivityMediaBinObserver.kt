package com.lanbetec.mediamanager.photos.ui

import androidx.lifecycle.Observer

// Wraps a function so it can be registered as a LiveData observer.
class ActivityMediaBinObserver(
    val functionDelegate: (Any?) -> Any?,
    private val classId: Int
) : Observer<Any?> {
    override fun onChanged(second: Any?) {
        functionDelegate(second)
    }

    /**
     * Equality depends only on functionDelegate, so two wrappers of the same function count as the
     * same observer; classId is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ActivityMediaBinObserver) {
            (this.functionDelegate == other.functionDelegate)
        } else {
            false
        }
    }

    /**
     * Hashes the same field equals compares, keeping equal wrappers in one hash bucket.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
