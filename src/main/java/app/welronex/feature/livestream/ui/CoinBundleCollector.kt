/*
 * Turns each coin-bundle fetch result into a state change on the live-stream view model: loading,
 * success and error each commit a matching update, and an error also shows a snackbar. Success
 * data is sorted, converted to entities and committed together with the raw response.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse
import kotlinx.coroutines.flow.FlowCollector

class CoinBundleCollector(
    private val viewModel: LiveStreamViewModel
) : FlowCollector<Resource<CoinBundlesResponse>> {

    override suspend fun emit(resource: Resource<CoinBundlesResponse>) {
        when (resource) {
            is Resource.Loading -> {
                viewModel.commit(CoinBundlesLoadingUpdate)
            }

            is Resource.Success -> {
                val response = resource.data
                // A null bundle list becomes an empty list, so the success update always receives
                // a list.
                val bundles = response.data
                    ?.sortedWith(CoinBundleSortComparator())
                    ?.map { it.toCoinBundleEntity() }
                    ?: emptyList()

                viewModel.commit(
                    CoinBundlesSuccessUpdate(
                        bundles = bundles,
                        rawResponse = response
                    )
                )
            }

            is Resource.Error -> {
                viewModel.commit(CoinBundlesErrorUpdate)
                viewModel.sendUi(UiEvent.ShowSnackBar(resource.message))
            }
        }
    }
}
