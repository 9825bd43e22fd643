/*
 * Replaces viewersList in the view model state with each list the flow emits, whole and unchanged,
 * so the state always shows the latest list.
 */
package com.welronex.guest.activity.ui

import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer

import kotlinx.coroutines.flow.FlowCollector

/** Collects the live stream viewers into the GuestLiveStreamViewModel state **/

internal class FetchLiveStreamViewersCollector(private val viewModel: GuestLiveStreamViewModel) : FlowCollector<List<FirebaseLiveStreamViewer>> {
    override suspend fun emit(value: List<FirebaseLiveStreamViewer>) = viewModel.commit {
        copy(viewersList = value)
    }
}
