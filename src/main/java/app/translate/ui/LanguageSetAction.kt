package app.translate.ui

/**
 * The language-set callback the translate screen's debounced watcher hands on: the screen shows
 * the chosen languages itself, so nothing more is done.
 */
object LanguageSetAction : (String) -> Unit {

  override fun invoke(language: String) = Unit
}
