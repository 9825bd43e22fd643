/*
 * Reducer for a failed purchases fetch that sets walletPurchases to false and an empty list,
 * whereas WalletInfoError sets its flag to true.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.feature.profile.ui.my_profile.state.MyProfileState

internal object WalletPurchasesError : (MyProfileState) -> MyProfileState {
    override fun invoke(state: MyProfileState): MyProfileState {
        return state.copy(
            walletPurchases = Pair(false, emptyList())
        )
    }
}
