package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

/**
 * Loads a page of the story feed, dispatching state change actions to the [ForYouViewModel].
 */
internal suspend fun loadStoryFeedAsync(
    baseModel: BaseViewModel<*, *>,
    model: ForYouViewModel,
    isNextPage: Boolean,
    page: Int,
    limit: Int
) {
    // State handed to the async block; the block itself reads the view model's state.
    val baseState = baseModel.state.value as ForYouState
    val current = model.state.value
    // Next-page requests are skipped while one is in flight or after a short page; first-page
    // loads always run.
    if (isNextPage && current.isStoryFeedPaginating) return
    if (isNextPage && !current.hasMoreStory) return

    // Set first so repeated triggers meet the guard above.
    model.commit(SetStoryFeedLoading(isNextPage))
    model.getStoryFeedUseCase(page, limit).collect(
        StoryFeedCollector(
            isNextPage = isNextPage,
            current = current,
            viewModel = model,
            page = page,
            limit = limit
        )
    )
}
