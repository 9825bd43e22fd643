/*
 * Reloads the profile of the user currently held in state. It reads currentUser's id, asks
 * getUserProfileByUserIdUseCase for that user's flow and collects it with
 * LatestUserProfileCollector until the flow completes.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class PrivateVideoCallViewModelLatestProfileInlined(
    private val baseViewModel: BaseViewModel<PrivateVideoCallState, PrivateVideoCallEvent>,
    private val viewModel: PrivateVideoCallViewModel
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is loaded while no user is known.
        val id: Long? = (baseViewModel.state.value as PrivateVideoCallState).currentUser?.id
        id?.let {
            // The id is read once before collecting, so a change of currentUser during collection
            // does not change which profile is loaded.
            val flow: Flow<Resource<UserEntity>> = viewModel.getUserProfileByUserIdUseCase(id)
            flow.collect(LatestUserProfileCollector(viewModel))
        }
    }
}
