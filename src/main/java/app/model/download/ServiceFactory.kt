/*
 * Zero-argument factory for lazy initializers: index 0 makes a new ModelDownloader, and any other
 * index makes a new Utils.
 */
package app.model.download

public class ServiceFactory(
  public val index: Int,
) : () -> Any {
  public override fun invoke(): Any {
    when (index) {
      0 -> return ModelDownloader()
      else -> return Utils()
    }
  }

  companion object {
    val FIRST_FACTORY = ServiceFactory(0)
    val SECOND_FACTORY = ServiceFactory(1)
  }
}
