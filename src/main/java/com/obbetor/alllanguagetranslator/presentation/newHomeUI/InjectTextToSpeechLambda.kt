/*
 * Fetches a TextToSpeech from the component's Koin scope whenever invoked, forwarding the
 * qualifier and parameters. The lookup is repeated on every call, and the untyped result needs a
 * cast by the caller.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import android.content.ComponentCallbacks
import android.speech.tts.TextToSpeech
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class InjectTextToSpeechLambda(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
) : () -> Any {

    override fun invoke(): Any =
        callbacks.getKoinScope().get(TextToSpeech::class, qualifier, parameters)
}
