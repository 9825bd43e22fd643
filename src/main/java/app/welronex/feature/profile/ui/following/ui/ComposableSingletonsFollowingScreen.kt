/*
 * Exposes the three following-screen lambdas through one object; the first two need a
 * LazyItemScope receiver, the third takes none.
 */
package app.welronex.feature.profile.ui.following.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsFollowingScreenKt {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = FollowingLambda1
    internal val lambda2: @Composable LazyItemScope.() -> Unit = FollowingLambda2
    internal val lambda3: @Composable () -> Unit = FollowingLambda3
}
