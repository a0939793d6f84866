/*
 * Shows the splash screen, records an open event and a stored launch count to analytics, then
 * after one second hands off to LaunchRunnable with class id 0 to pick the next screen. onCreate
 * must run before onResume and onPause, because it creates the handler and runnable they use. The
 * delayed post is made in onResume and cancelled in onPause, so leaving the screen early stops the
 * hand-off, and coming back restarts the full one-second wait.
 */
package com.lanbetec.mediamanager.photos.ui

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.amplitude.android.Amplitude
import com.amplitude.android.AutocaptureOption
import com.amplitude.android.Configuration
import com.lanbetec.mediamanager.photos.databinding.ActivitySplashBinding
import com.lanbetec.mediamanager.photos.utility.amplitude
import com.lanbetec.mediamanager.photos.utility.getAndroidId
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

@SuppressLint("CustomSplashScreen")
class ActivityPhotoLaunch : BaseMediaActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var handler: Handler
    private lateinit var runnable: LaunchRunnable
    /**
     * Delay in milliseconds before the runnable fires; it is converted to Long for postDelayed.
     */
    private val splash_delay = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the top system-bar inset becomes padding, so content starts below the status bar
        // while the bottom stays edge to edge.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }

        Firebase.analytics.also { firebaseAnalytics ->
            firebaseAnalytics.logEvent("Act_PhotoLaunch_Open",null)
        }

        // The client is built only while the shared amplitude value is still null, so a later
        // launch reuses the existing client and its user id.
        if (amplitude == null) {
            amplitude = Amplitude(
                Configuration(
                    apiKey = "YOUR_AMPLITUDE_API_KEY",
                    context = applicationContext,
                    autocapture = setOf(
                        AutocaptureOption.SESSIONS,
                        AutocaptureOption.APP_LIFECYCLES
                    )
                ))
            amplitude?.setUserId(getAndroidId(applicationContext))
        }

        val sharedPreferences: SharedPreferences = this.getSharedPreferences("PhotoGalleryApp", MODE_PRIVATE)
        val currentCount = sharedPreferences.getInt("appLaunchCount", 0)
        // apply updates the in-memory value at once, so the read below sees the new count; for
        // example, a stored 0 becomes 1 and launch_count is sent as 1.
        sharedPreferences.edit().putInt("appLaunchCount", currentCount + 1).apply()
        val sharedPreferences2: SharedPreferences = this.getSharedPreferences("PhotoGalleryApp", MODE_PRIVATE)
        val launchCount = sharedPreferences2.getInt("appLaunchCount", 0)
        trackEvent(applicationContext, "Act_PhotoLaunch", mapOf(
            "launch_count" to launchCount
        ))

        handler = Handler(Looper.getMainLooper())
        // Class id 0 selects the splash branch in LaunchRunnable.
        runnable = LaunchRunnable(this, 0)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(runnable, splash_delay.toLong())
    }
}
