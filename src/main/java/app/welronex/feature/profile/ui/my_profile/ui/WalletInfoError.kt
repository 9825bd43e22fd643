/*
 * Reducer for a failed wallet fetch that sets walletInfo to a pair of true and null.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.feature.profile.ui.my_profile.state.MyProfileState

internal object WalletInfoError : (MyProfileState) -> MyProfileState {
    override fun invoke(state: MyProfileState): MyProfileState {
        return state.copy(
            walletInfo = Pair(true, null)
        )
    }
}
