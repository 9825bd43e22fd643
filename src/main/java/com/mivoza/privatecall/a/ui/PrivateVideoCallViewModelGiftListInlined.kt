/*
 * Runs one gift list load. It gets a flow from the view model's getGiftsUseCase and collects it
 * with the gift list collector, which writes each loading, success or error result into state. The
 * call returns only after the flow completes, and the scope argument is not used.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class PrivateVideoCallViewModelGiftListInlined(
    private val baseViewModel: BaseViewModel<PrivateVideoCallState, PrivateVideoCallEvent>,
    private val viewModel: PrivateVideoCallViewModel
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // The current state is read but not needed for loading the gifts.
        val receiver: PrivateVideoCallState = baseViewModel.state.value as PrivateVideoCallState
        val flow: Flow<Resource<List<GiftEntity>>> = viewModel.getGiftsUseCase()
        flow.collect(PrivateVideoCallViewModelGiftListCollector(viewModel))
    }
}
