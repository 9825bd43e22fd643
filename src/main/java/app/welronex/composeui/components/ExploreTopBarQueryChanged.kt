/*
 * Handles text changes by writing each new query into the shared MutableState, which recomposes
 * whatever reads that state.
 */
package app.welronex.composeui.components

import androidx.compose.runtime.MutableState

internal class ExploreTopBarQueryChanged(
    private val queryDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(textQuery: String) {
        this.queryDelegate.value = textQuery
    }
}
