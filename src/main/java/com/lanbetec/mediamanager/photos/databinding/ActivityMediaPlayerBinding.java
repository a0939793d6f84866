/*
 * Gives the video player screen typed access to its views. inflate builds the tree from
 * R.layout.activity_media_player and passes its root to bind. bind fetches seventeen child views
 * by id in a fixed order and only then calls the private constructor. Fields are final and set
 * once, so a binding always refers to the tree it was bound from; callers read views through the
 * public fields and the root through getRoot. The first child that cannot be found ends bind with
 * a NullPointerException naming that id, so no partly filled binding is ever returned.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lanbetec.mediamanager.photos.R;

/**
 * Views of the video player (layout activity_media_player): the player view, the two gesture
 * halves, the buffering spinner, the top bar and the seek, volume and brightness overlays.
 */
public final class ActivityMediaPlayerBinding implements ViewBinding {

    /**
     * Root of the bound tree, typed as RelativeLayout because bind casts the incoming root to that
     * type; getRoot returns it unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Player surface, and the first of the seventeen lookups in bind, so a layout that lacks it is
     * reported before any other view.
     */
    @NonNull
    public final StyledPlayerView playerView;

    /**
     * Gesture container; its two halves, viewLeft and viewRight, are separate fields. bind
     * requires all three, each found by its own id anywhere under the root.
     */
    @NonNull
    public final LinearLayout lyGesture;

    @NonNull
    public final View viewLeft;

    @NonNull
    public final View viewRight;

    @NonNull
    public final ProgressBar progressBarBuffer;

    @NonNull
    public final LinearLayoutCompat lyBtnBack;

    @NonNull
    public final TextView txtVideoName;

    @NonNull
    public final AppCompatImageView imgOrientation;

    @NonNull
    public final LinearLayout lyFastLeft;

    @NonNull
    public final LinearLayout lyFastRight;

    @NonNull
    public final LinearLayout lyVolumeView;

    @NonNull
    public final LinearLayout lyVolumeSeekbar;

    @NonNull
    public final SeekBar volumeSeeker;

    @NonNull
    public final LinearLayout lyBrightnessView;

    @NonNull
    public final LinearLayout lyBrightnessSeekbar;

    @NonNull
    public final SeekBar brightnessSeeker;

    @NonNull
    public final TextView txtBrightSeek;

