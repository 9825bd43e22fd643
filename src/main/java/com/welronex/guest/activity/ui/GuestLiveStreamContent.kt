package com.welronex.guest.activity.ui

import androidx.compose.runtime.Composable
import com.welronex.guest.activity.state.GuestLiveStreamEvent
import com.welronex.guest.activity.state.GuestLiveStreamState

/**
 * The guest activity's screen: the live stream as seen by a guest, every action routed to onEvent.
 */
@Composable
fun GuestLiveStreamContent(
    state: GuestLiveStreamState,
    onEvent: (GuestLiveStreamEvent) -> Unit,
) {
    GuestLiveStreamScreen(state = state, onEvent = onEvent)
}
