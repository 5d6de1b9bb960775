/*
 * Draws one image scaled to the view's height and scrolls it left in an endless loop. A 12-second
 * linear ValueAnimator runs from 0 to 1 and invalidates on every frame, and onDraw recomputes the
 * offset from the animated value. Animation runs only after start(). Detaching cancels it, and
 * reattaching resumes it if start() was called.
 */
package com.obbetor.alllanguagetranslator.customViews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat

class HorizontalRotationImageView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var imageResId: Int = DEFAULT_DRAWABLE_RES
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    init {
        animator.duration = 12000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // The drawable is looked up on every frame. With the default id 0 the lookup throws,
            // the exception is caught, and nothing is drawn until setImageResource is called.
            val drawable = ContextCompat.getDrawable(context, imageResId)
            if (drawable != null) {
                val drawableSize = drawable.run {
                    val width = intrinsicWidth
                    val height = intrinsicHeight
                    val scaledHeight = this@HorizontalRotationImageView.height
                    // Example: an intrinsic size of 400x100 in a 300 px tall view gives a scale of
                    // 3 and a drawn width of 1200.
                    val scale = scaledHeight.toFloat() / height
                    val scaledWidth = (width * scale).toInt()
                    scaledWidth
                }
                // With a 2000 px drawable in a 1000 px view, offsetX goes from 0 to -1000. At a
                // value of 0.5 it is -500, so the copies cover -500..1500 and 1500..3500.
                val offsetX = -(animator.animatedValue as Float) * (drawableSize - width)
                // Two copies side by side so the scrolling image wraps around.
                val start = offsetX % drawableSize
                val end = start + drawableSize
                drawable.setBounds(start.toInt(), 0, end.toInt(), height)
                drawable.draw(canvas)
                drawable.setBounds(end.toInt(), 0, (end + drawableSize).toInt(), height)
                drawable.draw(canvas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    private var started = false

    fun start() {
        started = true
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only if start() was called earlier and the animator is not already running.
        if (started && !animator.isStarted) animator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the per-frame invalidations once the view is off screen.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    fun setImageResource(resId: Int) {
        this.imageResId = resId
        invalidate()
    }

    companion object {
        const val DEFAULT_DRAWABLE_RES = 0
    }
}
