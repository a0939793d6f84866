/*
 * Checks the language screen. Choosing French and applying it must store the language, restart
 * home as a new task and make later screens use French text. homeLabels() builds a home,
 * optionally from the intent the language screen started, and reads the label of the Favourites
 * and Recycle bin rows. The same helper therefore checks the labels before and after the change.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaLanguageActivityTest {

    private fun open() = Robolectric.buildActivity(MediaLanguageActivity::class.java).setup().get()

    /** The Favourites and Recycle bin labels of a home started with [intent]. */
    private fun homeLabels(intent: Intent? = null): List<String> {
        val home = Robolectric.buildActivity(ActivityMediaHome::class.java, intent).setup().get()
        // Takes each row's first child as its label TextView; any other first child fails the
        // cast.
        return listOf(R.id.layout_fav, R.id.layout_bin).map { (home.findViewById<ViewGroup>(it).getChildAt(0) as TextView).text.toString() }
    }

    @Test
    fun applyStoresTheLanguageRestartsHomeAndScreensShowInIt() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        assertEquals(listOf("Favorites", "Recycle bin"), homeLabels())
        val screen = open()
        val list = screen.binding.recyclerView as RecyclerView
        // Sixteen languages are expected in the list.
        assertEquals(16, list.adapter!!.itemCount)
        // Measures and lays the list out by hand at 1080 by 4000 px, so a holder exists for
        // position 1 and the !! below has a view to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()   // French
        (screen.binding.btnApply as View).performClick()
        assertEquals("fr", PhotoGalleryApplication.getConfigAppLanguage())
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityMediaHome::class.java.name, home.component!!.className)
        // Exact equality means these two flags and no others, so the new home replaces the whole
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, home.flags)
        val settings = Robolectric.buildActivity(ActivityMediaSettings::class.java).setup().get()
        assertEquals("fr", settings.resources.configuration.locales[0].language)
        assertEquals("French (Français)", settings.binding.tvLanguageDesc.text.toString())
        // A home built from the started intent shows the same rows in French, matching the stored
        // language.
        assertEquals(listOf("Favoris", "Corbeille"), homeLabels(home))
    }

    @Test
    fun backLeavesTheScreen() {
        val screen = open()
        (screen.binding.btnBack as View).performClick()
        // Drains the main looper so that any posted finish has run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
