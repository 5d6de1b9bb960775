package com.obbetor.alllanguagetranslator

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's GPU for Launch and the tests: the image cropper asks EGL for the largest texture
 * size, and Robolectric has no native EGL library. The answer is 2048, the least size the cropper
 * itself assumes when EGL gives none.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
class ShadowCropperTextureSize {
    @Implementation
    protected fun getMaxTextureSize(): Int = 2048
}
