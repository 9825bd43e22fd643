/*
 * Loads coin bundles by collecting the use case's flow and writes each emission into
 * MyProfileState. A Loading emission raises isCoinListLoading. A Success emission stores the
 * bundles with the bonus id and percentage, and an Error emission clears the list and shows a
 * snackbar. Because collect suspends until the flow completes, invoke returns only after the last
 * emission, so callers should launch it inside a coroutine.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState

import com.example.logger.SalsaLogger

class GetCoinBundlesAction(
    private val model: BaseViewModel<*, *>,
    private val viewModel: MyProfileViewModel,
) {

    suspend operator fun invoke() {
        val currentState = model.state.value as MyProfileState
        viewModel.getCoinBundlesUseCase.invoke().collect { result ->
            when (result) {
                is Resource.Success -> {
                    SalsaLogger.d("response", result.data.toString())
                    // Bundles are sorted ascending by coinAmount before conversion, so amounts
                    // 500, 100 and 250 arrive as 100, 250 and 500. A null list becomes an empty
                    // list but is still stored as a successful load.
                    val coinBundles = result.data.data?.sortedBy { it.coinAmount }
                        ?.map { it.toCoinBundleEntity() } ?: emptyList()
                    // The bonus id and percentage are taken directly from the response and
                    // overwrite any values from an earlier emission.
                    val bonusCoinBundleId: Int = result.data.bonusId
                    val bonusCoinBundlePercentage: Int = result.data.bonusPercentage

                    // The Pair's first value separates an empty successful load, stored as (true,
                    // empty), from a failure, stored as (false, empty).
                    viewModel.commit { prev ->
                        prev.copy(
                            isCoinListLoading = false,
                            coinList = Pair(true, coinBundles),
                            coinBonusId = bonusCoinBundleId,
                            coinBonusPercentage = bonusCoinBundlePercentage,
                        )
                    }
                }

                is Resource.Loading -> {
                    // Only the flag changes here, so bundles from an earlier success stay in state
                    // while the reload is in progress.
                    viewModel.commit { prev ->
                        prev.copy(isCoinListLoading = true)
                    }
                }

                is Resource.Error -> {
                    // On failure the pair becomes (false, emptyList()), so bundles from an earlier
                    // success are dropped from state.
                    viewModel.commit { prev ->
                        prev.copy(
                            isCoinListLoading = false,
                            coinList = Pair(
                                false,
                                emptyList()
                            )
                        )
                    }  // Reset the flag on failure
                    // The snackbar event is sent after the state commit, so the list is already
                    // cleared when the message appears.
                    viewModel.sendEvent(
                        UiEvent.ShowSnackBar(
                            message = result.message
                        )
                    )
                }
            }
        }
    }
}
