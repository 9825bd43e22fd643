/*
 * Sends a mark-viewed event only for the current story, and only when its owner is not the state's
 * current user.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryItemDto

internal fun markStoryViewed(
    isCurrent: Boolean,
    story: StoryItemDto,
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
) {
    if (!isCurrent) return
    // Two null ids count as equal here, so no event is sent.
    val isViewedBySameUser = story.userId?.toLong() == state.currentUser?.id
    if (!isViewedBySameUser) onEvent(ForYouEvent.MarkStoryViewed(storyId = story.id.orEmpty()))
}
