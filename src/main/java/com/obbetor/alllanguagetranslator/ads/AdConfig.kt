package com.obbetor.alllanguagetranslator.ads

/**
 * Flags that keep the app-open ad from showing over the app's own trips to system settings.
 */
object AdConfig {
    /** Set while a permission screen sends the user to settings; cleared back on home. */
    var dontshow = false

    /** Set when the user opened a settings page from the app. */
    var userOpenSetting = false
}
