package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.runtime.Composable
import io.getstream.video.android.mock.previewCall

/**
 * Live example of the AudioCallContent for audio only calls.
 */
internal val composableSingletonsAudioCallContent2: @Composable () -> Unit = {
    val call = previewCall

    AudioOnlyCallContent(
        call = call,
        isMuted = false,
    )
}
