/*
 * Draws HelpScreen with default state (no FAQs, not loading) and an event handler that ignores
 * every event.
 */
package app.welronex.feature.profile.ui.help.ui

import androidx.compose.runtime.Composable

import app.welronex.feature.profile.ui.help.state.HelpState

@Suppress("FunctionName")
@Composable
fun HelpScreenPreview() {
    HelpScreen(
        state = HelpState(),
        onEvent = {}
    )
}
