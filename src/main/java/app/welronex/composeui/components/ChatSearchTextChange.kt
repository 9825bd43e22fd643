/*
 * Forwards each new search text, unchanged, to the stored change callback.
 */
package app.welronex.composeui.components

private class ChatSearchTextChange(
	private val onSearchTextChanged: (String) -> Unit,
) : (String) -> Unit {
	override fun invoke(newText: String) = onSearchTextChanged(newText)
}
