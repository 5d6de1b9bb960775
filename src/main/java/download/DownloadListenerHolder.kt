package download

/**
 * The download listener of the screen that started a language-model download
 * (SelectLanguageFragment or the offline packages screen); set when that screen's view is created.
 */
object DownloadListenerHolder {
    @JvmField
    var listener: DownloadFailureListener? = null
}
