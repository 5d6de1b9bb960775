package app.phrase

import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseDetailFragment

/** The phrase detail screen whose tab lists and analytics the tab pager uses. */
class OptionViewHolder(val fragment: PhraseDetailFragment)
