/*
 * Pushes each emitted list of live users into the view model's state as onlineUsers, replacing the
 * previous list wholesale.
 */
package app.welronex.feature.foryou.ui

import app.welronex.composeui.components.UserLiveItem
import kotlinx.coroutines.flow.FlowCollector

internal class PresenceItemsCollector(
    private val viewModel: ForYouViewModel,

) : FlowCollector<List<UserLiveItem>> {
    override suspend fun emit(value: List<UserLiveItem>) {
        viewModel.commit { copy(onlineUsers = value) }
    }


}
