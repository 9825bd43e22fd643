/*
 * Wraps the back-navigation event in a no-argument callback for click handlers.
 */
package app.welronex.feature.golive.ui.get_ready

private fun navigateBackAction(onEvent: (GetReadyEvent) -> Unit): () -> Unit = {
    onEvent(GetReadyEvent.NavigateBack)
}
