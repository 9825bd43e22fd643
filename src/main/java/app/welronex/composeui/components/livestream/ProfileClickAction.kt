/*
 * Click callback object that forwards each invocation to the supplied profile handler.
 */
package app.welronex.composeui.components.livestream

private class ProfileClickAction(private val onProfileClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onProfileClick()
    }
}
