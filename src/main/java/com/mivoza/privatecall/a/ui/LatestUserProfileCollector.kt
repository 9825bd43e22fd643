/*
 * Turns each profile load result into state and UI events: success stores the user, reports
 * success, then checks the balance for a low-balance message; error clears currentUser and shows
 * the message.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity
import kotlinx.coroutines.flow.FlowCollector

class LatestUserProfileCollector(private val model : PrivateVideoCallViewModel) : FlowCollector<Resource<UserEntity>> {

    override suspend fun emit(value: Resource<UserEntity>) {
        when (value) {
            is Resource.Loading -> {
            }

            is Resource.Success<*> -> {
                // The cast is needed because the branch matches Success with a star type.
                val user = (value as Resource.Success).data
                model.commit(PrivateVideoCallViewModelLatestProfileUpdate(
                    user
                ))
                model.sendEvent(UiEvent.Success)

                // Runs after the commit so it reads the updated state; the non-null assertion
                // throws if currentUser is still null.
                model.getUserBalanceForShowingLowBalanceMsg(model.state.value.currentUser!!)

            }

            is Resource.Error -> {
                model.commit(LatestUserProfileErrorUpdate)
                model.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