    /**
     * Private, so instances come only from bind after every view has been found; it stores the
     * references without checking them.
     */
    private ActivityMediaPlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull StyledPlayerView playerView,
            @NonNull LinearLayout lyGesture,
            @NonNull View viewLeft,
            @NonNull View viewRight,
            @NonNull ProgressBar progressBarBuffer,
            @NonNull LinearLayoutCompat lyBtnBack,
            @NonNull TextView txtVideoName,
            @NonNull AppCompatImageView imgOrientation,
            @NonNull LinearLayout lyFastLeft,
            @NonNull LinearLayout lyFastRight,
            @NonNull LinearLayout lyVolumeView,
            @NonNull LinearLayout lyVolumeSeekbar,
            @NonNull SeekBar volumeSeeker,
            @NonNull LinearLayout lyBrightnessView,
            @NonNull LinearLayout lyBrightnessSeekbar,
            @NonNull SeekBar brightnessSeeker,
            @NonNull TextView txtBrightSeek) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.lyGesture = lyGesture;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
        this.progressBarBuffer = progressBarBuffer;
        this.lyBtnBack = lyBtnBack;
        this.txtVideoName = txtVideoName;
        this.imgOrientation = imgOrientation;
        this.lyFastLeft = lyFastLeft;
        this.lyFastRight = lyFastRight;
        this.lyVolumeView = lyVolumeView;
        this.lyVolumeSeekbar = lyVolumeSeekbar;
        this.volumeSeeker = volumeSeeker;
        this.lyBrightnessView = lyBrightnessView;
        this.lyBrightnessSeekbar = lyBrightnessSeekbar;
        this.brightnessSeeker = brightnessSeeker;
        this.txtBrightSeek = txtBrightSeek;
    }

    /**
     * Returns the same RelativeLayout that was passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout_ attributes get no LayoutParams from a
     * parent and nothing is attached.
     */
    @NonNull
    public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, because LayoutInflater.inflate returns the parent
        // instead of the new root when it attaches; passing parent still lets it generate
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_media_player, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediaPlayerBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Each lookup that returns null breaks out of this block; the return at its end is reached
        // only when all seventeen views were found.
        missingId: {
            id = R.id.player_view;
            // findChildViewById searches below rootView, skipping rootView itself, and returns
            // null when no descendant has the id.
            StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.ly_gesture;
            LinearLayout lyGesture = ViewBindings.findChildViewById(rootView, id);
            if (lyGesture == null) {
                break missingId;
            }

            id = R.id.view_left;
            View viewLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewLeft == null) {
                break missingId;
            }

            id = R.id.view_right;
            View viewRight = ViewBindings.findChildViewById(rootView, id);
            if (viewRight == null) {
                break missingId;
            }

            id = R.id.progress_bar_buffer;
            ProgressBar progressBarBuffer = ViewBindings.findChildViewById(rootView, id);
            if (progressBarBuffer == null) {
                break missingId;
            }

            id = R.id.ly_btn_back;
            LinearLayoutCompat lyBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (lyBtnBack == null) {
                break missingId;
            }

            id = R.id.txt_video_name;
            TextView txtVideoName = ViewBindings.findChildViewById(rootView, id);
            if (txtVideoName == null) {
                break missingId;
            }

            id = R.id.img_orientation;
            AppCompatImageView imgOrientation = ViewBindings.findChildViewById(rootView, id);
            if (imgOrientation == null) {
                break missingId;
            }

            id = R.id.ly_fast_left;
            LinearLayout lyFastLeft = ViewBindings.findChildViewById(rootView, id);
            if (lyFastLeft == null) {
                break missingId;
            }

            id = R.id.ly_fast_right;
            LinearLayout lyFastRight = ViewBindings.findChildViewById(rootView, id);
            if (lyFastRight == null) {
                break missingId;
            }

            id = R.id.ly_volume_view;
            LinearLayout lyVolumeView = ViewBindings.findChildViewById(rootView, id);
            if (lyVolumeView == null) {
                break missingId;
            }

            id = R.id.ly_volume_seekbar;
            LinearLayout lyVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (lyVolumeSeekbar == null) {
                break missingId;
            }

            id = R.id.volume_seeker;
            SeekBar volumeSeeker = ViewBindings.findChildViewById(rootView, id);
            if (volumeSeeker == null) {
                break missingId;
            }

            id = R.id.ly_brightness_view;
            LinearLayout lyBrightnessView = ViewBindings.findChildViewById(rootView, id);
            if (lyBrightnessView == null) {
                break missingId;
            }

            id = R.id.ly_brightness_seekbar;
            LinearLayout lyBrightnessSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (lyBrightnessSeekbar == null) {
                break missingId;
            }

            id = R.id.brightness_seeker;
            SeekBar brightnessSeeker = ViewBindings.findChildViewById(rootView, id);
            if (brightnessSeeker == null) {
                break missingId;
            }

            // Last lookup; a binding is created only once this one also succeeds.
            id = R.id.txt_bright_seek;
            TextView txtBrightSeek = ViewBindings.findChildViewById(rootView, id);
            if (txtBrightSeek == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a RelativeLayout, even when
            // every child was found.
            return new ActivityMediaPlayerBinding((RelativeLayout) rootView, playerView, lyGesture, viewLeft, viewRight, progressBarBuffer, lyBtnBack, txtVideoName, imgOrientation, lyFastLeft, lyFastRight, lyVolumeView, lyVolumeSeekbar, volumeSeeker, lyBrightnessView, lyBrightnessSeekbar, brightnessSeeker, txtBrightSeek);
        }
        // Turns the failing id into its full resource name; if R.id.player_view were absent, the
        // message would end in <package>:id/player_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
