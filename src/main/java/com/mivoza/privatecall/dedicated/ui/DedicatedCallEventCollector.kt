/*
 * Turns each DedicatedCallEvent from a flow into a screen effect: a long toast for ShowToast, or
 * storing the rate and raising the paywall flag for ShowPaywall. Every other event kind is
 * ignored.
 */
package com.mivoza.privatecall.dedicated.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

class DedicatedCallEventCollector(
    private val context: Context,
    private val paywallRate: MutableIntState,
    private val showPaywall: MutableState<Boolean>,
) : FlowCollector<DedicatedCallEvent> {
    override suspend fun emit(value: DedicatedCallEvent) {
        when (value) {
            is DedicatedCallEvent.ShowToast -> {
                android.widget.Toast
                    .makeText(context, value.message, android.widget.Toast.LENGTH_LONG)
                    .show()
            }

            is DedicatedCallEvent.ShowPaywall -> {
                // The rate is set before the flag, so a reader reacting to the flag finds the
                // matching rate.
                paywallRate.intValue = value.rate
                showPaywall.value = true
            }

            // These events need no action on this screen
            is DedicatedCallEvent.ShowSnackBar -> {}
            is DedicatedCallEvent.CallInitiated -> {}
            is DedicatedCallEvent.HideLoading -> {}
        }
    }
}
