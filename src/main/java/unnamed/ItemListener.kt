package unnamed

/** The screen a TranslationAdapter's phrase rows report to (the phrase detail screen, which speaks them). */
interface ItemListener
