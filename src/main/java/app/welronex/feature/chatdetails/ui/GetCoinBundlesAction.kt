/*
 * Collects the coin-bundle use case into a collector that applies each emitted result to this view
 * model.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal suspend fun ChatDetailsViewModel.getCoinBundlesAction() {
    val myState = state.value as ChatDetailsState
    getCoinBundlesUseCase().collect(CoinBundlesCollector(this))
}
