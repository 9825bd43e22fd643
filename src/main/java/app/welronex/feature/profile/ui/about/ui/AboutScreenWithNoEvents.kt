package app.welronex.feature.profile.ui.about.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.about.state.AboutState

// Shows the about screen with its default state and ignores all events.
@Composable
fun AboutScreenWithNoEvents() = AboutScreen(AboutState()) {}
