/*
 * Replaces photosList in state with the given paged flow; the flow is stored and not collected, so
 * pages load only once the UI collects it.
 */
package app.welronex.feature.foryou.ui

import androidx.paging.PagingData

import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.feature.profile.MediaEntity

import kotlinx.coroutines.flow.Flow

class UserPhotosReducer(private val photosList: Flow<PagingData<MediaEntity>>) : (ForYouState) -> ForYouState { override fun invoke(state: ForYouState): ForYouState {
        return state.copy(photosList = photosList)
    } }
