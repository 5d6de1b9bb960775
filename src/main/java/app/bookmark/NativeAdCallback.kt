package app.bookmark

/**
 * Accepts the native loader's callback value and does nothing with it. It serves as a shared no-op callback.
 */
object NativeAdCallback : Function1<String, Unit> {
    override fun invoke(ad: String) {

    }
}
