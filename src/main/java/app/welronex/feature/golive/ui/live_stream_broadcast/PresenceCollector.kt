/*
 * Turns each presence list into the broadcaster's online-viewer list. Every emission is logged in
 * full, then entries whose useReceiverBalance equals false are mapped to UserLiveItem. The result
 * replaces onlineUsers in the view model state, so the latest emission wins.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.composeui.components.UserLiveItem
import app.welronex.model.remote.firebase.PresenceUser

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class PresenceCollector(
    private val viewModel: LiveStreamBroadcastViewModel
) : FlowCollector<List<PresenceUser>> {

    override suspend fun emit(value: List<PresenceUser>) {
        val presence = value

        SalsaLogger.d(
            "PresenceVM",
            "Received presence update. Count=${presence.size}"
        )

        presence.forEach {
            SalsaLogger.d(
                "PresenceVM",
                "Presence user -> id=${it.id}, name=${it.name}, spent=${it.spent}, avatar=${it.avatar}, useReceiverBalance=${it.useReceiverBalance}"
            )
        }

        val userLiveItems = presence
            .filter { it.useReceiverBalance == false }
            .map {
                UserLiveItem(
                    id = it.id,
                    name = it.name,
                    spent = it.spent,
                    avatar = it.avatar,
                    balance = it.balance
                )
            }
        // The whole onlineUsers list is swapped for the new one, so users missing from this
        // emission drop out of the UI.
        viewModel.commit {
            copy(onlineUsers = userLiveItems)
        }
    }

}
