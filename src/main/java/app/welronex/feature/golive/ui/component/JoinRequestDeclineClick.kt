/*
 * Function object that runs the decline callback once for each invocation.
 */
package app.welronex.feature.golive.ui.component

internal class JoinRequestDeclineClick(
    private val onDecline: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDecline()
    }
}
