package ads

import android.content.ComponentCallbacks
import android.speech.tts.TextToSpeech
import org.koin.android.ext.android.get
import prefs.PrefsHolder

// Lazily resolves a dependency from the Koin scope of the component; index selects which one.
class ServiceLocator(val component: ComponentCallbacks, val index: Int) : () -> Any {

    override fun invoke(): Any {
        // Only the listed indices resolve TextToSpeech; every other value, negatives included,
        // resolves PrefsHolder.
        return when (index) {
            0, 4, 6, 8, 9, 16, 18, 20 -> component.get<TextToSpeech>()
            else -> component.get<PrefsHolder>()
        }
    }
}
