package unnamed

/** Host of the phrase rows (PhraseDetailFragment); a row tap speaks through it (MultiActionClickListener kind 0). */
interface ItemListener
