/*
 * Defines the route strings that reelsNavigation uses to register reels destinations.
 */
package com.welronex.reel.navigation

sealed class ReelsNavigation(
    val route: String
) {
    data object Feed : ReelsNavigation(route = "reels_feed")
}
