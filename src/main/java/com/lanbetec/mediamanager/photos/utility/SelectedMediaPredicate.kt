/*
 * Matches selected MediaDataModel items that are not section titles; other argument types throw
 * ClassCastException.
 */
package com.lanbetec.mediamanager.photos.utility

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

import java.util.function.Predicate

class SelectedMediaPredicate : Predicate<Any> {
    override fun test(x: Any): Boolean {
        return !(x as MediaDataModel).isSectionTitle && x.isFileSelected
    }
}
