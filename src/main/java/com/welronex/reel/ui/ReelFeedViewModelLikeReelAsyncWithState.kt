/*
 * Likes a reel optimistically by updating state before the use case call, then reconciling on
 * success or rolling back on error, while likingMediaId blocks a second like of the same reel in
 * flight.
 */
package com.welronex.reel.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource

private suspend fun ReelFeedViewModel.likeReelAsyncWithState(mediaId: String) {
    val current = state.value
    // ignore if currently liking this reel or already liked
    if (current.likingMediaId == mediaId || current.likedMap[mediaId] == true) return

    // optimistic UI update
    commit {
        // A reel with no known count goes from 0 to 1 here.
        copy(
            likingMediaId = mediaId,
            likedMap = likedMap + (mediaId to true),
            likeCountMap = likeCountMap + (mediaId to ((likeCountMap[mediaId] ?: 0) + 1))
        )
    }

    when (val result = getLikeReelUseCase(mediaId)) {
        is Resource.Success -> {
            // The id is saved only once the server confirms the like.
            protoBuff.saveLikedReel(mediaId)
            // reconcile with server-provided count
            commit {
                copy(
                    likingMediaId = null,
                    likeCountMap = likeCountMap + (mediaId to result.data.likesCount)
                )
            }
        }

        is Resource.Error -> {
            // revert optimistic update
            commit {
                // The rollback subtracts one from the current count and treats a missing entry as
                // 1, so it lands at 0; a count of 5 bumped to 6 returns to 5.
                copy(
                    likingMediaId = null,
                    likedMap = likedMap - mediaId,
                    likeCountMap = likeCountMap + (mediaId to ((likeCountMap[mediaId] ?: 1) - 1))
                )
            }
            sendEvent(UiEvent.ShowSnackBar(result.message ?: "Failed to like reel"))
        }

        else -> {}
    }
}
