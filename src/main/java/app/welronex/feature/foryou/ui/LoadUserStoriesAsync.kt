package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

/**
 * Loads stories for a single user, dispatching state change actions to the [ForYouViewModel].
 */
internal suspend fun loadUserStoriesAsync(
    baseModel: BaseViewModel<*, *>,
    model: ForYouViewModel,
    userId: Long
) {
    val current = baseModel.state.value as ForYouState
    // The collector commits the loading, success and error states, so no flag is set here.
    model.getUserStoriesUseCase(userId).collect(UserStoriesCollector(model))
}
