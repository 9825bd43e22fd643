/*
 * Holds four shared composable lambdas taking a Call; three draw nothing and one shows the default
 * media track fallback.
 */
package io.getstream.video.android.compose.ui.components.video.config

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.getstream.video.android.compose.ui.components.video.DefaultMediaTrackFallbackContent
import io.getstream.video.android.core.Call

// Shared composable lambda instances for the video renderer config slots.
internal object `ComposableSingletons$VideoRendererConfigKt` {

    /**
     * Each field is a var, so reassigning one changes it for every user of this object.
     */
    var `lambda-1`: @Composable (Call) -> Unit = { }

    var `lambda-2`: @Composable (Call) -> Unit = { }

    /**
     * Passes the bare Modifier, so no size or layout is imposed here.
     */
    var `lambda-3`: @Composable (Call) -> Unit = { call ->
        DefaultMediaTrackFallbackContent(Modifier, call)
    }

    var `lambda-4`: @Composable (Call) -> Unit = { }
}
