package app.welronex.feature.profile.ui.block_new_users.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.welronex.composeui.components.BottomLoader
import app.welronex.composeui.components.profile.BlockNewAccountsItem
import app.welronex.feature.profile.ui.block_new_users.state.BlockNewAccountsState

/**
 * Composable lambdas of the block new accounts screen that capture nothing,
 * created once and shared between compositions.
 */
object `ComposableSingletons_BlockNewAccountsScreenKt` {

    // Placeholder row shown while the accounts are loading.
    internal val `lambda-1`: @Composable LazyItemScope.(Int) -> Unit = {
        BlockNewAccountsItem(loading = true)
    }

    // Loader shown at the end of the list while the next page loads.
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        BottomLoader()
    }

    // Preview of the screen with the default state and no event handling.
    internal val `lambda-3`: @Composable () -> Unit = {
        BlockNewAccountsScreen(BlockNewAccountsState(), {})
    }
}
