/*
 * Gives a context whose resources resolve in one language; wrap returns a new wrapper around a
 * copied configuration and leaves the passed context's configuration as it was.
 */
package com.lanbetec.mediamanager.photos.utility

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

/** Gives a context whose configuration uses the app language chosen in the settings. */
class MyContextWrapper(base: Context) : ContextWrapper(base) {

    fun wrap(context: Context, language: String): Context {
        val locale = Locale(language)
        // This also changes the process-wide default locale, so formatting that reads
        // Locale.getDefault follows the chosen language too.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        return MyContextWrapper(context.createConfigurationContext(configuration))
    }
}
