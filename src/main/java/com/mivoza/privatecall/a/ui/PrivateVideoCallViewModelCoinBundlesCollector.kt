/*
 * Turns each Resource from the coin bundles flow into view model state through commit, and on
 * failure also sends a snackbar event. Loading only raises isCoinListLoading. Success and error
 * both lower it and set coinList as a Pair whose Boolean tells whether the load succeeded.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse

import kotlinx.coroutines.flow.FlowCollector

internal class PrivateVideoCallViewModelCoinBundlesCollector(
    private val viewModel: PrivateVideoCallViewModel
) : FlowCollector<Resource<CoinBundlesResponse>> {
    public override suspend fun emit(value: Resource<CoinBundlesResponse>) {
        when (value) {
            is Resource.Loading -> viewModel.commit {
                copy(isCoinListLoading = true)
            }
            is Resource.Success -> {
                // A null bundle list becomes an empty list through orEmpty, so data with amounts
                // 500 and 100 yields entities ordered 100 then 500, and no data yields an empty
                // list marked as a success.
                val bundles: CoinBundlesResponse = value.data as CoinBundlesResponse
                // Bundles are shown in ascending coin amount.
                val coinBundlesList: List<CoinBundleEntity> = bundles.data?.sortedBy { it.coinAmount }?.map { it.toCoinBundleEntity() }.orEmpty()
                // The bonus id and percentage go into state unchanged with the list, so each
                // success replaces any earlier bonus values.
                val bonusId: Int = bundles.bonusId
                val bonusPercentage: Int = bundles.bonusPercentage
                // A true flag with an empty list means the load finished with no bundles, while
                // the error path uses false with an empty list.
                viewModel.commit {
                    copy(
                        isCoinListLoading = false,
                        coinList = true to coinBundlesList,
                        coinBonusId = bonusId,
                        coinBonusPercentage = bonusPercentage
                    )
                }
            }
            is Resource.Error -> {
                viewModel.commit {
                    copy(isCoinListLoading = false, coinList = false to emptyList())
                }
                // The snackbar event is sent only after the error state has been committed.
                viewModel.sendEvent(UiEvent.ShowSnackBar((value as Resource.Error).message) as UiEvent)
            }
        }
    }
}
