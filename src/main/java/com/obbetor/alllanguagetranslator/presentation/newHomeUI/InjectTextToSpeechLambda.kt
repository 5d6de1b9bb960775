package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import android.content.ComponentCallbacks
import android.speech.tts.TextToSpeech

class InjectTextToSpeechLambda(
        private val callbacks: ComponentCallbacks,
        private val qualifier: yd.a_2?,
        private val parameters: (() -> Any?)?,
) : () -> Any {

    /**
     * Fetches TextToSpeech on every call, passing the qualifier and parameters through unchanged.
     */
    override fun invoke(): Any =
        G.e_2.s(callbacks).a(TextToSpeech::class, parameters, qualifier)
}
