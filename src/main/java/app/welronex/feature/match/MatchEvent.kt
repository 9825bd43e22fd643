package app.welronex.feature.match

/**
 * Sealed, so the view model's when must handle every event added here.
 */
sealed interface MatchEvent {
    data class NavigateToOtherBottomTab(val route: String) : MatchEvent
}
