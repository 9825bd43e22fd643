/*
 * Sends one user's camera and microphone flags for one call to the view model's Firebase
 * repository, along with the current user's avatar, and logs before and after the write.
 */
package com.mivoza.privatecall.a.ui

import com.example.logger.SalsaLogger

class CallSettingsUpdater(
    private val isCameraOn: Boolean,
    private val isMicOn: Boolean,
    private val viewModel: PrivateVideoCallViewModel,
    private val callId: String,
    private val userId: String
) {

    suspend fun run() {
        SalsaLogger.d("firebase", "Line ${Thread.currentThread().stackTrace[1].lineNumber}: Starting coroutine") // Entry point
        SalsaLogger.d("firebase", "Line ${Thread.currentThread().stackTrace[1].lineNumber}: updating call settings in Firebase with isCameraOn=$isCameraOn, isMicOn=$isMicOn") // Log the call
        // This requires state.currentUser to be set, because it is force-unwrapped; a null
        // userSetting or avatar is sent as an empty string.
        viewModel.privateCallFirebaseRepository.updateCallSettings(
            callId,
            userId,
            isCameraOn,
            isMicOn,
            viewModel.state.value.currentUser!!.userSetting?.avatar ?: ""
        )
        SalsaLogger.d("firebase", "Line ${Thread.currentThread().stackTrace[1].lineNumber}: updateCallSettings completed") // After call
    }

}
