/*
 * Holds one media bucket's summary (name, path, parent id, size, item count and timestamps) and
 * lets it move between Android components as a Parcelable or a Serializable. The secondary
 * constructor reads fields in exactly the order writeToParcel writes them. getKey builds a Glide
 * cache signature from the path and modification time.
 */
package com.lanbetec.mediamanager.photos.dataModel

import android.os.Parcel
import android.os.Parcelable

import com.bumptech.glide.signature.ObjectKey

import java.io.Serializable

data class BucketDataModel(
    var fileName: String = "",
    var filePath: String = "",
    var fileType: Int = 0,
    var bucketPath: String = "",
    var bucketName: String = "",
    var fileParentId: String = "",
    var bucketSize: Long = 0,
    var mediaCount: Long = 0,
    var lastModified: Long = 0,
    var dateTaken: Long = 0
) : Serializable, Parcelable {
    /**
     * Reads must keep the same order and types as writeToParcel; each !! throws if a null string
     * was written, and the non-null String fields keep that from happening.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(filePath)
        parcel.writeInt(fileType)
        parcel.writeString(bucketPath)
        parcel.writeString(bucketName)
        parcel.writeString(fileParentId)
        parcel.writeLong(bucketSize)
        parcel.writeLong(mediaCount)
        parcel.writeLong(lastModified)
        parcel.writeLong(dateTaken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BucketDataModel> {
        override fun createFromParcel(parcel: Parcel): BucketDataModel {
            return BucketDataModel(parcel)
        }

        override fun newArray(size: Int): Array<BucketDataModel?> {
            return arrayOfNulls(size)
        }
    }

    fun getKey(): ObjectKey {
        // The key changes whenever lastModified changes, so Glide treats an updated file as a new
        // cache entry; for example, path /a/b.jpg with lastModified 1000 gives "/a/b.jpg-1000".
        return ObjectKey("$filePath-${this.lastModified}")
    }
}
