/*
 * Reducer that stores the fetched wallet in walletInfo as a pair of true and the data.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.local.wallet.WalletEntity

internal class WalletInfoSuccess(
        private val resource: Resource<WalletEntity>
    ): (MyProfileState) -> MyProfileState {
        override fun invoke(state: MyProfileState): MyProfileState {
            // The cast throws unless the resource is a Resource.Success, and WalletInfoCollector
            // builds this only from success results.
            return state.copy(
                walletInfo = Pair(true, (resource as Resource.Success<WalletEntity>).data)
            )
        }
    }
