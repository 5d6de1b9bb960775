package base

import androidx.fragment.app.Fragment
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity

/**
 * Base of the app's screens: analytics events go through the host MainActivity.
 */
open class BaseFragment : Fragment() {

    fun logEvent(event: String) {
        (activity as? MainActivity)?.logEvent(event)
    }
}
