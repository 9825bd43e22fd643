/*
 * Receives triggers from the For You event bus and turns each one into view-model work, logging
 * each under the BRANCH_SDK tag. Coin-sheet triggers change state directly and then request coin
 * bundles, while profile and story triggers are forwarded as ForYouEvents.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.navigation.ForYouEventBus
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

class ForYouTriggerCollector(private val viewModel: ForYouViewModel) : FlowCollector<ForYouEventBus.ForYouTrigger> {
    override suspend fun emit(trigger: ForYouEventBus.ForYouTrigger) {
        SalsaLogger.d("BRANCH_SDK", "L67: Received trigger: $trigger")
        when (trigger) {
            is ForYouEventBus.ForYouTrigger.OpenCoinSheet -> {
                SalsaLogger.d("BRANCH_SDK", "L69: Opening Coin Sheet")
                // Unlike the other triggers, this one writes state itself before dispatching an
                // event. It sets showCoinBottomSheet here without ever resetting it.
                viewModel.commit { it: ForYouState -> it.copy(showCoinBottomSheet = true) }
                viewModel.onEvent(ForYouEvent.GetCoinBundles)
            }
            is ForYouEventBus.ForYouTrigger.NavigateToProfile -> {
                SalsaLogger.d("BRANCH_SDK", "L75: Navigating to profile/${trigger.userId}")
                viewModel.onEvent(ForYouEvent.NavigateToOthersProfile(trigger.userId))
            }
            is ForYouEventBus.ForYouTrigger.OpenStory -> {
                SalsaLogger.d("BRANCH_SDK", "Received story link: ${trigger.storyId}")
                // OpenStory and HandleStory both end in the same HandleStoryDeepLink event and
                // differ only in their log message.
                viewModel.onEvent(ForYouEvent.HandleStoryDeepLink(trigger.storyId))
            }
            is ForYouEventBus.ForYouTrigger.HandleStory -> {
                SalsaLogger.d("BRANCH_SDK", "Received story deep link: ${trigger.storyId}")
                viewModel.onEvent(ForYouEvent.HandleStoryDeepLink(trigger.storyId))
            }
        }
    }
}
