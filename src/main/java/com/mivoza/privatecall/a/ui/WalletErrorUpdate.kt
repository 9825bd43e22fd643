/*
 * Reducer for a failed wallet request: walletInfo becomes true with null data, so the wallet
 * counts as fetched but empty.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallState

object WalletErrorUpdate : Function1<PrivateVideoCallState, PrivateVideoCallState>{
    override fun invoke(old: PrivateVideoCallState): PrivateVideoCallState {
        return old.copy(
            walletInfo = Pair(
                true, null
            )
        )
    }
}
