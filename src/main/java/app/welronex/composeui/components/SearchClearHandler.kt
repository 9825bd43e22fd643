/*
 * Empties the shared query state, then reports the now-empty text to onTextChange.
 */
package app.welronex.composeui.components

import androidx.compose.runtime.MutableState

internal class SearchClearHandler(
    private val queryState: MutableState<String>,
    private val onTextChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        queryState.value = ""
        // Reads the value back from the state, so the callback sees exactly what was stored.
        onTextChange(queryState.value)
    }
}
