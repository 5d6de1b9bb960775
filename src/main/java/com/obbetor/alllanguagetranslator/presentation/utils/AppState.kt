package com.obbetor.alllanguagetranslator.presentation.utils

/**
 * Process-wide UI state flags.
 */
object AppState {
    /** True while FloatingPermissionActivity is on screen. */
    var isFloatingActivityRunning = false
        private set

    fun setFloatingActivityRunning(running: Boolean) {
        isFloatingActivityRunning = running
    }
}
