/*
 * Click handler that forwards each invocation to the captured onBackClick callback.
 */
package app.welronex.composeui.components

internal class TopBarsKtBlockedUsersTopBar321(
    private val onBackClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onBackClick()
    }
}
