package com.lanbetec.mediamanager.photos.dataModel

/** One row of the language list: code, display name, an icon/flag path (unused) and selection. */
data class LanguageDataModel(
    val lanCode: String,
    val lanName: String,
    val lanIcon: String,
    var isSelected: Boolean
)
