/*
 * Suspending wrapper that forwards the language to the holder's showTranslation.
 */
package app.model.download

public class LanguageSetter(
  public val holder: OptionsAdapter,
  public val language: String?,
) {
    public suspend fun run() {
        // A null language throws.
        holder.showTranslation(language!!)
    }
}
