/*
 * Receives a crop result: the cropped bitmap with two coordinate pairs, or a failure signal.
 */
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapCropCallbackLiangChi {

    void onBitmapCropped(@NonNull Bitmap bitmap,int imageX,int imageY, int resultImageX, int resultImageY);

    void onCropFailure();

}
