/*
 * Defines the home navigation's route names and the bottom-tab enum, in which each entry pairs a
 * display label, selected and unselected drawable resource IDs, and the route string used to
 * navigate to it.
 */
package app.welronex.core.designsystem.component

import app.welronex.core.designsystem.R

/**
 * Matches none of the tab routes below.
 */
const val HOME_ROUTE = "home"
const val NO_INTERNET_ROUTE = "no_internet" // when no internet, we will navigate to this route

/**
 * Entries and ordinals follow declaration order, from FOR_YOU at 0 to PROFILE at 5; a title need
 * not match its route, as with EXPLORE.
 */
enum class HomeSections(
    val title: String,
    val selectedIcon: Int,
    val unSelectedIcon: Int,
    val route: String
) {
    FOR_YOU(
        title = "For You",
        selectedIcon = R.drawable.for_you_selected,
        unSelectedIcon = R.drawable.for_you,
        route = "for_you"
    ),
    CALL(
        title = "Call",
        selectedIcon = R.drawable.private_call_selected,
        unSelectedIcon = R.drawable.private_call,
        route = "dedicated_call_screen"
    ),
    EXPLORE(
        title = "Search",
        selectedIcon = R.drawable.explore_selected,
        unSelectedIcon = R.drawable.explore,
        route = "search"
    ),
    CHAT(
        title = "Chat",
        selectedIcon = R.drawable.chat_selected,
        unSelectedIcon = R.drawable.chat_unselected,
        route = "chat"
    ),
    REEL(
        title = "Moments",
        selectedIcon = R.drawable.ic_reel_selected,
        unSelectedIcon = R.drawable.ic_reel_unselected,
        route = "reels_feed"
    ),
    PROFILE(
        title = "Profile",
        selectedIcon = R.drawable.profile_selected,
        unSelectedIcon = R.drawable.profile_unselected,
        route = "profile"
    );

    /**
     * MESSAGE resolves to the CHAT instance, so it compares equal to CHAT and never appears in
     * entries.
     */
    companion object {
        /** The messages tab, i.e. the Chat tab; not a tab of its own. */
        val MESSAGE: HomeSections get() = CHAT
    }
}
