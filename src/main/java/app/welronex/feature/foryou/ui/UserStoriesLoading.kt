/*
 * Reducer that only sets the user stories loading flag and leaves the current stories and error as
 * they are.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState

internal object UserStoriesLoading : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState =
        state.copy(
            isUserStoriesLoading = true
        )
}
