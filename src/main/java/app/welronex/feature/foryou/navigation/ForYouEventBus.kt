/*
 * A process-wide bus for For You triggers: send emits into a shared flow that each active
 * collector receives, and one extra buffer slot lets emit return without waiting on a slow
 * collector.
 */
package app.welronex.feature.foryou.navigation

import kotlinx.coroutines.flow.MutableSharedFlow

object ForYouEventBus {
    sealed class ForYouTrigger {
        data class HandleStory(val storyId: String) : ForYouTrigger()
        data class NavigateToProfile(val userId: Long) : ForYouTrigger()
        data object OpenCoinSheet : ForYouTrigger()
        data class OpenStory(val storyId: String) : ForYouTrigger()
    }

    val trigger = MutableSharedFlow<ForYouTrigger>(extraBufferCapacity = 1)

    suspend fun send(event: ForYouTrigger) {
        trigger.emit(event)
    }
}
