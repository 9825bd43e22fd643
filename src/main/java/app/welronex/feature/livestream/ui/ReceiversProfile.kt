/*
 * Looks up the publisher of the current stream and collects that user's profile into
 * ReceiversProfileCollector; it returns silently when there is no stream or no publisherId.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.livestream.state.LiveStreamState

internal suspend fun collectReceiversProfile(
    base: BaseViewModel<LiveStreamState, *>,
    viewModel: LiveStreamViewModel
) {
    val publisherId = (base.state.value as LiveStreamState)
        .currentStream?.streamObjectEntity?.publisherId ?: return

    viewModel.getUserProfileByUserNameUseCase(publisherId)
        .collect(ReceiversProfileCollector(viewModel))
}
