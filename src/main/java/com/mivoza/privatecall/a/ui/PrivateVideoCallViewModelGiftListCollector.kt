/*
 * Maps each emission of the gift list flow onto view model state. Loading raises
 * isGiftListLoading, and success stores the gifts paired with true. Error stores an empty list
 * paired with false, then sends the error message as a snackbar event.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity

import kotlinx.coroutines.flow.FlowCollector

internal class PrivateVideoCallViewModelGiftListCollector(
    private val viewModel: PrivateVideoCallViewModel
) : FlowCollector<Resource<List<GiftEntity>>> {
    public override suspend fun emit(value: Resource<List<GiftEntity>>) {
        when (value) {
            is Resource.Loading -> viewModel.commit {
                copy(isGiftListLoading = true)
            }
            is Resource.Success -> viewModel.commit {
                copy(
                    isGiftListLoading = false,
                    giftList = (true to value.data)
                )
            }
            is Resource.Error -> {
                viewModel.commit {
                    copy(isGiftListLoading = false, giftList = false to emptyList())
                }
                viewModel.sendEvent(UiEvent.ShowSnackBar((value as Resource.Error).message) as UiEvent)
            }
        }
    }
}
