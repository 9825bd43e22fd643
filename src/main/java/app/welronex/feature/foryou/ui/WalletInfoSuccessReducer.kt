/*
 * Stores the fetched wallet as (true, data); because the first element matches the error
 * reducer's, only the second element differs between the two outcomes.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.wallet.WalletEntity

class WalletInfoSuccessReducer(private val resource: Resource.Success<WalletEntity>) : (ForYouState) -> ForYouState { override fun invoke(state: ForYouState): ForYouState {
        return state.copy(walletInfo = Pair(true, resource.data))
    } }
