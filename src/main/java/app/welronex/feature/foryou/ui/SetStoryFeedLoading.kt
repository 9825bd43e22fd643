/*
 * Reducer that marks a story feed request as started, before its results arrive.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState

internal class SetStoryFeedLoading(
    private val isNextPage: Boolean
) : (ForYouState) -> ForYouState {
    /**
     * A next-page load sets only the paginating flag; any other load sets isStoryFeedLoading.
     */
    override fun invoke(state: ForYouState): ForYouState =
        if (isNextPage) state.copy(isStoryFeedPaginating = true)
        else            state.copy(isStoryFeedLoading = true)
}
