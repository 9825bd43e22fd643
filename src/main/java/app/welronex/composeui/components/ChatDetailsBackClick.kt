/*
 * Function object that forwards every invocation to the stored back-click callback, unchanged.
 */
package app.welronex.composeui.components

private class ChatDetailsBackClick(private val onBackClick: () -> Unit) : () -> Unit {
	override fun invoke() = onBackClick()
}
