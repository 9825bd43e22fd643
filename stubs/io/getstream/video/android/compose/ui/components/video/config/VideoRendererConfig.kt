// Stand-in for the Stream Video SDK's VideoRendererConfig (settings of a VideoRenderer) and its creation scope.
package io.getstream.video.android.compose.ui.components.video.config

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.getstream.video.android.compose.ui.components.video.VideoScalingType
import io.getstream.video.android.core.Call

// Default slots come from `ComposableSingletons$VideoRendererConfigKt` (kept in the source tree).
data class VideoRendererConfig(
    val mirrorStream: Boolean = false,
    val modifiers: Modifier = Modifier,
    val videoScalingType: VideoScalingType = VideoScalingType.SCALE_ASPECT_FILL,
    val updateVisibility: Boolean = true,
    val fallbackContent: @Composable (Call) -> Unit = `ComposableSingletons$VideoRendererConfigKt`.`lambda-1`,
    val badNetworkContent: @Composable (Call) -> Unit = `ComposableSingletons$VideoRendererConfigKt`.`lambda-2`,
)

/** Collects the settings of a VideoRendererConfig. */
class VideoRendererConfigCreationScope {
    var mirrorStream: Boolean = false
    var modifiers: Modifier = Modifier
    var videoScalingType: VideoScalingType = VideoScalingType.SCALE_ASPECT_FILL
    var updateVisibility: Boolean = true
    var fallbackContent: @Composable (Call) -> Unit = `ComposableSingletons$VideoRendererConfigKt`.`lambda-3`
    var badNetworkContent: @Composable (Call) -> Unit = `ComposableSingletons$VideoRendererConfigKt`.`lambda-4`
}
