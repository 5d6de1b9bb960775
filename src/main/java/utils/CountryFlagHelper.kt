package utils

/** Flag emoji for a two-letter country code, built from the regional indicator symbols. */
object CountryFlagHelper {
    fun getFlag(countryCode: String): String {
        if (countryCode.length != 2) return ""
        return countryCode.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }
}
