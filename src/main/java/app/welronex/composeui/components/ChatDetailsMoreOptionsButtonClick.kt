/*
 * Function object that forwards each invocation to the more-options callback it was built with.
 */
package app.welronex.composeui.components

private class ChatDetailsMoreOptionsButtonClick(
	private val onMoreOptionsClicked: () -> Unit,
) : () -> Unit {
	override fun invoke() = onMoreOptionsClicked()
}
