package app.model.download

import app.events.TranslationSuccess

public class LanguageSetter(
  public val holder: OptionsAdapter,
  public val language: String?,
) {
    public suspend fun run() {
        holder.translator?.apply {
            // Nothing is posted when translator is null; a null language throws.
            viewModel.uiEvents.post(TranslationSuccess(language!!))
        }
    }
}
