package app.extensions

import app.views.RadioOptionsBinding

/** Checks the left-to-right option when [leftToRight] is true, else the right-to-left one. */
fun RadioOptionsBinding.applySelection(leftToRight: Boolean) {
    if (leftToRight) radioLeftToRight.isChecked = true else radioRightToLeft.isChecked = true
}
