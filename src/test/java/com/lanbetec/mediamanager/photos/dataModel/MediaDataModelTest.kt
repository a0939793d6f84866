/*
 * Checks MediaDataModel under Robolectric: that an item survives being written to and read back
 * from a Parcel, and what getGroupingKey returns for several flag values. media builds items that
 * differ only in name and modified time.
 */
package com.lanbetec.mediamanager.photos.dataModel

import android.net.Uri
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MediaDataModelTest {

    private fun media(name: String, time: Long) = MediaDataModel(
        fileName = name, filePath = "/sdcard/DCIM/$name", lastModified = time, fileId = 7L,
        fileUri = Uri.parse("content://media/external/images/media/7")
    )

    @Test
    fun crossesAParcelUnchanged() {
        val item = media("a.jpg", 1_700_000_000_000L).apply { isFav = true }
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // The parcel is rewound so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0)
        val back = MediaDataModel.createFromParcel(parcel)
        assertEquals(item, back)
        assertEquals(item.fileUri, back.fileUri)
        assertEquals(item.lastModified, back.lastModified)
        assertTrue(back.isFav)
        // parentPath is not a constructor argument here. The test expects it to be derived from
        // filePath after the round trip.
        assertEquals("/sdcard/DCIM", back.parentPath)
    }

    @Test
    fun groupingKeyFollowsTheFirstFlagSet() {
        val cal = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 3, 15, 0) }
        val early = media("a.jpg", cal.timeInMillis)
        // Only the day of month changes, from 3 to 20. The month, hour and minute stay the same.
        cal.set(Calendar.DAY_OF_MONTH, 20)
        val late = media("b.png", cal.timeInMillis)
        assertNotEquals(early.getGroupingKey(0x2), late.getGroupingKey(0x2))
        assertEquals(early.getGroupingKey(0x40), late.getGroupingKey(0x40))
        // 0x42 has both the 0x2 and 0x40 bits set, and it must give the same key as 0x2 alone.
        assertEquals(early.getGroupingKey(0x2), early.getGroupingKey(0x42))
        assertEquals("png", late.getGroupingKey(0x10))
        // With no flag set the key is empty.
        assertEquals("", late.getGroupingKey(0))
    }
}
