/*
 * Maps each coin-bundle Resource from a flow onto ChatDetailsViewModel: loading and error commit
 * their reducers, error also shows a snackbar, and success commits sorted bundles with the bonus
 * fields.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for coin bundles Flow
 * Handles Resource states and updates the ViewModel accordingly
 */
class CoinBundlesCollector(
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<Resource<CoinBundlesResponse>> {

    override suspend fun emit(value: Resource<CoinBundlesResponse>) {
        when (value) {
            is Resource.Loading -> {
                viewModel.commit(CoinBundlesLoadingState)
            }

            is Resource.Success -> {
                // A null bundle list becomes an empty list that is still committed as a successful
                // load; sorting runs before mapping because the comparator compares CoinBundle,
                // not the entity.
                val entityList = value.data.data
                    ?.sortedWith(CoinAmountComparator())
                    ?.map { it.toCoinBundleEntity() }
                    ?: emptyList()

                    val bonusId = value.data.bonusId
                    val bonusPercentage = value.data.bonusPercentage


                viewModel.commit(CoinBundlesLoadedReducer(entityList,bonusId,bonusPercentage))
            }

            is Resource.Error -> {
                viewModel.commit(CoinBundlesErrorReducer)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
