/*
 * Starts gift loading by collecting the gift use case's flow into a GiftListCollector; run
 * suspends until that flow completes, and each emission is applied to ForYouViewModel state.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

internal class GiftListLoader(
            private val baseViewModel: BaseViewModel<*, *>,
            private val viewModel: ForYouViewModel,
        ) {
            suspend fun run() {
                val state = baseViewModel.state.value as ForYouState

                viewModel.getGiftsUseCase().collect(GiftListCollector(viewModel))
            }
        }
