package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource

private suspend fun ChatViewModel.getCoinBundlesWork(model: BaseViewModel) = with(model) {
    getCoinBundlesUseCase().collect { resource ->
        when (resource) {
            is Resource.Loading -> commit { copy(isLoading = true) }
            is Resource.Success -> {
                val bundles = resource.data.data
                // Bundles are sorted by ascending coin amount, and a null list becomes empty.
                val mappedBundles = bundles?.sortedBy { it.coinAmount }
                    ?.map { it.toCoinBundleEntity() }.orEmpty()

                val bonusId = resource.data.bonusId
                val bonusPercentage = resource.data.bonusPercentage
                commit {
                    copy(
                        isLoading = false,
                        coinBundles = Pair(true, mappedBundles),
                        bonusPercentage = bonusPercentage,
                        bonusId = bonusId
                    )
                }
            }

            is Resource.Error -> {
                commit {
                    copy(
                        isLoading = false,
                        coinBundles = Pair(false, null)
                    )
                }
                // The snackbar is sent after loading is cleared.
                sendEvent(UiEvent.ShowSnackBar(resource.message))
            }
        }
    }
}
