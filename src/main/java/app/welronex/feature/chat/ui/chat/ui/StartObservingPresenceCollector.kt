/*
 * Turns each presence update into the chat screen's list of live users. Every received user is
 * logged, then the list is filtered, mapped to UserLiveItem values and written into ChatViewModel
 * state through commit.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.composeui.components.UserLiveItem
import app.welronex.model.remote.firebase.PresenceUser
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

class StartObservingPresenceCollector(private val viewModel: ChatViewModel) :
    FlowCollector<List<PresenceUser>> {
    override suspend fun emit(users: List<PresenceUser>) {
        SalsaLogger.d("PresenceVM", "Received presence update. Count=${users.size}")

        // Logs one debug line per user with its id, name, spend, avatar and balance-source flag.
        users.forEach {
            SalsaLogger.d(
                "PresenceVM",
                "Presence user -> id=${it.id}, name=${it.name}, spent=${it.spent}, avatar=${it.avatar}, useReceiverBalance=${it.useReceiverBalance}"
            )
        }

        // Only users paying from their own balance are shown as live items
        val liveItems = users.filter { it.useReceiverBalance == false }.map {
            UserLiveItem(
                id = it.id,
                name = it.name,
                spent = it.spent,
                avatar = it.avatar,
                balance = it.balance
            )
        }
        // Replaces onlineUsers with the whole new list each time, so users missing from the latest
        // update drop out and an empty update clears the list.
        viewModel.commit {
            copy(onlineUsers = liveItems)
        }
    }
}
