/*
 * Bundles the held participant with an enabled flag and a has-track flag into one triple.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import io.getstream.video.android.core.ParticipantState

internal class CombinedParticipantTransform(
    private val participant: ParticipantState
) {
    suspend operator fun invoke(
        enabled: Boolean,
        video: ParticipantState.Video?
    ): Triple<ParticipantState, Boolean, Boolean> {
        return Triple(
            participant,
            enabled,
            video?.track != null
        )
    }
}
