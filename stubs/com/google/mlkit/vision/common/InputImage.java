// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (vision-common is not on the
// class path): an image for the recognisers, built from a bitmap.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    @NonNull
    public static InputImage fromBitmap(@NonNull Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    /** The bitmap this image was made from. */
    @NonNull
    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
