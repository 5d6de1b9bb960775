package dictionary

/** The dictionary's default source and target languages. */
data class DictionaryDefaults(val from: String, val to: String)
