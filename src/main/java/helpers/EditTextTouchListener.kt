package helpers

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Lets a multi-line input scroll its own text inside the scrolling screen: while the finger is
 * down on the focused input, the parents may not take the gesture over.
 */
class EditTextTouchListener(private val editText: EditText) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (editText.hasFocus()) {
            v.parent.requestDisallowInterceptTouchEvent(
                event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
            )
        }
        // The input still handles the touch itself (cursor, selection).
        return false
    }
}
