/*
 * Turns a selected coin bundle into a TrackCoinBundleInitiated event that carries the bundle id as
 * a string, its price converted to a Float, and true.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.model.local.feature.coin.CoinBundleEntity

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

internal class CoinBundleSelectedAction(
    private val state: PrivateVideoCallState,
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) : (CoinBundleEntity) -> Unit {
    override fun invoke(coin: CoinBundleEntity) {
        // The check reads currentUser from the state object given at construction, and if it is
        // null the selection is dropped with no event.
        if (state.currentUser != null) {
            onEvent(
                PrivateVideoCallEvent.TrackCoinBundleInitiated(
                    coin.id.toString(),
                    coin.price.toFloat(),
                    true
                )
            )
        }
    }
}
