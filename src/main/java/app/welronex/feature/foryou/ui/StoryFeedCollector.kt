/*
 * Turns each result of a story feed request into state changes on the view model. Success commits
 * ApplyStoryFeedPage and may replay a pending story link, while an error commits StoryFeedFailed
 * and shows a snackbar.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryFeedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class StoryFeedCollector(
    private val isNextPage: Boolean,
    private val current: ForYouState,
    private val viewModel: ForYouViewModel,
    private val page: Int,
    private val limit: Int
) : FlowCollector<Resource<StoryFeedResponse>> {
    override suspend fun emit(value: Resource<StoryFeedResponse>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                val incoming = value.data.data ?: emptyList()
                // A full page means more may follow: with limit 20, 20 items gives hasMore true
                // and 7 gives false.
                val hasMore = incoming.size == limit
                // Appends to the feed in the state captured before loading began, not to the view
                // model's latest state.
                val updatedList = if (isNextPage) current.storyFeed + incoming else incoming
                viewModel.commit(ApplyStoryFeedPage(page, updatedList, hasMore))
                // A story link that came before the feed opens once its story is in the feed.
                val pending = (viewModel.state.value as ForYouState).deepLinkStoryId
                // Fires only when the link has no index yet and its id is in the new list.
                if (pending != null && (viewModel.state.value as ForYouState).deepLinkStoryIndex == null &&
                    updatedList.any { it.id == pending }
                ) viewModel.onEvent(ForYouEvent.HandleStoryDeepLink(pending))
            }
            is Resource.Error -> {
                viewModel.commit(StoryFeedFailed)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
