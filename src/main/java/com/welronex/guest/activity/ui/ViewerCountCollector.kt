/*
 * Writes each viewer count from the flow into view model state and leaves the other fields
 * unchanged.
 */
package com.welronex.guest.activity.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ViewerCountCollector(
    private val model: GuestLiveStreamViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.commit {
            copy(
                viewersCount = value
            )
        }
    }
}
