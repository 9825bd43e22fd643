/*
 * Reducer that clears both story feed loading flags after a failed request and keeps the existing
 * feed.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState

internal object StoryFeedFailed : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState =
        state.copy(isStoryFeedLoading = false, isStoryFeedPaginating = false)
}
