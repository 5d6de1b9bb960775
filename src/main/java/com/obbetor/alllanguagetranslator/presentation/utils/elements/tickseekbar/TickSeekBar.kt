package com.obbetor.alllanguagetranslator.presentation.utils.elements.tickseekbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.roundToInt

/**
 * Seek bar over the speech speeds the speed dialog offers: ticks 0.5x, 1x, 1.5x and 2x.
 * [progressFloat] is the speed of the current tick; [setProgress] moves to the nearest tick.
 */
class TickSeekBar(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {

    init {
        max = TICKS - 1
    }

    val progressFloat: Float
        get() = MIN + progress * STEP

    fun setProgress(value: Float) {
        progress = ((value - MIN) / STEP).roundToInt().coerceIn(0, TICKS - 1)
    }

    private companion object {
        const val MIN = 0.5f
        const val STEP = 0.5f
        const val TICKS = 4
    }
}
