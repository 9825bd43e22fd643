/*
 * Function object that forwards each invocation to the stored search-click callback.
 */
package app.welronex.composeui.components

private class ChatTopBarSearchClick(
	private val onSearchClicked: () -> Unit,
) : () -> Unit {
	override fun invoke() = onSearchClicked()
}
