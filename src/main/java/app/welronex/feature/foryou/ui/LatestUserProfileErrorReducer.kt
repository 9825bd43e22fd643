/*
 * Clears currentUser after a failed profile load and leaves every other ForYouState field
 * unchanged.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState

object LatestUserProfileErrorReducer : (ForYouState) -> ForYouState { override fun invoke(state: ForYouState): ForYouState {
        return state.copy(currentUser = null)
    } }
