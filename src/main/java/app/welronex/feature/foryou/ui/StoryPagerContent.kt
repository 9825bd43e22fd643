/*
 * Shows one author's stories full screen and turns viewer taps into writes on caller-owned Compose
 * state and ForYouEvent dispatches. Each call clamps the selected index into the given list, marks
 * the current story viewed, then passes story, gift and owner data to StoryViewerScreen. Moving
 * past an author's last story looks that author up in state.storyFeed and either closes the viewer
 * or sets isTransitioning and asks for the next author's stories. Moving back stays within the
 * current author and stops at index 0.
 */
package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.foryou.StoryViewerScreen
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryItemDto
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

/**
 * All MutableState fields belong to the caller, so the viewer's callbacks change screen state
 * outside this class. A null selectedStoryIndex is read as index 0, and back navigation writes
 * null before closing.
 */
internal class StoryPagerContent(
    private val state: ForYouState,
    private val onEvent: (ForYouEvent) -> Unit,
    private val selectedStoryIndex: MutableState<Int?>,
    private val toDeleteId: MutableState<String>,
    private val onStoryScreenClose: () -> Unit,
    private val showReportSheet: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val unlockedStoryIndex: MutableState<Int?>,
    private val isTransitioning: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        stories: List<StoryItemDto>
    ) {
        // This is an identity check, not list equality, so an equal but separate list counts as
        // different stories.
        val isSameStories = stories === state.userStories
        val index = selectedStoryIndex.value ?: 0
        SalsaLogger.d("YR", "state story ${state.userStories}")
        SalsaLogger.d("YR", "index check ${index}")
        // Use the raw list so stories keep their posting order
        val safeStories = stories
        // Keeps the index in range, so an index of 5 with three stories becomes 2. With no
        // stories, lastIndex is -1 and the upper bound is raised to 0, so safeIndex is 0 and the
        // range check below skips rendering.
        val safeIndex = index.coerceIn(0, (safeStories.lastIndex).coerceAtLeast(0))

        // safeStories is the raw list, so this is false only when there are
        // no stories.
        if (safeIndex >= 0 && safeIndex <= stories.lastIndex) {
            val safe = safeStories[safeIndex]

            // The effect restarts only when the story id or the same-list flag changes, so
            // recomposing on the same story does not mark it viewed again.
            safe.let { story ->
                LaunchedEffect(story.id, isSameStories) {
                    markStoryViewed(isSameStories, story, state, onEvent)
                }

                // The story's giftId is a string, so it is parsed to Int before matching. If it is
                // missing or not numeric, no gift with a non-null id matches. A gift tap uses this
                // match for its price, or 0 when nothing matches. With a balance of 100 and a
                // price of 30, analytics records a balance of 100 before and 70 after. With no
                // match, both values are equal.
                val matchedGifts =
                    state.giftList.second?.firstOrNull { it.id == story.giftId?.toIntOrNull() }
                // A null isPremium counts as free, and a null isUnlocked counts as not unlocked.
                val isLocked = story.isPremium == true && story.isUnlocked != true
                SalsaLogger.d("matchedGifts", "${story.giftId} // ${matchedGifts}")
                // Story Viewer

                Box(
                    Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The delete callback only stores the id and raises the dialog flag, and the
                    // dialog flag is read back through showDialog. A gift tap saves the current
                    // index into unlockedStoryIndex after it dispatches the gift event.
                    StoryViewerScreen(
                        storyId = story.id ?: "",
                        storyImage = story.url ?: "",
                        creatorName = story.name ?: "",
                        avatar = story.avatarUrl ?: "",
                        totalStories = safeStories.size,
                        currentIndex = safeIndex,
                        gifts = state.giftList.second ?: listOf(),
                        isLocked = isLocked,
                        isOwner = story.userId?.toLong() == state.currentUser?.id,
                        isExternalPaused = showReportSheet.value,
                        onDelete = {
                            toDeleteId.value = "$it"
                            showDeleteDialog.value = true
                        },
                        onBack = {
                            selectedStoryIndex.value = null
                            onStoryScreenClose()
                            onEvent(ForYouEvent.ClearUserStories)
                        },
                        onSendMessage = { msg ->
                            onEvent(ForYouEvent.OnSendMessage(msg))
                        },
                        onGiftClick = { gift ->
                            onEvent(ForYouEvent.SendGiftForStory(story.id ?: "", gift))
                            unlockedStoryIndex.value = selectedStoryIndex.value
                            val giftPrice = matchedGifts?.giftPrice ?: 0
                            val currentUser = state.currentUser
                            AnalyticsTracker.trackPremiumStoryOpened(
                                userId = currentUser?.id.toString(),
                                userName = currentUser?.name.toString(),
                                creatorId = story.id.toString(),
                                creatorName = story.name.toString(),
                                coinAmount = giftPrice.toString(),
                                giftId = matchedGifts?.id.toString()
                            )
                            val oldBalance = state.walletInfo.second?.coinBalance ?: 0
                            val newBalance = oldBalance - giftPrice
                            AnalyticsTracker.trackGiftSentEvent(
                                userId = currentUser?.id.toString(),
                                userName = currentUser?.name ?: "",
                                creatorId = story.id.toString(),
                                creatorName = story.name ?: "",
                                giftId = matchedGifts?.id.toString(),
                                coinAmount = giftPrice,
                                giftSent = true,
                                sourceScreen = "Premium story spent",
                                coinBalanceBefore = oldBalance.toFloat(),
                                coinBalanceAfter = newBalance.toFloat()
                            )
                        },
                        onGiftBoxClick = {
                        },
                        onNext = {

                            val myIndex = selectedStoryIndex.value ?: 0
                            val nextStoryIndex = myIndex + 1


                            if (nextStoryIndex > safeStories.lastIndex) {

                                // The author is taken from the first story. An empty list gives
                                // null, which matches no feed entry.
                                val myUserId = stories.firstOrNull()?.userId?.toLong()
                                var myFeedIndex = -1
                                // The loop has no break, but the -1 guard keeps the first matching
                                // entry when an author appears more than once.
                                state.storyFeed.forEachIndexed { index, item ->
                                    if (myFeedIndex == -1 && item.userId.toLong() == myUserId) myFeedIndex = index
                                }

                                val nextUserIndex = myFeedIndex + 1
                                // With a feed of four authors and the current author at index 3,
                                // nextUserIndex is 4, which is not less than the size, so the
                                // viewer closes. An author missing from the feed also closes it.
                                if (myFeedIndex == -1 || nextUserIndex >= state.storyFeed.size) {

                                    selectedStoryIndex.value = null
                                    onStoryScreenClose()
                                } else {
                                    val nextUser = state.storyFeed[nextUserIndex]
                                    val nextUserId = nextUser.userId.toLong()
                                    // This sets the flag before the load event. selectedStoryIndex
                                    // is not changed on this path.
                                    isTransitioning.value = true
                                    onEvent(ForYouEvent.LoadUserStories(nextUserId))
                                    onEvent(
                                        ForYouEvent.SetStoryChatReceiver(
                                            nextUserId,
                                            nextUser.name ?: "",
                                            nextUser.avatarUrl ?: ""
                                        )
                                    )
                                }
                            } else {
                                // This is the normal step within the same author. Recomposition
                                // then picks the new story and restarts the viewed effect.
                                selectedStoryIndex.value = nextStoryIndex
                            }
                        },
                        onPrev = {
                            val myIndex = selectedStoryIndex.value ?: 0
                            val nextStoryIndex = myIndex - 1
                            if (nextStoryIndex >= 0) selectedStoryIndex.value = nextStoryIndex
                        },
                        onReportClick = {
                            showReportSheet.value = true
                        },
                        onLike = {
                        },
                        postedAt = storyAgeHours(story.createdAt),
                        entity = matchedGifts,
                        showDialog = showDeleteDialog.value
                    )
                }
            }
        }
    }
}
