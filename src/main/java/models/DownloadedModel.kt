package models

/**
 * A translation language model present on the device: its language code and display name.
 */
data class DownloadedModel(val code: String, val name: String)
