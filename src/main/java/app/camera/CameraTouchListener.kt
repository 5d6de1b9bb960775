package app.camera

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection

/**
 * Mode 0 handles the source text box and any other mode the target one, each with its own scroll
 * view.
 */
class CameraTouchListener(val detection: CameraDetection, val mode: Int) : View.OnTouchListener {

    // While a finger is down the parent may not intercept the touch events; once the finger is lifted it may again
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // While a finger is down, the enclosing scroll view may not intercept, so the inner text
        // scrolls instead of the page.
        when (mode) {
            0 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // =================== source scroll view =======================
                        detection.translationBinding.sourceText.requestFocus()
                        detection.translationBinding
                            .sourceScroll
                            .requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Disallow scrolling by parent view on move events
                        detection.translationBinding
                            .sourceScroll
                            .requestDisallowInterceptTouchEvent(true)
                        // Returning true consumes MOVE events, so the touched view's own handling
                        // never sees them. DOWN and UP return false, which leaves focus and clicks
                        // to the view.
                        return true
                    }

                    MotionEvent.ACTION_UP     -> {
                        // Allow scrolling by parent view on up events
                        detection.translationBinding
                            .sourceScroll
                            .requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
            else -> {
                when (event.action) {
                    // DOWN also moves focus to the target text.
                    MotionEvent.ACTION_DOWN -> {
                        // =================== target scroll view =======================
                        detection.translationBinding.translatedText.requestFocus()
                        detection.translationBinding.targetScroll.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Disallow scrolling by parent view on move events
                        detection.translationBinding.targetScroll.requestDisallowInterceptTouchEvent(true)
                        return true
                    }

                    MotionEvent.ACTION_UP     -> {
                        // Allow scrolling by parent view on up events
                        detection.translationBinding.targetScroll.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        }

    }
}
