package app.welronex.feature.profile.navigation

import app.welronex.core.designsystem.component.HomeSections

/**
 * Each destination carries one fixed route string; duplicates would collide.
 */
sealed class ProfileNavigation(val route: String) {
    /**
     * Route comes from HomeSections.PROFILE rather than a literal, so it always matches the home
     * section's route.
     */
    data object MyProfile : ProfileNavigation(HomeSections.PROFILE.route)
    data object OthersProfile : ProfileNavigation("others_profile")
    data object EditProfile : ProfileNavigation("edit_profile")
    data object Followers : ProfileNavigation("followers")
    data object Following : ProfileNavigation("following")
    data object EarnedDiamonds : ProfileNavigation("earned_diamonds")
    data object NotificationSettings : ProfileNavigation("notification_settings")
    data object Help : ProfileNavigation("help")
    data object BlockedUsers : ProfileNavigation("blocked_users")
    data object BlockNewAccounts : ProfileNavigation("block_new_accounts")
    data object About : ProfileNavigation("about")
}
