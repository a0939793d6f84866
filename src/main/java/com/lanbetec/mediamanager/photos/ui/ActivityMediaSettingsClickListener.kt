/*
 * Handles clicks on the settings screen, choosing the action by the classId fixed at construction.
 * Every branch except back (0) and clear cache (3) first records an event through trackEvent, then
 * works on the activity through with(settings). The toggle branches write SharedPreferences and
 * refresh their switch. The folder style branch builds its dialog binding by hand and shares it
 * with the checked and confirm listeners. The share and privacy branches block their row for 500
 * ms after a tap.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.DialogBucketStyleBinding
import com.lanbetec.mediamanager.photos.utility.ensureBackgroundThread
import com.lanbetec.mediamanager.photos.utility.getEditor
import com.lanbetec.mediamanager.photos.utility.getSharePreferences
import com.lanbetec.mediamanager.photos.utility.rateApp
import com.lanbetec.mediamanager.photos.utility.trackEvent

/**
 * The clicked view is ignored, so behaviour depends only on classId, and any id above 7 falls to
 * the language branch.
 */
class ActivityMediaSettingsClickListener(private val settings: ActivityMediaSettings, private val classId: Int) :
    View.OnClickListener {
    override fun onClick(view: View): Unit = with(settings) {
        when(classId) {
            // Going through the dispatcher gives registered back callbacks the first chance to
            // handle the press.
            0 -> onBackPressedDispatcher.onBackPressed()
            1 -> {
                applicationContext.trackEvent("Act_Setting_FolderStyle", null)
                // Inflated with no parent; the root must be a ScrollView because it is cast below
                // and used as the dialog view.
                val root = layoutInflater.inflate(R.layout.dialog_bucket_style, null, false)
                // Thrown when the dialog layout lacks one of the required views
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

                // In each lookup, a missing view throws NullPointerException naming the resource,
                // and a view of another type fails the cast.
                val sampleHolder = ViewBindings.findChildViewById<View>(root, R.id.dialog_folder_sample_holder) as FrameLayout?
                    ?: missingView(R.id.dialog_folder_sample_holder)
                val radioGroupLine = ViewBindings.findChildViewById<View>(root, R.id.radio_group_line) as RadioGroup?
                    ?: missingView(R.id.radio_group_line)
                val radioGroupStyle = ViewBindings.findChildViewById<View>(root, R.id.radio_group_style) as RadioGroup?
                    ?: missingView(R.id.radio_group_style)
                // This view is checked only to confirm it exists; the binding does not keep it.
                ViewBindings.findChildViewById<View>(root, R.id.sorting_dialog_holder) as LinearLayout?
                    ?: missingView(R.id.sorting_dialog_holder)
                val scrollView = root as ScrollView
                val styleBracketsLine = ViewBindings.findChildViewById<View>(root, R.id.style_brackets_line) as RadioButton?
                    ?: missingView(R.id.style_brackets_line)
                val styleHideCount = ViewBindings.findChildViewById<View>(root, R.id.style_hide_count) as RadioButton?
                    ?: missingView(R.id.style_hide_count)
                val styleRounded = ViewBindings.findChildViewById<View>(root, R.id.style_rounded) as RadioButton?
                    ?: missingView(R.id.style_rounded)
                val styleSeparateLine = ViewBindings.findChildViewById<View>(root, R.id.style_separate_line) as RadioButton?
                    ?: missingView(R.id.style_separate_line)
                val styleSquare = ViewBindings.findChildViewById<View>(root, R.id.style_square) as RadioButton?
                    ?: missingView(R.id.style_square)

                // The preview, both checked listeners and the confirm listener all share this one
                // binding.
                val maps = DialogBucketStyleBinding(
                    scrollView, sampleHolder, radioGroupLine, radioGroupStyle,
                    styleBracketsLine, styleHideCount, styleRounded, styleSeparateLine, styleSquare
                )
                // A stored style of 2 checks rounded; any other value, such as 0 or 1, checks
                // square.
                val isRounded = galleryApp.configBucketStyle == 2
                styleRounded.isChecked = isRounded
                styleSquare.isChecked = !isRounded
                // Counts 1, 2 and 3 select separate line, brackets and hide; any other value
                // leaves all three unchecked.
                styleSeparateLine.isChecked = galleryApp.configBucketMediaCount == 1
                styleBracketsLine.isChecked = galleryApp.configBucketMediaCount == 2
                styleHideCount.isChecked = galleryApp.configBucketMediaCount == 3
                // The preview is drawn before the listeners are attached, so the isChecked
                // assignments above trigger no extra render.
                updateStyleView(maps)
                radioGroupStyle.setOnCheckedChangeListener(ActivityMediaSettingsCheckedListener(settings, maps, id = 0))
                radioGroupLine.setOnCheckedChangeListener(ActivityMediaSettingsCheckedListener(settings, maps, id = 1))

                // Because the dialog is not cancelable, back and outside taps do not dismiss it by
                // default; the key listener receives the dialog itself.
                AlertDialog.Builder(settings, R.style.style_AlertDialog)
                    .setPositiveButton(settings.getStringRes(R.string.ok), ActivityMediaBinConfirmClickListener(2, maps, settings))
                    .setNegativeButton(settings.getStringRes(R.string.str_cancel), ActivityMediaBinDismissClickListener(7))
                    .setCancelable(false)
                    .setView(scrollView)
                    .create().apply {
                        setOnKeyListener(ActivityMediaBinDismissKeyListener(this, 6))
                        show()
                    }
            }
            2 -> {
                applicationContext.trackEvent("Act_Setting_Trash", null)
                // Writes the opposite of the current config value; the switch is then set from
                // galleryApp, so it shows whatever configIsTrashMode reports after the write.
                getEditor().putBoolean("IsTrashMediaMove", !galleryApp.configIsTrashMode).apply()
                binding.switchTrashMode.isChecked = galleryApp.configIsTrashMode
            }
            // The clear runs through ensureBackgroundThread with task mode 1, which posts the size
            // refresh back to the UI thread.
            3 -> {
                // Asks first; OK clears the cache and shows the new size.
                AlertDialog.Builder(settings, R.style.style_AlertDialog)
                    .setTitle(R.string.str_clear_cache)
                    .setMessage(R.string.str_clear_cache_desc)
                    .setPositiveButton(R.string.str_ok) { _, _ ->
                        ensureBackgroundThread(ActivityMediaSettingsCacheTask(settings, 1))
                    }
                    .setNegativeButton(R.string.str_cancel, null)
                    .show()
            }
            4 -> {
                applicationContext.trackEvent("Act_Setting_InstantChange", null)
                // The default is false, so the first tap turns the preview on; the switch re-reads
                // the key, which apply() has already updated in memory.
                val instantChange = !getSharePreferences().getBoolean("InstantChangePreview", false)
                getEditor().putBoolean("InstantChangePreview", instantChange).apply()
                binding.switchInstantMode.isChecked = getSharePreferences().getBoolean("InstantChangePreview", false)
            }
            5 -> {
                applicationContext.trackEvent("Act_Setting_RateApp", null)
                rateApp(settings)
            }
            6 -> {
                applicationContext.trackEvent("Act_Setting_ShareApp", null)
                try {
                    // Shares the app name as the subject and a store link built from packageName,
                    // so the text always points at the installed package.
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))

                        putExtra(
                            Intent.EXTRA_TEXT,
                            """
        https://play.google.com/store/apps/details?id=$packageName
         """.trimIndent()
                        )

                    }.also {
                        startActivity(
                            Intent.createChooser(
                                it,
                                getString(R.string.str_choose_one)
                            )
                        )
                    }
                } catch (ex: Exception) {
                    // A failure to launch the chooser is only logged, and the row is still blocked
                    // below.
                    ex.printStackTrace()
                }
                binding.apply {
                    // Disabling the row for 500 ms stops rapid taps from opening several choosers;
                    // the re-enable is posted to the main looper.
                    layoutShareApp.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        layoutShareApp.isEnabled = true
                    }, 500)
                }
            }
            7 -> {
                applicationContext.trackEvent("Act_Setting_PP", null)
                val url = "https://privacy.example/p/privacy-policy.html"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                val chooserIntent = Intent.createChooser(i, "Open with")
                // Resolution is checked on the plain view intent, not on the chooser; when nothing
                // can handle it, a toast is shown instead.
                if (i.resolveActivity(packageManager) != null)
                    startActivity(chooserIntent)
                else
                    Toast.makeText(
                        settings,
                        getString(R.string.str_no_application_that_can_handle_this_link_found),
                        Toast.LENGTH_SHORT
                    ).show()
                // Uses the same 500 ms tap guard as the share row.
                binding.apply {
                    layoutPrivacyPolicy.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        layoutPrivacyPolicy.isEnabled = true
                    }, 500)
                }
            }
            else -> {
                applicationContext.trackEvent("Act_Setting_Language", null)
                // The static flag is set before the language screen starts.
                BaseMediaActivity.isShowInit = true
                startActivity(
                    Intent(
                        settings,
                        MediaLanguageActivity::class.java
                    )
                )
            }
        }
    }
}
