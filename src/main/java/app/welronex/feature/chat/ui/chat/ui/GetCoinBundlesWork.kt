/*
 * Follows the coin bundle use case's flow and mirrors each Loading, Success or Error state into
 * the view model's coin list fields. An error also sends a snackbar with its message.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource

internal suspend fun asyncWithStateGetCoinBundles(model: ChatViewModel) = with(model) {
    getCoinBundlesUseCase().collect { resource ->
        when (resource) {
            is Resource.Loading -> commit { copy(isCoinListLoading = true) }
            is Resource.Success -> {
                val bundles = resource.data.data
                // Bundles are ordered by ascending coinAmount before mapping, and a null bundle
                // list becomes an empty one instead of failing.
                val mappedBundles = bundles?.sortedBy { it.coinAmount }
                    ?.map { it.toCoinBundleEntity() }.orEmpty()

                val bonusId = resource.data.bonusId
                val bonusPercentage = resource.data.bonusPercentage
                commit {
                    copy(
                        isCoinListLoading = false,
                        coinList = Pair(true, mappedBundles),
                        coinBonusPercentage = bonusPercentage,
                        coinBonusId = bonusId
                    )
                }
            }

            is Resource.Error -> {
                commit {
                    copy(
                        isCoinListLoading = false,
                        coinList = Pair(false, emptyList())
                    )
                }
                sendEvent(UiEvent.ShowSnackBar(resource.message))
            }
        }
    }
}
