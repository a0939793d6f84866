/*
 * Application class that, in onCreate, opens the PhotoGalleryApp preferences file and one shared
 * Editor into companion fields, then picks the night mode from the stored theme. Every settings
 * getter and setter, in the companion, in the instance members and in the top-level getEditor and
 * getSharePreferences, goes through those fields, so none of them may run before onCreate assigns
 * them. Instance members only forward to the companion or read the same preferences, so an
 * instance and the companion always agree.
 */
package com.lanbetec.mediamanager.photos.utility

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.ironsource.mediationsdk.IronSource

class PhotoGalleryApplication : Application() {

    companion object {
        /**
         * Set in onCreate; null until the Application has been created.
         */
        var photoApps: PhotoGalleryApplication? = null
        lateinit var sharePreferences: SharedPreferences
        /**
         * One Editor shared by every setter; each write ends with apply(), which updates the
         * in-memory values at once and saves to disk in the background.
         */
        lateinit var editor: SharedPreferences.Editor

        /**
         * Falls back to en when no language has been saved.
         */
        fun getConfigAppLanguage() = getSharePreferences().getString("AppLanguage", "en")!!

        fun getConfigIsCenterCrop() = getSharePreferences().getBoolean("Crop_Thumbnail", true)

        fun getConfigBucketMediaCount() = getSharePreferences().getInt("Show_Bucket_Count", 1)

        fun getConfigBucketStyle() = getSharePreferences().getInt("Bucket_Style", 2)

        fun getConfigBucketViewType() = getSharePreferences().getInt("Bucket_ViewType", 1)

        /**
         * Writes any int setting by key; the instance setters below use it for Bucket_ViewType,
         * Bucket_Style, Show_Bucket_Count and Home_View.
         */
        fun setIntPreference(which_value: Int, key: String) {
            getEditor().putInt(key, which_value).apply()
        }

        /**
         * onCreate reads this key to choose the night mode; this setter doesn't change the current
         * mode itself.
         */
        fun setConfigAppTheme(appTheme: Int) {
            getEditor().putInt("AppTheme", appTheme).apply()
        }

        fun getConfigIsTrashMode() = getSharePreferences().getBoolean("IsTrashMediaMove", true)

        val configIsTrashMode
            @JvmName("configIsTrashModeValue") get() = getConfigIsTrashMode()
    }

    // The same settings for code that holds an instance (BaseMediaActivity.galleryApp); they read
    // and write the shared preferences above, so every instance sees the same values.
    fun getConfigAppLanguage() = Companion.getConfigAppLanguage()

    fun getConfigIsCenterCrop() = Companion.getConfigIsCenterCrop()

    fun getConfigBucketMediaCount() = Companion.getConfigBucketMediaCount()

    fun getConfigBucketStyle() = Companion.getConfigBucketStyle()

    fun getConfigBucketViewType() = Companion.getConfigBucketViewType()

    fun getConfigIsTrashMode() = Companion.getConfigIsTrashMode()

    fun setConfigBucketViewType(viewType: Int) = Companion.setIntPreference(viewType, "Bucket_ViewType")

    fun setIntPreference(which_value: Int, key: String) = Companion.setIntPreference(which_value, key)

    /**
     * Written through the shared Editor; the getter defaults to en like the companion.
     */
    var configAppLanguage: String
        @JvmName("configAppLanguageValue") get() = Companion.getConfigAppLanguage()
        set(value) {
            getEditor().putString("AppLanguage", value).apply()
        }

    val configIsCenterCrop
        @JvmName("configIsCenterCropValue") get() = Companion.getConfigIsCenterCrop()

    var configBucketStyle: Int
        @JvmName("configBucketStyleValue") get() = Companion.getConfigBucketStyle()
        set(value) = Companion.setIntPreference(value, "Bucket_Style")

    var configBucketMediaCount: Int
        @JvmName("configBucketMediaCountValue") get() = Companion.getConfigBucketMediaCount()
        set(value) = Companion.setIntPreference(value, "Show_Bucket_Count")

    val configIsTrashMode
        @JvmName("configIsTrashModeValue") get() = Companion.getConfigIsTrashMode()

    /** Home screen layout; 0 is the default layout. */
    var configHomeView: Int
        get() = getSharePreferences().getInt("Home_View", 0)
        set(value) = Companion.setIntPreference(value, "Home_View")

    override fun onCreate() {
        super.onCreate()

        // Loads secondary dex files on VMs without native multidex support
        MultiDex.install(this)

        FirebaseApp.initializeApp(this)

        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY")
        IronSource.setConsent(true)
        photoApps = this

        // This is the same file name that trackEvent opens for the launch count.
        // Qualified: the utility extension of the same name would shadow the companion field here.
        Companion.sharePreferences = applicationContext.getSharedPreferences("PhotoGalleryApp",
            Context.MODE_PRIVATE)
        editor = sharePreferences.edit()
        // AppTheme 1, also the default, follows the system, 2 forces light and 3 forces dark; any
        // other value leaves the night mode as it was.
        when (getSharePreferences().getInt("AppTheme", 1)) {

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            3 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }
}
