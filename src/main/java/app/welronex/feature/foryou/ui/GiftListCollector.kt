/*
 * Mirrors each emission of a gift-list resource flow into ForYouViewModel state through commit, so
 * the loading flag and the gift list change in the same update. giftList holds a Pair whose first
 * value records whether the last load succeeded and whose second holds the gifts.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity

import kotlinx.coroutines.flow.FlowCollector

internal class GiftListCollector(
            private val viewModel: ForYouViewModel,
        ) : FlowCollector<Resource<List<GiftEntity>>> {
            /**
             * isGiftListLoading stays true from Loading until a Success or Error arrives, and both of
             * those clear it.
             */
            override suspend fun emit(resource: Resource<List<GiftEntity>>) {
                when (resource) {
                    is Resource.Loading -> {
                        viewModel.commit { state -> state.copy(isGiftListLoading = true) }
                    }
                    is Resource.Success -> {
                        viewModel.commit {
                                state ->
                            state.copy(
                                giftList = Pair(true, resource.data),
                                isGiftListLoading = false
                            )
                        }
                    }
                    is Resource.Error -> {
                        viewModel.commit {
                                state ->
                            state.copy(
                                giftList = Pair(false, emptyList()),
                                isGiftListLoading = false
                            )
                        }
                    }
                }
            }
        }
