/*
 * Function object that passes each invocation straight to the stored back-click callback.
 */
package app.welronex.composeui.components

private class ChatSearchBackClick(private val onBackClick: () -> Unit) : () -> Unit {
	override fun invoke() = onBackClick()
}
