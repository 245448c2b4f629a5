// Small stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), written for this app,
// with only the members the app calls.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/**
 * Receives the result of a crop on the main thread.
 */
public interface CropCallback {

    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
