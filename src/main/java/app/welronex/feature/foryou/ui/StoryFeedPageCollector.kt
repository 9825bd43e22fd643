/*
 * Reads pairs of start index and visible count from a flow, and asks for the next story feed page
 * near the end, unless paging is running or no stories remain.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class StoryFeedPageCollector(
    private val state: ForYouState,
    private val onEvent: (ForYouEvent) -> Unit,
) : FlowCollector<Pair<Int, Int>>{
    override suspend fun emit(value: Pair<Int, Int>) {
        val (page, visibleCount) = value

        // Request the next page once the visible range reaches the last two stories
        if (
            page + visibleCount >= state.storyFeed.size - 2 &&
            !state.isStoryFeedPaginating &&
            state.hasMoreStory
        ) {
            onEvent(ForYouEvent.GetNextStoryFeed)
        }
    }

}
