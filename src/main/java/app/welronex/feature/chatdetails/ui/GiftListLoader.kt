/*
 * Collects the gift flow from ChatDetailsViewModel's getGiftsUseCase into a GiftListCollector,
 * which applies each emission to the view model's state.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.state.ChatDetailsState

/**
 * Helper class to load gifts
 */
class GiftListLoader(
    private val baseViewModel: BaseViewModel<ChatDetailsState, ChatDetailsEvent>,
    private val viewModel: ChatDetailsViewModel
) {
    suspend fun load() {
        val state = baseViewModel.state.value as ChatDetailsState
        // Suspends until the gift flow completes.
        viewModel.getGiftsUseCase()
            .collect(GiftListCollector(viewModel))
    }
}
