/*
 * Click handler that forwards each invocation to the captured onAddClick callback.
 */
package app.welronex.composeui.components

internal class TopBarsKtBlockedUsersTopBar361(
    private val onAddClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAddClick()
    }
}
