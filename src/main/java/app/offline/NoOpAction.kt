/*
 * A shared singleton callback that does nothing, for passing wherever an action is required but no
 * work is wanted.
 */
package app.offline

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
