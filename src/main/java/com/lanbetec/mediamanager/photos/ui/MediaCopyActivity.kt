/*
 * Lets the user pick an album, or create a folder, as the target for copying or moving the media
 * in copyMoveMediaList. Tapping a bucket or creating a folder leads to copyMoveTo, which hands the
 * files to copyMove together with progressListener. That listener builds the progress dialog
 * lazily; its Cancel button is routed through CancelShowListener and DialogClickHandler. On
 * completion the destination files are rescanned and ActionCallback finishes the screen. Reaching
 * 100% in progressListener also finishes it. Both paths set RESULT_OK only when actionType is 2.
 */
package com.lanbetec.mediamanager.photos.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.FilterAdapter
import com.lanbetec.mediamanager.photos.customDialog.CreateNewFolderDialog
import com.lanbetec.mediamanager.photos.dataModel.BucketDataModel
import com.lanbetec.mediamanager.photos.dataModel.FileDirItem
import com.lanbetec.mediamanager.photos.databinding.ActivityCopyMoveBinding
import com.lanbetec.mediamanager.photos.databinding.CustomProgressMediaActionBinding
import com.lanbetec.mediamanager.photos.extensions.*
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.editor
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class MediaCopyActivity : BaseMediaActivity() {
    private lateinit var adapterCopyMove: FilterAdapter
    private lateinit var binding: ActivityCopyMoveBinding
    /**
     * This stays null until the first progress update inflates it.
     */
    var progressBinding: CustomProgressMediaActionBinding? = null
    /**
     * This is created lazily by progressListener and stays null before any progress arrives;
     * ActionCallback reads it to dismiss the dialog.
     */
    var dialogProgress: AlertDialog? = null
    /**
     * CancelShowListener sets this when the user taps Cancel on the progress dialog.
     */
    var dialogWarning: AlertDialog? = null
    // 1 = copy, 2 = move
    var actionType = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCopyMoveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { insets: View, windowInsets: WindowInsetsCompat ->
            val systemBarsInsets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
            )
            insets.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            windowInsets
        }

        Firebase.analytics.logEvent("Act_MediaCopy_Open", null)
        applicationContext.trackEvent("Act_MediaCopy_Open", null)

        // get intent extra
        val mediaType = intent.getIntExtra("media_type", 5)
        // The default is 5 when the extra is missing. In that case neither title below is set, and
        // RESULT_OK is never returned.
        actionType = intent.getIntExtra("action", 5)
        if (actionType == 1) {
            binding.tvBucketName.text = (getStringRes(R.string.str_copy_to))
        } else if (actionType == 2) {
            binding.tvBucketName.text = (getStringRes(R.string.str_move_to))
        }

        // setup recycler view
        binding.recyclerViewAlbum.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewAlbum.setItemViewCacheSize(10)
        binding.recyclerViewAlbum.layoutManager = LinearLayoutManager(applicationContext)
        adapterCopyMove = FilterAdapter(
            this,
            albumClickListener
        )
        binding.recyclerViewAlbum.adapter = adapterCopyMove

        // send data to adapter
        adapterCopyMove.updateData(albumList)

        binding.fabAddAlbum.setOnClickListener {
            // MediaCallback sends the path reported by the dialog into copyMoveTo, just like
            // tapping an existing album.
            CreateNewFolderDialog(this, getInternalStoragePath(this), MediaCallback(this))
        }

        // The back button goes through the dispatcher, so it reaches the same callback as the
        // system back gesture.
        binding.lyBtnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, callback)
    }


    /**
     * Property initializers run during construction, so this is ready when onCreate registers it,
     * even though it appears below onCreate.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private val albumClickListener: (BucketDataModel) -> Unit = { bucket ->
        copyMoveTo(bucket.bucketPath)
    }

    fun copyMoveTo(path: String) {
        // Each FileDirItem is built from a source filePath. This list is also captured by the
        // completion lambda to rebuild the destination paths.
        val mediaFileDirItems = copyMoveMediaList.asSequence().map { FileDirItem(it.filePath) }
            .toCollection(ArrayList())
        // send media to next UI task to perform
        copyMove(
            true,
            actionType,
            path,
            mediaFileDirItems,
            progressListener,
            { destinationPath ->
                editor.putString("temp_folder_path", "").apply()
                // Each destination path is destinationPath plus "/" plus the item's name. For
                // example, destination /x/Album and name a.jpg give /x/Album/a.jpg, so only the
                // new copies are rescanned.
                val source = ArrayList<String>()
                mediaFileDirItems.forEach {
                    val fileItem = it.name
                    source.add("$destinationPath/$fileItem")
                }
                // ActionCallback runs once the rescan reports back, and it closes this screen.
                rescanPaths(source.toMutableList(), ActionCallback(this))
            }
        )
    }

    /**
     * runOnUiThread lets the copy task report progress from any thread while all dialog work stays
     * on the UI thread.
     */
    private val progressListener: (Int) -> Unit = { percent: Int ->
        runOnUiThread {
            // the progress dialog is created on the first update
            if (dialogProgress == null) {
                progressBinding = CustomProgressMediaActionBinding.inflate(layoutInflater)
                // The negative button has a null listener here because CancelShowListener replaces
                // its click behaviour once the dialog is shown.
                dialogProgress = AlertDialog.Builder(this, R.style.style_AlertDialog)
                    .setView(progressBinding!!.root)
                    .setNegativeButton(getString(R.string.str_cancel), null)
                    .create()
                dialogProgress!!.setOnShowListener(CancelShowListener(this))
                dialogProgress!!.show()
            }
            var mPercent: Int
            // mPercent only decides whether the operation is complete. Values above 100 or below 0
            // count as 0, so a report of 120 never closes the dialog.
            if (percent > 100) {
                mPercent = 0
            } else if (percent < 0) {
                mPercent = 0
            } else {
                mPercent = percent
            }
            // At exactly 100 the dialog closes, the reload flags are raised and the screen
            // finishes. The return skips the text update below.
            if (mPercent == 100) {
                dialogProgress!!.dismiss()
                IS_DATA_RELOAD = true
                IS_DATA_FETCH = true
                isShowInit = true

                if (actionType == 2) {
                    setResult(RESULT_OK)
                }
                finish()
                return@runOnUiThread
            }
            progressBinding!!.txtV.text = "$percent%"
            progressBinding!!.progressBar.setProgress(percent)
        }
    }
}
