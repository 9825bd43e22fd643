/*
 * Events the explore screen emits: load the stream list, switch bottom tab by route, or open
 * search.
 */
package app.welronex.feature.search.state.explore

sealed interface ExploreEvent {
    data object GetStreamsList : ExploreEvent
    data class NavigateToOtherBottomTab(val route: String) : ExploreEvent
    data object NavigateToSearchScreen : ExploreEvent
}
