/*
 * Holds one stored composable lambda that draws OthersProfileScreen with a default
 * OthersProfileState and a no-op event callback.
 */
package app.welronex.feature.profile.ui.others_profile.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.others_profile.state.OthersProfileState

object ComposableSingletons {
    internal val lambda1: @Composable () -> Unit = {
        OthersProfileScreen(OthersProfileState(), {})
    }
}
