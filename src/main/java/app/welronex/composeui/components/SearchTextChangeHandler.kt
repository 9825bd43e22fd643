/*
 * Writes each new text into the shared query state first, then passes the stored value to
 * onTextChange, so the state and the callback stay in step.
 */
package app.welronex.composeui.components

import androidx.compose.runtime.MutableState

internal class SearchTextChangeHandler(
    private val queryState: MutableState<String>,
    private val onTextChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(textQuery: String) {
        queryState.value = textQuery
        onTextChange(queryState.value)
    }
}
