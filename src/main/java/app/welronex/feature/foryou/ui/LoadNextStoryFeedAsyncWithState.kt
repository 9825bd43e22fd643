/*
 * Requests the next page of 10 stories, starting from the stored storyPage, but only while more
 * stories remain and no page load is already running.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

class LoadNextStoryFeedAsyncWithState(private val baseViewModel: BaseViewModel<*, *>, private val viewModel: ForYouViewModel) {
    fun run() { val st = viewModel.state.value as ForYouState; if (st.hasMoreStory && !st.isStoryFeedPaginating) {
                viewModel.loadStoryFeed(st.storyPage, 10, true)
            } }
}
