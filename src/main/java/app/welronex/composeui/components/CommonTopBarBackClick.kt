/*
 * Forwards every invocation, unchanged, to the back-click callback given at construction.
 */
package app.welronex.composeui.components

private class CommonTopBarBackClick(private val onBackClick: () -> Unit) : () -> Unit {
	override fun invoke() = onBackClick()
}
