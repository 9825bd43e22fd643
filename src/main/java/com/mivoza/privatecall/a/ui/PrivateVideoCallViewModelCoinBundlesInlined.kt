/*
 * Runs one coin bundle load as a suspending function over a scope. It asks the view model's
 * getCoinBundlesUseCase for a flow and collects it with the coin bundles collector, which turns
 * each emission into state changes. The call suspends until that flow completes, and the scope
 * argument is not used.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.network.Resource
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class PrivateVideoCallViewModelCoinBundlesInlined(
    private val baseViewModel: BaseViewModel<PrivateVideoCallState, PrivateVideoCallEvent>,
    private val viewModel: PrivateVideoCallViewModel
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // The current state is read but not needed for loading the bundles.
        val receiver: PrivateVideoCallState = baseViewModel.state.value as PrivateVideoCallState
        val flow: Flow<Resource<CoinBundlesResponse>> = viewModel.getCoinBundlesUseCase()
        flow.collect(PrivateVideoCallViewModelCoinBundlesCollector(viewModel))
    }
}
