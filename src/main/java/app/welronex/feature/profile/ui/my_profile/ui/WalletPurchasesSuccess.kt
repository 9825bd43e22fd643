/*
 * Reducer that stores the fetched purchases in walletPurchases as a pair of true and the list.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.local.feature.profile.WalletPurchaseEntity

internal class WalletPurchasesSuccess(
        private val result: Resource<out List<WalletPurchaseEntity>>
    ): (MyProfileState) -> MyProfileState {
        override fun invoke(state: MyProfileState): MyProfileState {
            // A null data list is stored as an empty list, so this never puts null into the state;
            // the cast throws for a resource that is not a success.
            return state.copy(
                walletPurchases = Pair(true, (result as Resource.Success<List<WalletPurchaseEntity>>).data ?: emptyList())
            )
        }
    }
