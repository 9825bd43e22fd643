/*
 * Updates the story-unlock UI from the result flow of a gift sent to unlock a story. Loading
 * raises the unlocking flag. Success marks the matching story unlocked, records its id and shows a
 * snackbar. An error clears the flags, puts back the balance captured before the attempt and shows
 * the error message. Each instance holds one story id, wallet and prior balance, so every gift
 * needs its own collector.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.story.StoryItemDto
import app.welronex.model.remote.story.StoryMainResponse
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

internal class StoryGiftResultCollector(
    private val viewModel: ForYouViewModel,
    private val storyId: String,
    private val wallet: WalletEntity?,
    private val currentBalance: Int
) : FlowCollector<Resource<StoryMainResponse>> {
    override suspend fun emit(value: Resource<StoryMainResponse>) {
        when (value) {

            is Resource.Loading -> {
                viewModel.commit {
                    copy(isStoryUnlocking = true)
                }
            }

            is Resource.Success -> {
                viewModel.commit { state ->
                    val updatedList = state.userStories.toMutableList().apply {
                        // Only the first story with a matching id is replaced. If none matches,
                        // the list is kept as is, but success and the unlocked id are still
                        // recorded.
                        val index = indexOfFirst { it.id == storyId }
                        if (index != -1) {
                            this[index] = this[index].copy(isUnlocked = true)
                        }
                    }

                    state.copy(
                        isStoryUnlocking = false,
                        storyUnlockSuccess = true,
                        unlockedStoryId = storyId,
                        userStories = updatedList
                    )
                }

                SalsaLogger.d("StoryUnlock", "Story unlocked successfully!")
                viewModel.sendEvent(UiEvent.ShowSnackBar("Gift sent successfully!"))
            }

            is Resource.Error -> {
                // Restore the wallet balance shown before the gift was attempted
                viewModel.commit {
                    copy(
                        isStoryUnlocking = false,
                        storyUnlockSuccess = false,
                        walletInfo = viewModel.state.value.walletInfo.copy(
                            second = wallet?.copy(coinBalance = currentBalance)
                        )
                    )
                }
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
                SalsaLogger.e("StoryUnlock", "Failed: ${value.message}")
            }
        }
    }

}
