/*
 * Click callback object that forwards each invocation to the supplied follow handler.
 */
package app.welronex.composeui.components.livestream

private class FollowClickAction(private val onFollowClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onFollowClick()
    }
}
