/*
 * Reacts to a feature checkbox changing by restyling that checkbox and its row layout with the
 * given colors, then reporting the change through the owning InterestedFeature.
 */
package app.feature

import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import com.obbetor.alllanguagetranslator.presentation.fragments.feature.InterestedFeature

class FeatureCheckListener(
    @JvmField val colors: ColorStateList?,
    layout: ConstraintLayout,
    checkBox: AppCompatCheckBox,
    @JvmField val owner: InterestedFeature
) : CompoundButton.OnCheckedChangeListener {

    @JvmField
    val checkBox: CheckBox = checkBox

    @JvmField
    val layout: View = layout

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // !isChecked is the state before this change, so updateSelection gets the prior value, as
        // FeatureToggleAction does when it passes the flag before flipping it.
        InterestedFeature.updateSelection(colors, !isChecked, checkBox, layout)
        owner.logEvent("")
    }
}
