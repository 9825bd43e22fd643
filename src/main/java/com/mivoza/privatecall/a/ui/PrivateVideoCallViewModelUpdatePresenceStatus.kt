/*
 * Builds a presence snapshot of the current user and publishes it through the view model's
 * presence use case, suspending until that flow finishes.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.firebase.PresenceUser

class PrivateVideoCallViewModelUpdatePresenceStatus(currentUser: UserEntity, balance: String, isOnline: Boolean, viewModel: PrivateVideoCallViewModel) {


    private val currentUser = currentUser
    private val balance = balance
    private val isOnline = isOnline
    private val viewModel = viewModel


    suspend operator fun invoke() {
        // A country matching India in any letter case selects Hindi, and anything else, including
        // a null country, selects English; a null rate becomes 0 and a null receiver-balance flag
        // becomes false.
        val presenceUser = PresenceUser(
            id = currentUser.id,
            name = currentUser.name,
            0,
            avatar = currentUser.userSetting?.avatar.orEmpty(),
            currentUser.useReceiverBalance == true,
            balance = balance,
            language = (if (currentUser.userMeta?.country?.equals("India", ignoreCase = true) == true) "Hindi" else "English"),
            country = currentUser.userMeta?.country ?: "",
           ratePerMin = currentUser.ratePerMin ?: 0,
            isOnline = isOnline,
        )
        viewModel.pushPresenceUserUseCase(presenceUser).collect { }
    }
}
