/*
 * Shows the main For You screen content, using the padding passed to invoke(). It turns the
 * screen's shared MutableState flags into callbacks. Opening the camera sets showCamera to true,
 * and navigating to discover sets it back to false. Opening or closing the story viewer switches
 * isStoryViewerOpen on or off. The coin list flag and the grid state are passed through as they
 * are, so the content can read and change them directly.
 */
package app.welronex.feature.foryou.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState

internal class ForYouBody(
    private val onEvent: (ForYouEvent) -> Unit,
    private val state: ForYouState,
    private val showCoinListBottomSheet: MutableState<Boolean>,
    private val listState: LazyGridState,
    private val showCamera: MutableState<Boolean>,
    private val isStoryViewerOpen: MutableState<Boolean>,
    ) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        ForYouScreenContent(
            onEvent = onEvent,
            state = state,
            isShowCoinsList = showCoinListBottomSheet,
            innerPadding = paddingValues,
            gridState = listState,
            onCameraScreenOpen = {
                showCamera.value = true
            },
            navigateToDiscover = {
                showCamera.value = false
            },
            onStoryScreenOpen = {
                isStoryViewerOpen.value = true
            },
            onStoryScreenClose = {
                isStoryViewerOpen.value = false
            }
        )

    }
}
