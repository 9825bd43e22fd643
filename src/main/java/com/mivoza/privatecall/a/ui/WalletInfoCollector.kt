/*
 * Maps wallet load results onto walletInfo in the call state. Success logs the data and commits it
 * through WalletSuccessUpdate; Error commits true with null data and shows the error text in a
 * snackbar.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.wallet.WalletEntity
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

class WalletInfoCollector(private val model : PrivateVideoCallViewModel) : FlowCollector<Resource<WalletEntity>> {

    override suspend fun emit(value: Resource<WalletEntity>) {
        // Loading leaves walletInfo as it was.
        when (value) {
            is Resource.Loading -> {

            }

            is Resource.Success<*> -> {
                SalsaLogger.d("WalletDebug", "getWalletInfo: ${value.data}")

                // Passes the whole resource; WalletSuccessUpdate casts it back to Success, which
                // holds here because of this branch.
                model.commit(WalletSuccessUpdate(value))

            }

            is Resource.Error -> {
                // Committed before the snackbar event, so the state shows the failed lookup when
                // the message appears.
                model.commit(WalletErrorUpdate)
                model.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
