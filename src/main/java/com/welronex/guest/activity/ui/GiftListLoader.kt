/*
 * Fills the gift list in the view model state from a fixed list of ten gifts built in code. There
 * is no network or database call, so load() finishes right away. The same commit also clears the
 * gift-list loading flag.
 */
package com.welronex.guest.activity.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.local.feature.gift.GiftEntity

import com.welronex.guest.activity.state.GuestLiveStreamState

/** Loading gift list into the GuestLiveStreamViewModel **/

internal class GiftListLoader(private val base: BaseViewModel<*, *>, private val viewModel: GuestLiveStreamViewModel) {
    suspend fun load() {
        val state = base.state.value as GuestLiveStreamState
        // The gifts reach giftList in the order they are written here, so reordering these entries
        // changes the order stored in state.
        val sampleDummyData = listOf(
            GiftEntity(38, "Broken heart", "https://assets.example/gifts/broken-heart.png", 499),
            GiftEntity(39, "Heart glasses", "https://assets.example/gifts/heart-glasses.png", 499),
            GiftEntity(40, "Heart lock", "https://assets.example/gifts/heart-lock.png", 699),
            GiftEntity(41, "Popcorn", "https://assets.example/gifts/popcorn.png", 399),
            GiftEntity(42, "Cool cat", "https://assets.example/gifts/cool-cat.png", 499),
            GiftEntity(43, "Magic globe", "https://assets.example/gifts/magic-globe.png", 399),
            GiftEntity(44, "Candle", "https://assets.example/gifts/candle.png", 99),
            GiftEntity(45, "Diamond", "https://assets.example/gifts/diamond.png", 499),
            GiftEntity(46, "Butterfly", "https://assets.example/gifts/butterfly.png", 699),
            GiftEntity(47, "Shine", "https://assets.example/gifts/shine.png", 799)
        )

        // One commit sets both fields, so observers never see loading finished without the list.
        // The true in the Pair differs from the Pair(false, null) that the LiveStreamLoader error
        // path writes to coinList.
        viewModel.commit { copy(isGiftListLoading = false, giftList = Pair(true, sampleDummyData)) }
    }
}
