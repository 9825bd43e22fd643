/*
 * Shuts down a broadcast by ending the current call, marking the user online, then collecting the
 * end-stream request with a fixed reason and logging each result. Any exception along the way is
 * caught and logged, so the caller sees no error and view model state is left unchanged.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.network.Resource

import com.example.logger.SalsaLogger

internal suspend fun LiveStreamBroadcastViewModel.endStream(streamId: String, userId: String) {
    try {
        SalsaLogger.d("JonasBerg", "🌐 endStream() started (GlobalScope) for ID: $streamId")

        val call = state.value.call
        // When state holds no call this is skipped and the remaining steps still run.
        call?.end()

        setUserOnlineUseCase(userId)

        // This suspends until the use case's flow completes.
        endStreamUseCase(streamId, "ended_from_device").collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    SalsaLogger.d("JonasBerg", "⏳ Ending stream (Loading) — ID: $streamId")
                }

                is Resource.Success -> {
                    SalsaLogger.d(
                        "JonasBerg",
                        "✅ Stream closed successfully — ID: ${resource.data}"
                    )
                }

                is Resource.Error -> {
                    SalsaLogger.e(
                        "JonasBerg",
                        "❌ Error ending stream — ID: $streamId, Reason: ${resource.message}"
                    )
                }
            }
        }
    } catch (e: Exception) {
        SalsaLogger.e("JonasBerg", "⚠️ Exception in endStream(): ${e.localizedMessage}")
    }
}
