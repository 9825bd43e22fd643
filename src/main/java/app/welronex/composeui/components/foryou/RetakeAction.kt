/*
 * Wraps a retake callback as a function object that forwards each call.
 */
package app.welronex.composeui.components.foryou

internal class RetakeAction(private val onRetake: () -> Unit) : () -> Unit {
    override fun invoke() {
        onRetake()
    }
}
