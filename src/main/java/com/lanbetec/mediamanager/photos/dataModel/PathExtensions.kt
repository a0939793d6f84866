package com.lanbetec.mediamanager.photos.dataModel

/** The folder that holds the file or folder at this path. */
val String.parentPath: String
    get() = substringBeforeLast('/')
