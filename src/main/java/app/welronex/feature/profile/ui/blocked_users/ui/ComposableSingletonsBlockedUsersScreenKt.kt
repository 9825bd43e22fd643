package app.welronex.feature.profile.ui.blocked_users.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.BottomLoader
import app.welronex.composeui.components.profile.BlockedAccountsItem
import app.welronex.core.designsystem.theme.sdp
import app.welronex.feature.profile.ui.blocked_users.state.BlockedUserState

/**
 * Singleton composable lambdas used in [BlockedUsersScreen]: a loading placeholder item,
 * the bottom loader and the screen content with the default state.
 */
@Suppress("ktlint", "detekt")
object ComposableSingletonsBlockedUsersScreenKt {

    // lambda-1
    internal val lambda1: @Composable LazyItemScope.(Int) -> Unit = {
        BlockedAccountsItem(isLoading = true)
    }

    // lambda-2
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        BottomLoader()
    }

    // lambda-3
    internal val lambda3: @Composable () -> Unit = {
        BlockedUsersScreenContent(
            state = BlockedUserState(),
            onEvent = {},
            modifier = Modifier.padding(6.sdp)
        )
    }

}
