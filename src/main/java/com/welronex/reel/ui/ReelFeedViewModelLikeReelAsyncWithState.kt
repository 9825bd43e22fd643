package com.welronex.reel.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource

private suspend fun ReelFeedViewModel.likeReelAsyncWithState(mediaId: String) {
    val current = state.value
    // ignore if currently liking this reel or already liked
    if (current.likingMediaId == mediaId || current.likedMap[mediaId] == true) return

    // optimistic UI update
    commit {
        it.copy(
            likingMediaId = mediaId,
            likedMap = it.likedMap + (mediaId to true),
            likeCountMap = it.likeCountMap + (mediaId to ((it.likeCountMap[mediaId] ?: 0) + 1))
        )
    }

    when (val result = getLikeReelUseCase(mediaId)) {
        is Resource.Success -> {
            // The reel id is stored only after the server confirms the like.
            protoBuff.saveLikedReel(mediaId)
            // reconcile with server-provided count
            commit {
                it.copy(
                    likingMediaId = null,
                    likeCountMap = it.likeCountMap + (mediaId to result.data.likesCount)
                )
            }
        }

        is Resource.Error -> {
            // revert optimistic update
            commit {
                it.copy(
                    likingMediaId = null,
                    likedMap = it.likedMap - mediaId,
                    likeCountMap = it.likeCountMap + (mediaId to ((it.likeCountMap[mediaId] ?: 1) - 1))
                )
            }
            sendEvent(UiEvent.ShowSnackBar(result.message ?: "Failed to like reel"))
        }

        else -> {}
    }
}
