package com.obbetor.alllanguagetranslator.ads

/**
 * Native ad styles: NATIVE_7B shows the media view, NATIVE_6C only the text and button.
 */
enum class NativeAdLayout {
    NATIVE_7B,
    NATIVE_6C
}
