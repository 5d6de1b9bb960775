/*
 * Draws a rounded outline for the most recent ML Kit DetectedObject passed in. setDetectedObjects
 * replaces the stored object and invalidates the view. draw then maps the object's bounding box
 * from image coordinates to view coordinates using scale, translateX and translateY. The caller
 * must keep those three fields in step with how the image is laid out in the view.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import java.util.Locale
import kotlin.math.max
import com.google.mlkit.vision.objects.DetectedObject

/**
 * Overlay that draws the rounded box of the last DetectedObject passed in.
 */
class ObjectDetectionView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val boxPaint = Paint()
    private val textBackgroundPaint = Paint()
    private val labelPaint = Paint()
    private var detectionResult: DetectedObject? = null
    /**
     * Reused on every draw, so no RectF is allocated per frame.
     */
    private val boxRect = RectF()
    /**
     * 4 dp converted to pixels: at a density of 2.0 the corners get an 8 px radius.
     */
    private val cornerRadius = 4 * resources.displayMetrics.density
    /**
     * View x = image x × scale − translateX, and y likewise; with scale 2 and translateX 50, an
     * image left edge at 100 lands at 150.
     */
    var scale: Float = 1f
    var translateX = 0f
    var translateY = 0f

    init {
        labelPaint.color = Color.WHITE
        labelPaint.textSize = 35f
        boxPaint.color = Color.WHITE
        boxPaint.style = Paint.Style.STROKE
        // The 12 px stroke is centred on the box edge, so half of it falls inside the rectangle.
        boxPaint.strokeWidth = 12f
        textBackgroundPaint.color = Color.BLUE
        textBackgroundPaint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Nothing is drawn until an object has been set.
        val result = detectionResult ?: return

        // Calculate the maximum text width for the label and confidence text
        try {
            var maxTextWidth = labelPaint.measureText("Tracking ID: ${result.trackingId}")
            for (item in result.labels) {
                maxTextWidth = max(
                    max(maxTextWidth, labelPaint.measureText(item.text)),
                    labelPaint.measureText(
                        String.format(
                            Locale.US,
                            "%.2f%% confidence (index: %d)",
                            item.confidence * 100,
                            item.index
                        )
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("ObjectDetectionView", "Error drawing bounding box: ${e.message}")
            return
        }

        try {
            val r = result.boundingBox

            boxRect.set(
                r.left * scale - translateX,
                r.top * scale - translateY,
                r.right * scale - translateX,
                r.bottom * scale - translateY
            )

            canvas.drawRoundRect(
                boxRect, cornerRadius, cornerRadius, boxPaint
            )
        } catch (e: Exception) {
            Log.e("ObjectDetectionView", "Error drawing bounding box: ${e.message}")
        }
    }

    /**
     * Holds only one object, and each call drops the previous one; invalidate has to be called on
     * the main thread.
     */
    fun setDetectedObjects(objects: DetectedObject) {
        detectionResult = objects
        invalidate()
    }
}
