/*
 * The route for the For You screen, taken from the home sections' route.
 */
package app.welronex.feature.foryou.navigation

import app.welronex.core.designsystem.component.HomeSections

sealed class ForYouNavigation(val route: String) {

    data object ForYou : ForYouNavigation(HomeSections.FOR_YOU.route)
}
