package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.runtime.Composable
import io.getstream.video.android.mock.getPreviewCall

/**
 * Live example of the AudioCallContent.
 */
internal val composableSingletonsAudioCallContent1: @Composable () -> Unit = {
    val call = getPreviewCall()
    AudioCallContent(
        call = call,
        callDuration = "11:45",
        isVideoEnabled = false,
    )
}
