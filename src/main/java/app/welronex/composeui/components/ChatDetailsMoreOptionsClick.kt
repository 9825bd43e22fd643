/*
 * Forwards each invocation to the stored more-options callback and adds no behaviour of its own.
 */
package app.welronex.composeui.components

private class ChatDetailsMoreOptionsClick(private val onMoreOptionsClicked: () -> Unit) : () -> Unit {
	override fun invoke() = onMoreOptionsClicked()
}
