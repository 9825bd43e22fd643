package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.runtime.Composable
import io.getstream.video.android.mock.previewCall

/**
 * Live example of the AudioCallContent.
 */
internal val composableSingletonsAudioCallContent1: @Composable () -> Unit = {
    val call = previewCall
    AudioCallContent(
        call = call,
        callDuration = "11:45",
        isVideoEnabled = false,
    )
}
