/*
 * Reducer for a successful wallet load; it stores the wallet data in walletInfo as the pair true
 * and the entity.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.network.Resource
import app.welronex.model.local.wallet.WalletEntity
import com.mivoza.privatecall.a.state.PrivateVideoCallState

/**
 * Expects resource to be a Resource.Success; any other subtype makes the cast below throw
 * ClassCastException.
 */
class WalletSuccessUpdate(val resource : Resource<WalletEntity>): Function1<PrivateVideoCallState, PrivateVideoCallState> {
    override fun invoke(old: PrivateVideoCallState): PrivateVideoCallState {
        // Success
        return old.copy(walletInfo = Pair(
            true, (resource as Resource.Success).data
        )
        )
    }
}
