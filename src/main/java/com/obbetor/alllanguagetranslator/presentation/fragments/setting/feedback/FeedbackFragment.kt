/*
 * Runs a feedback screen with eight option chips and two mutually exclusive type rows, default and
 * other. Each type keeps its own list of selected chip indices, and selectMode picks which list a
 * tap edits. onViewCreated loads the labels, wires the listeners and then calls resetSelection,
 * which paints the default row as chosen and writes the chip texts. Each chip's
 * "Checked"/"Unchecked" tag drives toggleOption's branch. Whether either list is non-empty sets
 * the submit button's style.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.setting.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import databinding.FeedbackBinding
import prefs.PrefsHolder
import android.net.Uri
import app.feedback.OptionClickListener
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback

class FeedbackFragment : BaseFragment() {
    /**
     * Every method dereferences this with !!, so they must run only after onCreateView has
     * inflated it.
     */
    var binding: FeedbackBinding? = null
    /**
     * Array order fixes what each index in the selection lists means. It must match the chip order
     * in updateOptionStyles, setLabelTexts and the click listeners.
     */
    var labels: Array<String>? = null
    companion object{
        const val defaultIndex = 0
    }
    /**
     * Indices picked while the default type row is active.
     */
    val normalSelections = ArrayList<Int>()
    /**
     * Indices picked while the other type row is active.
     */
    val alternateSelections = ArrayList<Int>()
    val extraItems = ArrayList<Uri>()
    /**
     * Becomes true when the other type row is tapped and false when the default row is tapped. It
     * chooses which selection list toggleOption edits.
     */
    var selectMode = false

    /**
     * Built on first access with requireContext, so it must not be read before the fragment is
     * attached.
     */
    val lazyPrefs = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PrefsHolder(requireContext())
    }

    fun loadLabels() {
        labels = null
        labels = arrayOf(
            getString(R.string.merge_audios),
            getString(R.string.pro),
            getString(R.string.batch_select),
            getString(R.string.text_to_speech),
            getString(R.string.voice_typing),
            getString(R.string.conversation_reply),
            getString(R.string.conversation),
            getString(R.string.preferred_keyboard)
        )
    }

    /**
     * Repaints all eight chips from one mode's list. For example, switching to other mode with
     * alternateSelections [3] checks only the fourth chip and unchecks the rest, so each mode
     * shows its own picks.
     */
    fun updateOptionStyles(isEnabled: Boolean) {
        val selectedList = if (isEnabled) alternateSelections else normalSelections
        // Iterates label positions 0 to 7, so nothing is repainted if labels is still null.
        labels?.forEachIndexed { index, _ ->
            val isChecked = selectedList.contains(index)
            val textView = when (index) {
                0 -> binding!!.firstOption
                1 -> binding!!.secondOption
                2 -> binding!!.thirdOption
                3 -> binding!!.fourthOption
                4 -> binding!!.fifthOption
                5 -> binding!!.sixthOption
                6 -> binding!!.seventhOption
                7 -> binding!!.eighthOption
                else -> null
            }

            textView?.apply {
                tag = if (isChecked) "Checked" else "Unchecked"
                backgroundTintList = context?.resources?.getColorStateList(
                    if (isChecked) R.color.init_color else R.color.color_text_grey, null
                )
                setTextColor(
                    context?.resources?.getColorStateList(
                        if (isChecked) R.color.color_text_white else R.color.text_black_light,
                        null
                    )
                )
            }
        }
    }

    /**
     * Resets only the look of the two type rows and the chip texts. Neither selection list is
     * cleared.
     */
    fun resetSelection() {
        binding!!.apply {
            val dGrey = resources.getColor(R.color.color_text_grey, null)
            otherTypeLayout.setBackgroundColor(dGrey)
            otherTypeLayout.tag = "unchecked"
            otherTypeText.setTextColor(resources.getColor(R.color.white, null))
            otherTypeRadio.isChecked = false

            defaultTypeLayout.tag = "checked"
            defaultTypeRadio.isChecked = true

            val dBlac = resources.getColor(R.color.white, null)
            defaultTypeText.setTextColor(dBlac)

            val dInnovativeGo = resources.getColor(R.color.tools_purple, null)
            defaultTypeLayout.setBackgroundColor(dInnovativeGo)
        }
        // Needs labels loaded, because setLabelTexts force-unwraps them.
        setLabelTexts()
    }

    /**
     * The tag decides the visual flip. Any tag other than "Unchecked", including no tag, takes the
     * uncheck branch.
     */
    fun toggleOption(view: TextView?, index: Int) {
        if (view?.tag == "Unchecked") {
            view!!.apply {
                tag = "Checked"
                backgroundTintList = context.resources.getColorStateList(R.color.init_color, null)
                setTextColor(context.resources.getColorStateList(R.color.color_text_white, null))
            }
        } else {
            view?.tag = "Unchecked"
            view?.setTextColor(context?.resources?.getColorStateList(R.color.text_black_light, null))
            view?.setBackgroundResource(R.drawable.bottom_navigation_cricle_background)
            view?.setBackgroundTintList(context?.resources?.getColorStateList(R.color.color_text_grey, null))
        }

        // The list update is independent of the tag. In default mode with normalSelections [0],
        // tapping index 2 gives [0, 2], and tapping it again gives [0].
        if (selectMode) {
            if (alternateSelections.isNotEmpty()) {
                // On an Int list, remove here removes the matching value, not the element at that
                // position.
                if (alternateSelections.contains(index)) alternateSelections.remove(index)
                else alternateSelections.add(index)
            } else {
                alternateSelections.add(index)
            }
        } else {
            if (normalSelections.isNotEmpty()) {
                if (normalSelections.contains(index)) normalSelections.remove(index)
                else normalSelections.add(index)
            } else {
                normalSelections.add(index)
            }
        }
        // Runs after every toggle so the button style tracks whether anything is selected.
        updateSubmitButton()
    }

    fun setLabelTexts() {
        binding!!.apply {
            val labels = labels!!
            firstOption.text = labels[0]
            secondOption.text = labels[1]
            thirdOption.text = labels[2]
            fourthOption.text = labels[3]
            fifthOption.text = labels[4]
            sixthOption.text = labels[5]
            seventhOption.text = labels[6]
            eighthOption.text = labels[7]
        }
    }

    fun updateSubmitButton() {
        val sharedPreferences = lazyPrefs.value.context.getSharedPreferences("app_data", 0)
        sharedPreferences.getInt("theme", -1)
        // Uses the custom style only when both lists are empty. A selection kept in the inactive
        // mode still gives the flat style.
        if (normalSelections.isEmpty() && alternateSelections.isEmpty()) {
            binding!!.submitButton.setBackgroundResource(R.drawable.button_custom_selector)
            binding!!.submitButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_dark))
        } else {
            binding!!.submitButton.setBackgroundResource(R.drawable.button_flat_selector)
            binding!!.submitButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_white))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FeedbackBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before resetSelection, which reads the labels.
        loadLabels()
        binding!!.apply {
            backButton.setOnClickListener {
                findNavController().navigateUp()
            }

            firstOption.setOnClickListener { toggleOption(firstOption, 0) }
            secondOption.setOnClickListener { toggleOption(secondOption, 1) }
            thirdOption.setOnClickListener { toggleOption(thirdOption, 2) }
            fourthOption.setOnClickListener { toggleOption(fourthOption, 3) }
            fifthOption.setOnClickListener { toggleOption(fifthOption, 4) }
            sixthOption.setOnClickListener { toggleOption(sixthOption, 5) }
            seventhOption.setOnClickListener { toggleOption(seventhOption, 6) }
            eighthOption.setOnClickListener { toggleOption(eighthOption, 7) }
            otherTypeLayout.setOnClickListener {
                selectMode = true
                otherTypeLayout.tag = "checked"
                otherTypeLayout.setBackgroundColor(resources.getColor(R.color.tools_purple, null))
                otherTypeRadio.isChecked = true
                defaultTypeLayout.tag = "unchecked"
                defaultTypeLayout.setBackgroundColor(resources.getColor(R.color.color_text_grey, null))
                defaultTypeRadio.isChecked = false
                // Shows the other mode's saved picks without discarding the default mode's list.
                updateOptionStyles(selectMode)
            }
            defaultTypeLayout.setOnClickListener {
                selectMode = false
                // Restores the default row styling and chip texts before the chips are repainted
                // from normalSelections.
                resetSelection()
                updateOptionStyles(selectMode)
            }
            // Clicks are debounced at 600 ms, and the handler body is empty.
            info.setOnClickListener(DebouncedClickListener(600L) {
            })
            // Submission goes to OptionClickListener, which gets this fragment and the value 2.
            submitButton.setOnClickListener(OptionClickListener(this@FeedbackFragment, 2))

            // Sets the button's starting style before any chip is tapped.
            updateSubmitButton()
        }
        resetSelection()
        // Bound to viewLifecycleOwner, so the back callback lasts only as long as this view. It is
        // given the feedback destination id and navigates up.
        activity?.addBackPressedCallback(viewLifecycleOwner, findNavController(), R.id.feedbackFragment) {
            findNavController().navigateUp()
        }
    }
}
