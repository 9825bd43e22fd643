package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import com.mivoza.privatecall.a.state.PrivateVideoCallState

class WalletInfoSuspendBlock(
    private val baseModel: BaseViewModel<*, *>,
    private val model: PrivateVideoCallViewModel
) {

    suspend fun run() {

        val async = baseModel.state.value
        val get = async as PrivateVideoCallState

        // With no current user no wallet request is made and walletInfo stays as it was.
        if (get.currentUser != null) {
            val currentUser = get.currentUser

            // Suspends until the wallet flow completes.
            model.getWalletInfoUseCase(currentUser.id)
                .collect(WalletInfoCollector(model))
        }
    }
}
