package app.welronex.feature.foryou.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.foryou.state.ForYouState

/**
 * Holding the lambda in an object val builds it once, so every reader shares one instance.
 */
internal object `ComposableSingletons_ForYouScreenKt` {
        // Shows ForYouScreen with a default state and an event handler that ignores every event.
        val `lambda-1`: @Composable () -> Unit =
            {
                ForYouScreen(
                    state = ForYouState(),
                    onEvent = {},
                )
            }
    }
