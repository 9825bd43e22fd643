package app.welronex.feature.search.navigation

import app.welronex.core.designsystem.component.HomeSections

sealed class ExploreNavigation(val route: String) {

    data object Root : ExploreNavigation("root")
    data object Search : ExploreNavigation("search")
    /**
     * Reuses HomeSections.EXPLORE.route, so this route always equals that section's route.
     */
    data object Explore : ExploreNavigation(HomeSections.EXPLORE.route)

}
