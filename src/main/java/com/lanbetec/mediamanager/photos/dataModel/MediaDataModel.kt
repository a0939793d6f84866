/*
 * Holds one row of a media list: either a photo or video with its file, date, size, album and URI
 * metadata, or a section header built from a grouping key. Items pass between components as a
 * Parcelable, where the reading constructor must consume fields in exactly the order writeToParcel
 * emits them, or through Java serialization, where the URI text follows the default fields.
 * getGroupingKey turns a bit mask into the string that decides an item's section. equals, hashCode
 * and the Glide cache key each draw on only a few file fields.
 */
package com.lanbetec.mediamanager.photos.dataModel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.signature.ObjectKey
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

class MediaDataModel : Parcelable, Serializable {
    var fileName: String = ""
    var filePath: String = ""

    var isFileVideo:Boolean = false
    var fileType:Int = 0


    /**
     * True for header rows made by the String constructor; such rows carry only a title and name,
     * and their file fields keep their defaults.
     */
    var isSectionTitle  = false

    /**
     * Sets sectionTitle to an empty string rather than null; the Parcel constructor starts from
     * here and then overwrites every field.
     */
    constructor() {
        sectionTitle = ""
    }

    constructor(
        fileName: String = "",
        filePath: String = "",
        isFileVideo: Boolean = false,
        isSectionTitle: Boolean = false,
        sectionTitle: String? = null,
        isFileSelected: Boolean = false,
        lastModified: Long = 0L,
        videoDuration: Long = 0L,
        fileTakenDate: Long = 0L,
        fileSize: Long = 0L,
        groupTitle: String = "",
        fileType: Int = 0,
        bucketPath: String = "",
        bucketName: String = "",
        fileId: Long = 0L,
        fileOrientation: Int = 0,
        fileParentId: String = "",
        fileWidth: String = "",
        fileHeight: String = "",
        fileUri: Uri = Uri.EMPTY,
        isFav: Boolean = false
    ) {
        this.fileName = fileName
        this.filePath = filePath
        this.isFileVideo = isFileVideo
        this.isSectionTitle = isSectionTitle
        this.sectionTitle = sectionTitle
        this.isFileSelected = isFileSelected
        this.lastModified = lastModified
        this.videoDuration = videoDuration
        this.fileTakenDate = fileTakenDate
        this.fileSize = fileSize
        this.groupTitle = groupTitle
        this.fileType = fileType
        this.bucketPath = bucketPath
        this.bucketName = bucketName
        this.fileId = fileId
        this.fileOrientation = fileOrientation
        this.fileParentId = fileParentId
        this.fileWidth = fileWidth
        this.fileHeight = fileHeight
        this.fileUri = fileUri
        this.isFav = isFav
    }

    /**
     * Builds a section header: fileName repeats the key, so a header also has a non-empty name.
     */
    constructor(sectionKey : String) {
        isSectionTitle = true
        sectionTitle = sectionKey
        fileName = sectionKey
    }
    var sectionTitle: String? = null

