package com.welronex.reel.ui

import kotlinx.coroutines.flow.FlowCollector

/** Collector for observeLikedReelsFromProto — rebuilds likedMap from the stored liked reel ids. */
private class ObserveLikedReelsCollector(
    private val viewModel: ReelFeedViewModel
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        viewModel.commit {
            // Replaces the whole map, so any id not in the stored set loses its liked flag.
            copy(likedMap = value.associateWith { true })
        }
    }
}
