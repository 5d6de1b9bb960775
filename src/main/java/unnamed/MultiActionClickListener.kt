package unnamed

import app.ads.InterstitialAdHelper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.obbetor.alllanguagetranslator.R
import history.HistoryAdapter
/* Kept out of the build: bundled media-player UI internals (needs BottomSheetHolder, OptionsAdapter); see README.
import app.ui.clicks.BottomSheetHolder
import bottomsheet.OptionsAdapter
*/
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseBookFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseDetailFragment
/* Kept out of the build: bundled AdChoices and DotsIndicator internals (needs ItemSelectState, PagerWrapper); see README.
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import core.ItemSelectState
import pagers.PagerWrapper
*/
import app.phrase.InterstitialAction
import java.util.UUID

/**
 * The meaning of index depends on action. For 0, 1, 2 and 4 it is an item position, for 3 it is
 * handed to the ad callbacks, and otherwise it is a dot position.
 */
class MultiActionClickListener(
    val target: Any,
    val index: Int,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The action decides which click behaviour this listener performs on the target.
        when (action) {
            0 -> {
                val value = target as TranslationAdapter
                val listener = value.listener
                if (listener != null) {
                    val text = value.rightItems[index]
                    val fragment = listener as PhraseDetailFragment
                    val textToSpeech = fragment.textToSpeech
                    // QUEUE_FLUSH drops speech still playing or queued, so each tap starts at
                    // once. A random UUID gives every utterance its own id.
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString())
                    Log.d("speakOut", "speak: $text")
                }
                return
            }
            /* Kept out of the build: bundled media-player UI internals (needs OptionsAdapter, BottomSheetHolder); see README.
            1 -> {
                val value = target as OptionsAdapter
                val previousPosition = value.selectedPosition
                val holder = value.holder
                // Tapping the option that is already selected only closes the sheet.
                if (index != previousPosition) {
                    BottomSheetHolder.selectOption(holder, value.options[index])
                }
                holder.dialog.dismiss()
                return
            }
            */
            2 -> {
                val value = target as HistoryAdapter
                value.itemListener?.onItemClick(value.items[index] as History)
                return
            }
            3 -> {
                val value = target as PhraseBookFragment
                val mainActivity = value.activity
                // The ad is shown only when hosted by MainActivity, but the event below is logged
                // either way.
                if (mainActivity is MainActivity) {
                    val adUnitId = mainActivity.getString(R.string.admob_interstitial_id)
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = mainActivity,
                        adId = adUnitId,
                        isCapped = true,
                        dismissCallBack = InterstitialAction(value, index, 0),
                        onComplete = InterstitialAction(value, index, 1)
                    )
                }
                if (index == R.id.homeFragment) {
                    value.logEvent("home_phrasebook_frag_back_2home_press")
                } else {
                    value.logEvent("home_phrasebook_frag_back_2home_press")
                }
                return
            }
            /* Kept out of the build: bundled AdChoices and DotsIndicator internals (needs ItemSelectState, PagerWrapper, DotsIndicator.pager); see README.
            4 -> {
                val value = target as ItemSelectState
                // An out-of-range index is ignored rather than throwing. If the reference yields
                // no listener, the click does nothing.
                if (index >= 0 && index < value.options.size) {
                    val option = value.options[index]
                    val listener = value.listenerRef.get()
                    listener?.onActionClicked(option)
                }
                return
            }
            else -> {
                val value = target as DotsIndicator
                if (!value.dotsClickable) return
                val dotsPager = value.pager
                // A missing pager counts as zero pages, so no dot can be selected.
                if (index < (if (dotsPager != null) (dotsPager as PagerWrapper).count() else 0)) {
                    val wrapper = value.pager!! as PagerWrapper
                    // The wrapper drives either a ViewPager2 (type 0) or a ViewPager.
                    when (wrapper.type) {
                        // Passing true makes the pager scroll smoothly to the tapped dot.
                        0 -> (wrapper.view as ViewPager2).setCurrentItem(index, true)
                        else -> (wrapper.view as ViewPager).setCurrentItem(index, true)
                    }
                }
                return
            }
            */
        }
    }
}
