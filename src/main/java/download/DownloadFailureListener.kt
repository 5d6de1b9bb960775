package download

/** Told when a language-model download fails. */
interface DownloadFailureListener {
    fun onFailed()
}
