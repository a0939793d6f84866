package com.lanbetec.mediamanager.photos.simplecropview.callback;

/**
 * Result of CropImageView.load(uri).execute(callback), delivered on the main thread.
 */
public interface LoadCallback {
    void onSuccess();

    /**
     * e holds the failure that ended the load; onSuccess is not called for that load.
     */
    void onError(Throwable e);
}
