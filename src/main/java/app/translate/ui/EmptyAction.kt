/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package app.translate.ui

object EmptyAction : () -> Unit {

  override fun invoke() = Unit
}
