/*
 * Passes the current query from the shared state to onSearchAction. The value is read at each
 * invocation, not captured when the handler is built.
 */
package app.welronex.composeui.components

import androidx.compose.runtime.MutableState

internal class SearchSubmitHandler(
    private val queryState: MutableState<String>,
    private val onSearchAction: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSearchAction(queryState.value)
    }
}
