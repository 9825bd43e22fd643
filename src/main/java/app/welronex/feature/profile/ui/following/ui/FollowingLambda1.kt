/*
 * Item-scoped composable lambda whose only step is calling BottomLoader, usable as lazy list item
 * content.
 */
package app.welronex.feature.profile.ui.following.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.welronex.composeui.components.BottomLoader

internal val FollowingLambda1: @Composable LazyItemScope.() -> Unit = {
    BottomLoader()
}
