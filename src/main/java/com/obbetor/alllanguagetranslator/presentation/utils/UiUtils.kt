/*
 * Holds stateless view helpers: visibility setters, a debounced click, guarded navigation, a
 * back-press callback, keyboard hiding and word highlighting. The navigation and back helpers act
 * only when the NavController's current destination matches the expected id.
 */
package com.obbetor.alllanguagetranslator.presentation.utils

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

/**
 * View, navigation and back-press helpers shared by the screens.
 */
object UiUtils {

    /**
     * JvmName is needed because show(view) and View.show() would otherwise compile to the same
     * static signature.
     */
    @JvmName("showView")
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmName("hideView")
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun View.show() {
        visibility = View.VISIBLE
    }

    fun View.hide() {
        visibility = View.GONE
    }

    /** A click listener that ignores taps coming within 600 ms of the last handled one. */
    fun View.setOnOneClickListener(action: () -> Unit) {
        // lastClick lives in this listener's closure, so each view keeps its own timing.
        var lastClick = 0L
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // For example, taps at 1000 and 1400 ms: the second is dropped because 400 < 600. A
            // tap at 1600 runs and becomes the new reference.
            if (now - lastClick >= 600L) {
                lastClick = now
                action()
            }
        }
    }

    /** Navigates to [toId] only while the current destination is [fromId]; failures are logged. */
    fun Fragment.navigateSafely(fromId: Int, toId: Int, args: Bundle? = null, anim: NavOptions? = null) {
        try {
            val navController = findNavControllerSafely() ?: return
            // After a first navigate the destination is toId, so a second event, such as from a
            // double tap, does nothing.
            if (navController.currentDestination?.id == fromId) {
                navController.navigate(toId, args, anim)
            }
        } catch (e: Exception) {
            // Any exception from navigate is logged under the tag "find" and swallowed.
            Log.d("find", e.toString())
        }
    }

    fun Fragment.findNavControllerSafely(): NavController? =
        try {
            NavHostFragment.findNavController(this)
        } catch (e: IllegalStateException) {
            // findNavController throws IllegalStateException outside a NavHost; returning null
            // makes callers skip navigation.
            null
        }

    /** Runs [action] on back press while the current destination is [destinationId]. */
    fun onBackClicked(
        activity: FragmentActivity,
        owner: LifecycleOwner,
        navController: NavController,
        destinationId: Int,
        action: () -> Unit
    ) {
        // The callback is removed when owner is destroyed. It stays enabled, so on other
        // destinations a back press is consumed with no effect.
        activity.onBackPressedDispatcher.addCallback(owner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (navController.currentDestination?.id == destinationId) {
                    action()
                }
            }
        })
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** [text] with every occurrence of [word] (ignoring case) coloured [color]. */
    fun highlightWord(text: String, word: String, color: Int): SpannableString {
        val spannable = SpannableString(text)
        // An empty word would match at the same index forever, since start + 0 never advances.
        if (word.isEmpty()) return spannable
        var start = text.indexOf(word, 0, true)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching resumes after each match, so overlapping matches are not coloured. For
            // example, in "aaa" with word "aa", only 0..2 is coloured.
            start = text.indexOf(word, start + word.length, true)
        }
        return spannable
    }
}
