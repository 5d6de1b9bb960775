package app.phrase

import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.SelectPhraseLanguage

/** The phrase language picker whose preferences and direction a tap on a language row uses. */
class PhraseLanguageHost(val fragment: SelectPhraseLanguage)
