package com.obbetor.alllanguagetranslator.utils

import androidx.annotation.Keep

/**
 * Covariant in T, so a TranslationResult<String> is accepted where TranslationResult<Any> is
 * expected.
 */
@Keep
sealed class TranslationResult<out T> {
    /** A finished translation; data is the translated text. */
    data class Success<out T>(val data: T) : TranslationResult<T>()

    /** The translation failed; error is the cause, if known. */
    data class Error(val error: Throwable?) : TranslationResult<Nothing>()

    /** Nothing to show: the initial state, and the state after a result has been handled. */
    object Empty : TranslationResult<Nothing>()

    /** A translation request is running. */
    object Loading : TranslationResult<Nothing>()

    /** The device has no network, so the request was not sent. */
    object NoInternet : TranslationResult<Nothing>()
}
