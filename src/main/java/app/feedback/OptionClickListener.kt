/*
 * Routes clicks on the feedback screen to one of several actions, chosen by the integer given at
 * construction, and acts directly on the FeedbackFragment's binding and public state. Action 0
 * shows an interstitial and then navigates home. Action 1 and the else branch switch between issue
 * mode and suggestion mode, actions 3 to 10 toggle one of eight option views, and action 2 builds
 * and sends the feedback email. The modes share the fragment's selectMode flag, labels array and
 * two selection lists, so submit reads whatever state the mode switches and toggles left behind.
 * Most branches dereference binding with !!, so clicks are expected only while the fragment's view
 * exists.
 */
package app.feedback

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import app.ads.InterstitialAdHelper
import navigation.NavigationUtils
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.feedback.FeedbackFragment
import java.util.Date

/**
 * The action code is fixed per instance, so each control needs its own listener built with its own
 * code.
 */
class OptionClickListener(
    private val fragment: FeedbackFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Codes 0 to 10 have explicit branches, and any other value falls through to else and
        // enters suggestion mode.
        when (action) {
            0 -> {
                val activity = fragment.activity
                // Nothing happens when the host activity is not a MainActivity, including when
                // activity is null.
                if (activity is MainActivity) {

                    // Navigation to homeFragment happens only in onComplete, and the dismiss
                    // callback is empty, so leaving this screen depends on the helper invoking
                    // onComplete.
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = activity,
                        adId = activity.getString(R.string.interstitial_save_ad_unit_id),
                        isCapped = true,
                        dismissCallBack = {
                            // No action is needed here
                        },
                        onComplete = {
                            NavigationUtils.findNavController(fragment).navigate(
                                R.id.homeFragment,
                                null
                            )
                        }
                    )
                }
            }

            1 -> {
                // Clearing selectMode makes submit build an "Issues: " list from normalSelections
                // instead of suggestions.
                fragment.selectMode = false
                fragment.binding!!.editText.text?.clear()
                val ss = fragment.resources.getString(R.string.enter_text_here)
                fragment.binding!!.editText.hint = ss
                // The else branch overwrites labels with suggestion texts, so labels are reloaded
                // here to make indices in normalSelections point at issue texts again.
                fragment.loadLabels()
                fragment.resetSelection()
                fragment.updateOptionStyles(false)
            }

            2 -> {
                // Submit needs at least one entry in either selection list. With both empty, only
                // a toast is shown and the text field is not checked.
                if ((fragment.normalSelections.isEmpty() && fragment.alternateSelections.isEmpty())) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "please select any item to submit",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // With no normal selections, typed text is required. This check uses the raw
                    // text, so whitespace alone passes here and is caught by the trimmed check
                    // further down.
                    if (fragment.normalSelections.isEmpty() && (fragment.binding!!.editText.text!!.isEmpty())) {
                        fragment.binding!!.editText.error = fragment.getString(
                            R.string.please_add_feedback_text_or_select_at_least_one_issue
                        )
                    } else {
                        // Build selected labels string
                        var issues = ""
                        // Only the list for the current mode is reported, and entries in the other
                        // list are ignored.
                        if (fragment.selectMode) {
                            // Handle alternate selections
                            issues = "Suggestions: "
                            // Each index is kept only if it lies within labels. For example,
                            // alternateSelections [1, 4] gives "Suggestions: " followed by
                            // labels[1], ", " and labels[4].
                            fragment.alternateSelections.forEachIndexed { index, selection ->
                                if (selection < fragment.labels?.size!! && selection >= 0) {
                                    issues += if (index == fragment.alternateSelections.size - 1) {
                                        fragment.labels?.get(selection)
                                    } else {
                                        "${fragment.labels?.get(selection)}, "
                                    }
                                }
                            }
                            // Suggestion mode stays until the issue option is clicked again.
                        } else {
                            // Handle normal selections
                            issues = "Issues: "
                            // This is the same join as above for issue mode, with the prefix
                            // "Issues: ".
                            fragment.normalSelections.forEachIndexed { index, selection ->
                                if (selection < fragment.labels?.size!! && selection >= 0) {
                                    issues += if (index == fragment.normalSelections.size - 1) {
                                        fragment.labels?.get(selection)
                                    } else {
                                        "${fragment.labels?.get(selection)}, "
                                    }
                                }
                            }
                        }

                        // Collect necessary information
                        val appDevice =
                            "${Date(System.currentTimeMillis()).toString()}\n${Build.MANUFACTURER}\n${Build.MODEL}\n"

                        // Check if feedback text is not empty

                        val feedbackText = appDevice + issues
                        // The body is the date, manufacturer and model on separate lines, then the
                        // issues line, then a USER FEEDBACK header and the untrimmed typed text.
                        val defaultFeedback = "\n" + "USER FEEDBACK \n" + fragment.binding!!.editText.text
                        // The email is sent when the trimmed text is non-empty or issues were
                        // ticked. Blank text with only suggestions ends in the same error as the
                        // check above.
                        val check = fragment.binding!!.editText.getText()!!.trim()
                        android.util.Log.i("feedback", "initilization: $check")
                        if (check.isNotEmpty() || (!fragment.selectMode && fragment.normalSelections.isNotEmpty())) {
                            // Create the email intent
                            val emailBody = feedbackText + defaultFeedback
                            // The fragment's extraItems become the EXTRA_STREAM attachments.
                            val extraItems = fragment.extraItems

                            try {
                                // ACTION_SEND_MULTIPLE carries a list of streams alongside the
                                // text body.
                                val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                                    type = "plain/text/images"
                                    // EXTRA_EMAIL takes an array of addresses, and here it holds
                                    // only the support address from resources.
                                    putExtra(
                                        Intent.EXTRA_EMAIL,
                                        arrayOf(fragment.getString(R.string.e_support_mail))
                                    )
                                    putExtra(Intent.EXTRA_SUBJECT, "All Languages Translation Feedback")
                                    putExtra(Intent.EXTRA_TEXT, emailBody)
                                    putParcelableArrayListExtra(
                                        Intent.EXTRA_STREAM,
                                        extraItems
                                    )
                                    // Limiting the intent to the Gmail package means startActivity
                                    // throws when that app is missing. The catch below prints it
                                    // and tells the user.
                                    setPackage("com.google.android.gm")
                                }
                                // requireContext throws if the fragment is detached, and that
                                // exception lands in the same catch as a missing mail app.
                                fragment.requireContext().startActivity(emailIntent)

                            } catch (e: Exception) {
                                System.out.print(e.toString())
                                Toast.makeText(
                                    fragment.requireActivity(),
                                    "No email app available to send feedback",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        } else {
                            // Show error if feedback text is empty
                            fragment.binding!!.editText.error =
                                fragment.getString(R.string.please_add_feedback_text_or_select_at_least_one_issue)
                        }
                    }
                }
            }

            // Codes 3 to 10 map in order to the first through eighth option views and indices 0 to
            // 7, so for example code 5 toggles thirdOption at index 2.
            3 -> {
                fragment.toggleOption(fragment.binding!!.firstOption, 0)
            }

            4 -> {
                fragment.toggleOption(fragment.binding!!.secondOption, 1)
            }

            5 -> {
                fragment.toggleOption(fragment.binding!!.thirdOption, 2)
            }

            6 -> {
                fragment.toggleOption(fragment.binding!!.fourthOption, 3)
            }

            7 -> {
                fragment.toggleOption(fragment.binding!!.fifthOption, 4)
            }

            8 -> {
                fragment.toggleOption(fragment.binding!!.sixthOption, 5)
            }

            9 -> {
                fragment.toggleOption(fragment.binding!!.seventhOption, 6)
            }

            10 -> {
                fragment.toggleOption(fragment.binding!!.eighthOption, 7)
            }

            else -> {
                // Setting selectMode here makes a later submit read alternateSelections against
                // the suggestion labels built below.
                fragment.selectMode = true
                val ss = fragment.resources.getString(R.string.enter_your_suggestion)
                fragment.binding!!.editText.text?.clear()
                fragment.binding!!.editText.hint = ss

                // The eight suggestion labels replace the issue labels by position, so indices 0
                // to 7 in alternateSelections pick entries in this order.
                fragment.labels= arrayOf(
                    fragment.getString(R.string.app_devider),
                    fragment.getString(R.string.suggestions),
                    fragment.getString(R.string.app_features),
                    fragment.getString(R.string.bug_reporting),
                    fragment.getString(R.string.support),
                    fragment.getString(R.string.excessiveApp),
                    fragment.getString(R.string.organization_name),
                    fragment.getString(R.string.complaint_resolution),
                )

                // Set default checked and unchecked states
                fragment.binding!!.defaultTypeLayout.setBackgroundColor(fragment.resources.getColor(R.color.ms_text_color_1))
                // The default type row is shown unselected and the other type row selected, using
                // background, text colour, radio state and tag together.
                fragment.binding!!.defaultTypeLayout.tag = "unchecked"
                fragment.binding!!.defaultTypeText.setTextColor(fragment.resources.getColor(R.color.text_color))
                fragment.binding!!.defaultTypeRadio.isChecked = false
                fragment.binding!!.otherTypeLayout.tag = "checked"
                fragment.binding!!.otherTypeRadio.isChecked = true
                fragment.binding!!.otherTypeText.setTextColor(fragment.resources.getColor(R.color.text_color))
                fragment.binding!!.otherTypeLayout.setBackgroundColor(fragment.resources.getColor(R.color.ic_tic))
                // setLabelTexts puts the new labels onto the option views before
                // updateOptionStyles(true) restyles them for suggestion mode.
                fragment.setLabelTexts()
                // Update the styles
                fragment.updateOptionStyles(true)
            }
        }
    }
}