    var isFileSelected  = false
    var lastModified  = 0L
    var videoDuration  = 0L
    var fileTakenDate  = 0L
    var fileSize  = 0L
    var groupTitle: String = ""
    var bucketPath: String = ""
    var bucketName: String = ""
    var fileId : Long = 0
    var fileOrientation : Int = 0
    var fileParentId : String = ""
    var fileWidth : String = ""
    var fileHeight : String = ""
    // Uri is not Serializable: writeObject/readObject carry it as its text.
    @Transient var fileUri : Uri = Uri.EMPTY
    var isFav : Boolean = false
    /**
     * Reads fields in the same order and with the same types that writeToParcel writes them;
     * adding, removing or reordering a field on one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        // The non-null assertions throw if a null string was written; sectionTitle is the only
        // string field read as nullable.
        fileName = parcel.readString()!!
        filePath = parcel.readString()!!
        isFileVideo = parcel.readByte() != 0.toByte()
        isSectionTitle = parcel.readByte() != 0.toByte()
        sectionTitle = parcel.readString()
        isFileSelected = parcel.readByte() != 0.toByte()
        lastModified = parcel.readLong()
        videoDuration = parcel.readLong()
        fileTakenDate = parcel.readLong()
        fileSize = parcel.readLong()
        groupTitle = parcel.readString()!!
        fileType = parcel.readInt()
        bucketPath = parcel.readString()!!
        bucketName = parcel.readString()!!
        fileId = parcel.readLong()
        fileOrientation = parcel.readInt()
        fileParentId = parcel.readString()!!
        fileWidth = parcel.readString()!!
        fileHeight = parcel.readString()!!
        // Uri is itself Parcelable, so it is read with its own class loader, and the assertion
        // throws if a null was written.
        fileUri = parcel.readParcelable(Uri::class.java.classLoader)!!
        isFav = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(filePath)
        parcel.writeByte(if (isFileVideo) 1 else 0)
        parcel.writeByte(if (isSectionTitle) 1 else 0)
        parcel.writeString(sectionTitle)
        parcel.writeByte(if (isFileSelected) 1 else 0)
        parcel.writeLong(lastModified)
        parcel.writeLong(videoDuration)
        parcel.writeLong(fileTakenDate)
        parcel.writeLong(fileSize)
        parcel.writeString(groupTitle)
        parcel.writeInt(fileType)
        parcel.writeString(bucketPath)
        parcel.writeString(bucketName)
        parcel.writeLong(fileId)
        parcel.writeInt(fileOrientation)
        parcel.writeString(fileParentId)
        parcel.writeString(fileWidth)
        parcel.writeString(fileHeight)
        parcel.writeParcelable(fileUri, flags)
        parcel.writeByte(if (isFav) 1 else 0)
    }

    /**
     * defaultWriteObject writes every non-transient field, then the URI follows as text;
     * readObject must read them back in this same order.
     */
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(fileUri.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        fileUri = Uri.parse(input.readObject() as String)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field the Parcelable framework looks
     * up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MediaDataModel> {
        override fun createFromParcel(parcel: Parcel): MediaDataModel {
            return MediaDataModel(parcel)
        }

        override fun newArray(size: Int): Array<MediaDataModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Truncates a millisecond timestamp to local midnight in the default time zone and returns it
     * as a decimal string, so two files changed at different hours of the same day get the same
     * key.
     */
    private fun getDayFormat(time: Long, isFirstDay: Boolean): String {
        val cal: Calendar = Calendar.getInstance(Locale.ENGLISH)
        cal.timeInMillis = time
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        if (isFirstDay) {
            // Also moving to day 1 makes the key the start of the month, so every day of that
            // month groups together.
            cal[Calendar.DAY_OF_MONTH] = 1
        }
        return cal.timeInMillis.toString()
    }

    private fun getFilenameExtension(filename: String?): String {
        var extension = ""
        // Requires the first dot to sit after position 0: "a.tar.gz" gives "gz", while "photo" and
        // ".nomedia" both give "".
        if(filename != null && filename.indexOf(".") > 0) {
            extension  = filename.substring(filename.lastIndexOf(".")+1)
        }
        return extension
    }

    // groupBy is a bit mask; the first matching flag decides the key
    fun getGroupingKey(groupBy: Int): String {
        // Flags are tested in this fixed order, so with groupBy 0xA (0x2 and 0x8 both set) the 0x2
        // check wins and the key is the lastModified day, not the file type.
        return if (groupBy and 0x2 != 0) {
            getDayFormat(lastModified, false)
        } else if (groupBy and 0x40 != 0) {
            getDayFormat(lastModified, true)
        } else if (groupBy and 0x4 != 0) {
            getDayFormat(fileTakenDate, false)
        } else if (groupBy and 0x80 != 0) {
            getDayFormat(fileTakenDate, true)
        } else if (groupBy and 0x8 != 0) {
            "$fileType"
        } else if (groupBy and 0x10 != 0) {
            getFilenameExtension(fileName)
        } else if (groupBy and 0x20 != 0) {
            fileParentId
        } else {
            // With no known flag set, every item gets the same empty key.
            return ""
        }
    }

    /**
     * Only fileName, filePath, the header flag, sectionTitle and fileId count, so toggling
     * selection or favourite state does not change equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaDataModel

        if (fileName != other.fileName) return false
        if (filePath != other.filePath) return false
        if (isSectionTitle != other.isSectionTitle) return false
        if (sectionTitle != other.sectionTitle) return false
        if (fileId != other.fileId) return false

        return true
    }

    /**
     * Combines the same five fields as equals, so equal items hash alike; changing one of them
     * while the item sits in a hash-based collection leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + isSectionTitle.hashCode()
        result = 31 * result + (sectionTitle?.hashCode() ?: 0)
        result = 31 * result + fileId.hashCode()
        return result
    }
    /**
     * Glide signature built from path, modification time and size, such as "/p/a.jpg-1000-2048";
     * rewriting the file changes time or size and so the cache key.
     */
    val key: ObjectKey
        get() = ObjectKey(filePath + "-" + lastModified+ "-"+fileSize)

    val parentPath: String
        get() = filePath.parentPath

    /** Every row that is not a video is an image (plain, GIF or SVG). */
    val isImage: Boolean
        get() = !isFileVideo

    /** The item's content URI: its collection URI with the id appended, e.g. ".../media/42". */
    fun getImageUri(): Uri = Uri.withAppendedPath(fileUri, fileId.toString())

}
