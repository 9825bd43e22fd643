/*
 * Turns the coin-bundle request's emissions into state changes on the view model. Loading commits
 * the loading reducer. Success commits a sorted, mapped bundle list with the bonus details. Error
 * commits the error reducer and then sends a snackbar with the message.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

internal class CoinBundlesCollector(
    private val viewModel: ForYouViewModel,
) : FlowCollector<Resource<CoinBundlesResponse>> {
    override suspend fun emit(value: Resource<CoinBundlesResponse>) {
        when (value) {
            is Resource.Loading -> viewModel.commit(CoinBundlesLoadingReducer)
            is Resource.Success -> {
                SalsaLogger.d("response", value.data.toString())
                // Null data yields an empty list; otherwise bundles are ordered by ascending
                // coinAmount before mapping, so amounts 500, 100, 1000 become 100, 500, 1000.
                val entityList = value.data.data
                    ?.sortedBy { it.coinAmount }
                    ?.map { it.toCoinBundleEntity() }
                    .orEmpty()
                viewModel.commit(CoinBundlesSuccessReducer(entityList, value.data.bonusId, value.data.bonusPercentage))
            }

            is Resource.Error -> {
                // State is reset before the snackbar event is sent.
                viewModel.commit(CoinBundlesErrorReducer)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
