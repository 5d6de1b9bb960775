package history

/** A host told when the user has become premium. */
interface PremiumListener {
    fun setHasPremium()
}
