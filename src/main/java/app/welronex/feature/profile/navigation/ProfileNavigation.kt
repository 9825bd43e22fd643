/*
 * Registers the profile feature's screens in a navigation graph. Each destination takes its route
 * string from the sealed route class, gets its Hilt view model, collects that view model's state
 * into Compose state and renders a content composable inside BaseScreenWrapper. State flows down
 * to the content and events go back through the view model's onEvent. The caller supplies the
 * NavController, which every screen receives through the wrapper. The others-profile screen also
 * reads a user id from the back stack's saved state and sends it to its view model before
 * rendering. Most destinations slide in from the end edge over 500 ms, and edit profile also
 * slides out.
 */
package app.welronex.feature.profile.navigation

import app.welronex.core.designsystem.component.HomeSections
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.feature.profile.ui.about.ui.AboutContent
import app.welronex.feature.profile.ui.about.ui.AboutViewModel
import app.welronex.feature.profile.ui.block_new_users.ui.BlockNewAccountsContent
import app.welronex.feature.profile.ui.block_new_users.ui.BlockNewAccountsViewModel
import app.welronex.feature.profile.ui.blocked_users.ui.BlockedUsersContent
import app.welronex.feature.profile.ui.blocked_users.ui.BlockedUsersViewModel
import app.welronex.feature.profile.ui.edit_profile.ui.EditProfileScreen
import app.welronex.feature.profile.ui.edit_profile.ui.EditProfileViewModel
import app.welronex.feature.profile.ui.followers.ui.FollowersContent
import app.welronex.feature.profile.ui.followers.ui.FollowersViewModel
import app.welronex.feature.profile.ui.following.ui.FollowingContent
import app.welronex.feature.profile.ui.following.ui.FollowingViewModel
import app.welronex.feature.profile.ui.help.ui.HelpContent
import app.welronex.feature.profile.ui.help.ui.HelpViewModel
import app.welronex.feature.profile.ui.my_profile.ui.MyProfileContent
import app.welronex.feature.profile.ui.my_profile.ui.MyProfileViewModel
import app.welronex.feature.profile.ui.notification_settings.ui.NotificationSettingsContent
import app.welronex.feature.profile.ui.notification_settings.ui.NotificationSettingsViewModel
import app.welronex.feature.profile.ui.others_profile.state.OthersProfileEvent
import app.welronex.feature.profile.ui.others_profile.ui.OthersProfileContent
import app.welronex.feature.profile.ui.others_profile.ui.OthersProfileViewModel
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.WithdrawMoneyContent
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.WithdrawMoneyViewModel

/**
 * Holds each profile destination's route string, and navigation calls must use these exact values
 * to match the registrations below. MyProfile reuses the home section's profile route, so it is
 * the same destination the home sections point to, and the literal routes here must stay distinct
 * from it.
 */
sealed class ProfileNavigation(val route: String) {
    data object MyProfile : ProfileNavigation(HomeSections.PROFILE.route)
    /**
     * This route string is also the saved-state key the destination reads the user id from, so
     * renaming the route changes that key as well.
     */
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

/**
 * Adds all eleven profile destinations to the graph. Each route is a fixed string with no
 * arguments, so the order of registration does not affect matching. Every screen wrapper gets the
 * same NavController, so navigation from any of these screens works on one back stack.
 */
fun NavGraphBuilder.profileNavigation(navController: NavController) {
    composable(route = ProfileNavigation.MyProfile.route) {
        // Inside a composable destination, hiltViewModel is scoped to that destination's back
        // stack entry, so the same instance survives recomposition and is cleared when the entry
        // is popped.
        val viewModel = hiltViewModel<MyProfileViewModel>()
        // The flow's current value is used for the first frame. The delegated state is read inside
        // the content lambda, so each new emission recomposes the content with the latest value.
        val state by viewModel.state.collectAsState()
        // The same view model is passed both to the wrapper and as the source of state and
        // events for the content.
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                MyProfileContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    composable(route = ProfileNavigation.OthersProfile.route) {
        // The user id is stored in the saved state under this screen's route
        val userId =
            navController.currentBackStackEntry?.savedStateHandle?.get<Long>(ProfileNavigation.OthersProfile.route)
        val viewModel = hiltViewModel<OthersProfileViewModel>()
        val state by viewModel.state.collectAsState()
        // This call sits in the composable body, so it runs on the first composition and again on
        // every recomposition of this destination, always before the content is built.
        viewModel.onEvent(event = OthersProfileEvent.SetUserId(userId = userId))
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                OthersProfileContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    // Edit profile is the only destination with an exit transition. It enters sliding toward the
    // start edge and leaves sliding toward the end edge, each over a 500 ms tween. MyProfile and
    // OthersProfile above set neither, so they use the NavHost defaults.
    composable(
        route = ProfileNavigation.EditProfile.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
        exitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<EditProfileViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                EditProfileScreen(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    // From here on each destination sets only an enter transition, so leaving these screens falls
    // back to the NavHost's exit transition.
    composable(
        route = ProfileNavigation.Followers.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<FollowersViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                FollowersContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    composable(
        route = ProfileNavigation.Following.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<FollowingViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                FollowingContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    // Blocked users and block new accounts are separate destinations with their own view models,
    // so they keep separate state.
    composable(
        route = ProfileNavigation.BlockedUsers.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<BlockedUsersViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                BlockedUsersContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    composable(
        route = ProfileNavigation.BlockNewAccounts.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<BlockNewAccountsViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                BlockNewAccountsContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    composable(
        route = ProfileNavigation.Help.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<HelpViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                HelpContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    composable(
        route = ProfileNavigation.About.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<AboutViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                AboutContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    composable(
        route = ProfileNavigation.NotificationSettings.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<NotificationSettingsViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                NotificationSettingsContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
    // EarnedDiamonds is served by the withdrawal feature's view model and content, so any change
    // to that feature's screen also changes what this profile route shows.
    composable(
        route = ProfileNavigation.EarnedDiamonds.route,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(500))
        },
    ) {
        val viewModel = hiltViewModel<WithdrawMoneyViewModel>()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                WithdrawMoneyContent(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
}
