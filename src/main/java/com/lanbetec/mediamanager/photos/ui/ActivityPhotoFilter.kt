package com.lanbetec.mediamanager.photos.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.FilterAdapter

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The editor's filter screen: a row of GPUImage filters previewed on a thumbnail of
 * ActivityPhotoEditor.bitmapEdit; tapping one shows it applied to the whole picture, Done stores
 * the result back in bitmapEdit and returns RESULT_OK. Back leaves bitmapEdit unchanged.
 */
class ActivityPhotoFilter : BaseMediaActivity() {

    /**
     * Coroutines run on the main thread, so their results can touch views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * This holds the same Bitmap object as ActivityPhotoEditor.bitmapEdit; it is not copied.
     */
    private var source: Bitmap? = null
    /**
     * Stays null until a filter has rendered, so Done without a choice leaves bitmapEdit
     * unchanged.
     */
    private var filtered: Bitmap? = null
    private lateinit var preview: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_photo_filter)
        val root = findViewById<android.view.View>(R.id.ly_main)
        // With edge-to-edge drawing, the system bar insets are applied as padding so content is
        // not hidden under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val bitmap = ActivityPhotoEditor.bitmapEdit
        // With no picture to edit, the screen closes before any views or listeners are set up.
        if (bitmap == null) {
            finish()
            return
        }
        source = bitmap
        preview = findViewById(R.id.img_filter_preview)
        preview.setImageBitmap(bitmap)

        // Thumbnails are rendered from a copy at most 160 px on its long side.
        val scale = 160f / maxOf(bitmap.width, bitmap.height)
        // For example, 4000x3000 gives a scale of 0.04 and a 160x120 thumbnail. maxOf(1, ...)
        // keeps a very thin side from reaching 0 px. A picture already within 160 px is used as
        // is.
        val thumbnail = if (scale < 1f) Bitmap.createScaledBitmap(
            bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true
        ) else bitmap
        // The first entry is the base GPUImageFilter, which leaves pixels unchanged, so Original
        // shows the unfiltered picture.
        val filters = listOf<Pair<String, GPUImageFilter>>(
            getString(R.string.str_filter_original) to GPUImageFilter(),
            getString(R.string.str_filter_grayscale) to GPUImageGrayscaleFilter(),
            getString(R.string.str_filter_sepia) to GPUImageSepiaToneFilter(),
            getString(R.string.str_filter_invert) to GPUImageColorInvertFilter(),
            getString(R.string.str_filter_contrast) to GPUImageContrastFilter(1.5f),
            getString(R.string.str_filter_bright) to GPUImageBrightnessFilter(0.2f),
            getString(R.string.str_filter_posterize) to GPUImagePosterizeFilter(),
            getString(R.string.str_filter_vignette) to GPUImageVignetteFilter(),
            getString(R.string.str_filter_sketch) to GPUImageSketchFilter()
        )
        findViewById<RecyclerView>(R.id.recycler_filters).apply {
            layoutManager = LinearLayoutManager(this@ActivityPhotoFilter, RecyclerView.HORIZONTAL, false)
            adapter = FilterAdapter(this@ActivityPhotoFilter, filters, thumbnail) { applyFilter(it) }
        }
        findViewById<android.view.View>(R.id.ly_btn_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.ly_filter_done).setOnClickListener {
            // A mutable ARGB_8888 copy is stored, so the editor receives a bitmap separate from
            // the one shown in the preview.
            filtered?.let { ActivityPhotoEditor.bitmapEdit = it.copy(Bitmap.Config.ARGB_8888, true) }
            setResult(RESULT_OK)
            finish()
        }
    }

    /** Renders the filter over the whole picture off the main thread, then shows it. */
    private fun applyFilter(filter: GPUImageFilter) {
        // Without a source, a tap does nothing.
        val bitmap = source ?: return
        scope.launch {
            val result = withContext(Dispatchers.Default) {
                try {
                    // A new GPUImage is created for every tap, and it always renders the full
                    // source picture, not the thumbnail.
                    GPUImage(this@ActivityPhotoFilter).run {
                        setImage(bitmap)
                        setFilter(filter)
                        bitmapWithFilterApplied
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // The scope is not tied to the activity lifecycle, so a result that arrives after
            // destroy is dropped here.
            if (isDestroyed) return@launch
            // null covers both a failed render and a thrown exception.
            if (result == null) {
                Toast.makeText(this@ActivityPhotoFilter, getString(R.string.str_alert_something_wrong), Toast.LENGTH_SHORT).show()
                return@launch
            }
            filtered = result
            preview.setImageBitmap(result)
        }
    }
}
