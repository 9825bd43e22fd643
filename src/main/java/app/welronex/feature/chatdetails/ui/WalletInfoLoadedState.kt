/*
 * Reducer that stores a successful wallet lookup in walletInfo as (true, wallet), replacing any
 * wallet pair the state held before.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.network.Resource
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.wallet.WalletEntity

internal class WalletInfoLoadedState(
    private val resource: Resource.Success<WalletEntity>
) : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState) = state.copy(
        walletInfo = Pair(true, resource.data)
    )
}
