package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.runtime.Composable
import io.getstream.video.android.mock.getPreviewCall

/**
 * Live example of the AudioCallContent for audio only calls.
 */
internal val composableSingletonsAudioCallContent2: @Composable () -> Unit = {
    val call = getPreviewCall()

    AudioOnlyCallContent(
        call = call,
        isMuted = false,
    )
}
