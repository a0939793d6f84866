/*
 * Builds a slideshow video from images. mergeImagesToVideo filters the list on the caller's
 * thread. Then, on a background thread, encodeSlideshow takes frames from letterbox, converts each
 * one with fillYuv into the encoder's input buffer and muxes the encoder's output into the MP4. A
 * failed encode deletes the partial file and shows an error instead of the saved toast, and both
 * results are reported on the UI thread.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Environment
import android.widget.Toast
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.extensions.rescanPaths
import com.lanbetec.mediamanager.photos.utility.ensureBackgroundThread
import java.io.File
import java.nio.ByteBuffer

private const val VIDEO_WIDTH = 1280
private const val VIDEO_HEIGHT = 720
private const val SECONDS_PER_IMAGE = 2

/**
 * Turns the selected images (videos are skipped) into one H.264 MP4 slideshow under
 * Movies/<app name>, each image shown for two seconds, letterboxed on black; then the file is
 * scanned into MediaStore and a toast names it.
 */
fun mergeImagesToVideo(activity: Activity, mediaList: ArrayList<MediaDataModel>) {
    // Section titles and videos (fileType 2) are dropped before the empty check, so a selection of
    // only videos gets the "select at least one" toast.
    val paths = mediaList.filter { !it.isSectionTitle && it.fileType != 2 }.map { it.filePath }
    if (paths.isEmpty()) {
        Toast.makeText(activity, activity.getString(R.string.str_select_at_least_one_media_file), Toast.LENGTH_SHORT).show()
        return
    }
    Toast.makeText(activity, activity.getString(R.string.str_video_creating), Toast.LENGTH_SHORT).show()
    ensureBackgroundThread {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), activity.getString(R.string.app_name))
        val output = File(folder, "VID_${System.currentTimeMillis()}.mp4")
        val done = try {
            folder.mkdirs()
            encodeSlideshow(paths, output)
            true
        } catch (e: Exception) {
            output.delete()
            false
        }
        activity.runOnUiThread {
            if (done) {
                activity.rescanPaths(listOf(output.absolutePath), null)
                Toast.makeText(activity, activity.getString(R.string.str_video_saved, output.absolutePath), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, activity.getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/** Encodes one frame per second, each image repeated for SECONDS_PER_IMAGE frames. */
private fun encodeSlideshow(paths: List<String>, output: File) {
    // At one frame per second, an I-frame interval of one second makes every frame a key frame.
    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, VIDEO_WIDTH, VIDEO_HEIGHT).apply {
        setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        setInteger(MediaFormat.KEY_BIT_RATE, 4_000_000)
        setInteger(MediaFormat.KEY_FRAME_RATE, 1)
        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
    }
    val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    codec.start()
    val muxer = MediaMuxer(output.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    val info = MediaCodec.BufferInfo()
    // Three images give 6 frames stamped 0 to 5 seconds, and end of stream is queued at 6 seconds.
    val frameCount = paths.size * SECONDS_PER_IMAGE
    var frame = 0
    var track = -1
    var inputDone = false
    var frameBitmap: Bitmap? = null
    try {
        while (true) {
            if (!inputDone) {
                val inIndex = codec.dequeueInputBuffer(10_000)
                if (inIndex >= 0) {
                    val timeUs = frame * 1_000_000L
                    if (frame == frameCount) {
                        codec.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        // A new image is loaded on every second frame: frames 0 and 1 show image
                        // 0, frames 2 and 3 show image 1. The old bitmap is recycled first.
                        if (frame % SECONDS_PER_IMAGE == 0) {
                            frameBitmap?.recycle()
                            frameBitmap = letterbox(paths[frame / SECONDS_PER_IMAGE])
                        }
                        fillYuv(codec.getInputBuffer(inIndex)!!, frameBitmap!!)
                        // A 4:2:0 frame is 1280 x 720 luma bytes plus half that for chroma,
                        // 1,382,400 bytes in all.
                        codec.queueInputBuffer(inIndex, 0, VIDEO_WIDTH * VIDEO_HEIGHT * 3 / 2, timeUs, 0)
                        frame++
                    }
                }
            }
            val outIndex = codec.dequeueOutputBuffer(info, 10_000)
            // The track can be added only once the encoder reports its output format, and samples
            // are written only after that (track >= 0).
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.outputFormat)
                muxer.start()
            } else if (outIndex >= 0) {
                // Codec config data is not muxed as a sample, because the muxer takes it from the
                // output format.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                if (info.size > 0 && track >= 0) muxer.writeSampleData(track, codec.getOutputBuffer(outIndex)!!, info)
                codec.releaseOutputBuffer(outIndex, false)
                // The loop ends only when the encoder emits the end-of-stream buffer, after all
                // queued frames have drained.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
    } finally {
        frameBitmap?.recycle()
        codec.stop()
        codec.release()
        // The muxer is started only together with addTrack, so stop is called only in that case.
        if (track >= 0) muxer.stop()
        muxer.release()
    }
}

/** The image scaled to fit the video frame, centred on black; an unreadable file gives a black frame. */
private fun letterbox(path: String): Bitmap {
    val frame = Bitmap.createBitmap(VIDEO_WIDTH, VIDEO_HEIGHT, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(frame)
    canvas.drawColor(Color.BLACK)
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    var sample = 1
    // Picks the largest power-of-two sample that still leaves both sides at least the frame size:
    // 5000 x 3000 stops at 2 and decodes to 2500 x 1500.
    while (bounds.outWidth / (sample * 2) >= VIDEO_WIDTH && bounds.outHeight / (sample * 2) >= VIDEO_HEIGHT) sample *= 2
    val image = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return frame
    // For 2500 x 1500 the fit scale is min(0.512, 0.48) = 0.48, giving 1200 x 720 placed at left
    // 40, top 0.
    val scale = minOf(VIDEO_WIDTH.toFloat() / image.width, VIDEO_HEIGHT.toFloat() / image.height)
    val left = (VIDEO_WIDTH - image.width * scale) / 2
    val top = (VIDEO_HEIGHT - image.height * scale) / 2
    canvas.drawBitmap(image, null, RectF(left, top, left + image.width * scale, top + image.height * scale), null)
    image.recycle()
    return frame
}

/** Writes the ARGB frame into the encoder's input buffer as YUV 4:2:0 semi-planar (BT.601): the Y plane, then U and V interleaved. */
private fun fillYuv(buffer: ByteBuffer, bitmap: Bitmap) {
    val pixels = IntArray(VIDEO_WIDTH * VIDEO_HEIGHT)
    bitmap.getPixels(pixels, 0, VIDEO_WIDTH, 0, 0, VIDEO_WIDTH, VIDEO_HEIGHT)
    for (row in 0 until VIDEO_HEIGHT) {
        for (col in 0 until VIDEO_WIDTH) {
            val c = pixels[row * VIDEO_WIDTH + col]
            val r = Color.red(c)
            val g = Color.green(c)
            val b = Color.blue(c)
            // Fixed-point luma: white (255, 255, 255) gives (56228 shr 8) + 16 = 235, and black
            // gives 16.
            buffer.put(row * VIDEO_WIDTH + col, (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte())
            // Chroma is taken once per 2 x 2 block, from its top-left pixel; white gives U = V =
            // 128.
            if (row % 2 == 0 && col % 2 == 0) {
                val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                // The chroma plane starts after the W x H luma bytes, and each chroma row is W
                // bytes of U, V pairs, so the even col holds U and col + 1 holds V.
                buffer.put(VIDEO_WIDTH * VIDEO_HEIGHT + (row / 2) * VIDEO_WIDTH + col, u.toByte())
                buffer.put(VIDEO_WIDTH * VIDEO_HEIGHT + (row / 2) * VIDEO_WIDTH + col + 1, v.toByte())
            }
        }
    }
}
