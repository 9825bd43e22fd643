/*
 * After a 500 ms pause, sends a HandleStory trigger for the story ID over ForYouEventBus.
 */
package app.welronex

import app.welronex.feature.foryou.navigation.ForYouEventBus

import kotlinx.coroutines.delay

suspend fun sendHandleStoryTrigger(storyId: String) {
    delay(500)
    ForYouEventBus.send(
        ForYouEventBus.ForYouTrigger.HandleStory(storyId)
    )
}
