/*
 * Reacts to each guest-status emission by first storing isGuestUser in state. Guests then load
 * only the guest streams. Signed-in users load streams, the current user and the following list,
 * then register for FCM, in that order.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

class ForYouViewModelInitCollector(private val viewModel: ForYouViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(isGuest: Boolean) {
        viewModel.commit { it: ForYouState -> it.copy(isGuestUser = isGuest) }
        if (isGuest) {
            SalsaLogger.d("INIT", "Guest → Calling ONLY getForYouStreams()")
            viewModel.getGuestForYouStreams()
        } else {
            SalsaLogger.d("INIT", "Normal User → Fetching all data")
            viewModel.getForYouStreams()
            viewModel.collectCurrentUser()
            viewModel.getAllFollowingList()
            viewModel.ensureFcmRegistrationHighPriority()
        }
    }
}
