package com.lanbetec.mediamanager.photos.adapter

/**
 * The views of one view_language_item row, filled by AdapterPhotoLanguage.onCreateViewHolder:
 * the CheckBox cb_item_select, the root LinearLayoutCompat, the TextView txt_count and the
 * TextView txt_language.
 */
class LanguageItemBinding {
    /**
     * Each field is Any? and null until onCreateViewHolder fills it; users cast to the types
     * listed above.
     */
    var cbItemSelect: Any? = null
    var root: Any? = null
    var txtCount: Any? = null
    var txtLanguage: Any? = null
}
