/*
 * Holds ready-made composable lambdas: video renderers that pass their arguments on to
 * ParticipantVideo in a different order, slots that take a Call and draw nothing, slots that draw
 * DefaultPictureInPictureContent, and previews of CallContent built on previewCall. Lambdas 1 to 4
 * and 5 to 8 form two identical sets, and lambdas 9 and 10 match each other. None of them keeps
 * state.
 */
package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.getstream.video.android.compose.ui.components.call.renderer.ParticipantVideo
import io.getstream.video.android.compose.ui.components.call.renderer.VideoRendererStyle
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState
import io.getstream.video.android.mock.previewCall

/**
 * Default video renderer: shows the video of a single participant.
 */
internal val lambda_1: @Composable (Modifier, Call, ParticipantState, VideoRendererStyle) -> Unit =
    @Composable { videoModifier, videoCall, videoParticipant, videoStyle ->
        ParticipantVideo(videoCall, videoParticipant, videoModifier, videoStyle)
    }

/**
 * Ignores its Call and emits no UI, so the area given to this slot stays blank.
 */
internal val lambda_2: @Composable (Call) -> Unit = @Composable {
}

/**
 * Draws the default picture-in-picture content for the call it receives.
 */
internal val lambda_3: @Composable (Call) -> Unit = @Composable { call ->
    DefaultPictureInPictureContent(call)
}

internal val lambda_4: @Composable (Call) -> Unit = @Composable {
}

/**
 * Default video renderer: shows the video of a single participant.
 */
internal val lambda_5: @Composable (Modifier, Call, ParticipantState, VideoRendererStyle) -> Unit =
    @Composable { videoModifier, videoCall, videoParticipant, videoStyle ->
        ParticipantVideo(videoCall, videoParticipant, videoModifier, videoStyle)
    }

internal val lambda_6: @Composable (Call) -> Unit = @Composable {
}

internal val lambda_7: @Composable (Call) -> Unit = @Composable { call ->
    DefaultPictureInPictureContent(call)
}

internal val lambda_8: @Composable (Call) -> Unit = @Composable {
}

/**
 * Live example of the CallContent
 */
internal val lambda_9: @Composable () -> Unit = @Composable {
    val call = previewCall

    // Only the call is passed, so every other CallContent parameter keeps its default value.
    CallContent(call = call)
}

/**
 * Live example of the CallContent
 */
internal val lambda_10: @Composable () -> Unit = @Composable {
    // Builds the same preview as lambda_9 from the same previewCall.
    val call = previewCall

    CallContent(call = call)
}
