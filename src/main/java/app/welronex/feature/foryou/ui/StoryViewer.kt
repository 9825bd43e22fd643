package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryItemDto
import java.time.Duration
import java.time.Instant

/**
 * One user's stories inside the screen's AnimatedContent. The index, pending delete id, report
 * sheet, delete dialog and switching flag belong to the screen; the viewer only writes them.
 */
@Composable
fun AnimatedContentScope.StoryViewer(
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
    currentViewIndex: MutableState<Int?>,
    userStories: List<StoryItemDto>,
    storyIdToDelete: MutableState<String>,
    onStoryScreenClose: () -> Unit,
    showReportSheet: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
    isSwitching: MutableState<Boolean>,
) {
    // The story a gift was sent from, kept while this viewer stays composed.
    val unlockedStoryIndex = remember { mutableStateOf<Int?>(null) }
    StoryPagerContent(
        state = state,
        onEvent = onEvent,
        selectedStoryIndex = currentViewIndex,
        toDeleteId = storyIdToDelete,
        onStoryScreenClose = onStoryScreenClose,
        showReportSheet = showReportSheet,
        showDeleteDialog = showDeleteDialog,
        unlockedStoryIndex = unlockedStoryIndex,
        isTransitioning = isSwitching,
    )(this, userStories)
}

/**
 * Whole hours since an ISO-8601 [createdAt]; 0 when it is missing or unreadable.
 */
internal fun storyAgeHours(createdAt: String?): Int =
    createdAt?.let { runCatching { Duration.between(Instant.parse(it), Instant.now()).toHours().toInt() }.getOrNull() }
        ?.coerceAtLeast(0) ?: 0
