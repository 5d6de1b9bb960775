/*
 * Inflates the About layout, shows this app's own version name from the package manager, and makes
 * the back view pop the back stack to whatever screen lies below.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R

/** The settings' About row: the app name and its version name; back returns to settings. */
class AboutFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        // getPackageInfo is asked for this app's own package name with no flags, so only the basic
        // package record is read.
        view.findViewById<TextView>(R.id.aboutVersion).text = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0).versionName
        view.findViewById<View>(R.id.aboutBack).setOnClickListener { findNavController().popBackStack() }
        return view
    }
}
