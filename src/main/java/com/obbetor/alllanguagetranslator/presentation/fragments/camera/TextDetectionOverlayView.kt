package com.obbetor.alllanguagetranslator.presentation.fragments.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

class TextDetectionOverlayView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    /**
     * Assigning these lists does not redraw the view by itself. They are only read in onDraw.
     */
    var texts: List<String> = emptyList()
    var textBounds: List<Rect> = emptyList()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // texts and textBounds are paired by index. If their sizes differ, the whole frame is
        // skipped rather than indexing past the shorter list.
        if (texts.size != textBounds.size) return

        for (i in texts.indices) {
            val text: String = texts[i]
            val rect: Rect = textBounds[i]

            // Create a TextPaint for text size calculation
            val textPaint = TextPaint()

            // Initial binary search range
            val targetWidth = if (rect.height() > rect.width()) rect.height() else rect.width()
            val targetHeight = if (rect.height() > rect.width()) rect.width() else rect.height()
            var low = 1f
            var high = 100f
            var bestSize = 1f

            // Perform binary search to find optimal text size
            while (high - low > 0.5f) {
                val mid = (low + high) / 2
                textPaint.textSize = mid

                // Build StaticLayout with the current mid size
                val staticLayout: StaticLayout =
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, targetWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL) // No justification
                        .setLineSpacing(0f, 1f) // No extra line spacing
                        .setIncludePad(false)
                        .build()
                // StaticLayout wraps at targetWidth, so the layout's width is that wrap width; the
                // height of the wrapped lines decides whether a size fits.
                if (staticLayout.height <= targetHeight && staticLayout.width <= targetWidth) {
                    // Text fits, try a larger size
                    bestSize = mid
                    // A fitting size becomes the new lower bound, so bestSize only ever grows.
                    low = mid
                } else {
                    // Text too large, try a smaller size
                    high = mid
                }
            }

            // Apply the optimal text size to a new drawing paint
            val textPaint2 = TextPaint()
            textPaint2.color = Color.WHITE // Set the desired text color
            textPaint2.textSize = bestSize
            textPaint2.textAlign = Paint.Align.LEFT
            textPaint2.isAntiAlias = true


            // Draw the text at the calculated position
            if (rect.height() > rect.width()) {
                // Handle vertical text orientation
                canvas.save()
                // The rotation pivots on the rect's bottom-left corner, and the translate below is
                // applied in the rotated coordinates.
                canvas.rotate(90f, rect.left.toFloat(), rect.bottom.toFloat())
                val staticLayoutVertical =
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint2, rect.height())
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(false)
                        .setMaxLines(1)
                        .build()

                // Center the text within the rotated rectangle
                val textWidth = staticLayoutVertical.width.toFloat()
                val offsetX = (rect.height() - textWidth) / 2
                canvas.translate(rect.left + offsetX - rect.height(), rect.bottom - rect.width().toFloat())
                staticLayoutVertical.draw(canvas)
                canvas.restore()
            } else {
                // Handle horizontal text orientation
                val staticLayoutHorizontal =
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint2, rect.width())
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(false)
                        .setMaxLines(1)
                        .build()

                val textHeight = staticLayoutHorizontal.height.toFloat()
                val textWidth = staticLayoutHorizontal.width.toFloat()

                // Center the text within the rectangle
                val offsetX = rect.left + (rect.width() - textWidth) / 2
                // Example: top 100, height 40, text height 24 gives offsetY = 100 + 8 = 108.
                val offsetY = rect.top + (rect.height() - textHeight) / 2

                canvas.save()
                canvas.translate(offsetX, offsetY)
                staticLayoutHorizontal.draw(canvas)
                canvas.restore()

            }
        }
    }
}
