package com.obbetor.alllanguagetranslator.utils

import androidx.annotation.Keep

/**
 * Covariant in T, so a TranslationResult<String> is accepted where TranslationResult<Any> is
 * expected.
 */
@Keep
sealed class TranslationResult<out T>
