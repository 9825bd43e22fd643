/*
 * Renders FollowingScreen with a default FollowingState and an event handler that ignores events;
 * remember keeps that handler across recompositions.
 */
package app.welronex.feature.profile.ui.following.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.welronex.feature.profile.ui.following.state.FollowingEvent
import app.welronex.feature.profile.ui.following.state.FollowingState

internal val FollowingLambda3: @Composable () -> Unit = {
    FollowingScreen(
        state = FollowingState(),
        onEvent = remember {
            { _: FollowingEvent -> }
        }
    )
}
