package com.lanbetec.mediamanager.photos.adapter

/**
 * The views of one view_language_item row, filled by AdapterPhotoLanguage.onCreateViewHolder:
 * mAdded the CheckBox cb_item_select, mActive the root LinearLayoutCompat, mSavedState the
 * TextView txt_count and mNonConfig the TextView txt_language.
 */
class FragmentStore {
    var mAdded: Any? = null
    var mActive: Any? = null
    var mSavedState: Any? = null
    var mNonConfig: Any? = null
}
