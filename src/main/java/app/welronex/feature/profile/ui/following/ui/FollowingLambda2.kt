/*
 * Same body as FollowingLambda1: a LazyItemScope lambda that calls BottomLoader with no arguments.
 */
package app.welronex.feature.profile.ui.following.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.welronex.composeui.components.BottomLoader

internal val FollowingLambda2: @Composable LazyItemScope.() -> Unit = {
    BottomLoader()
}
