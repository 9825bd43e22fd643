/*
 * Wraps the accept callback as a function object that forwards every call.
 */
package app.welronex.feature.golive.ui.component

internal class JoinRequestAcceptClick(
    private val onAccept: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAccept()
    }
}
