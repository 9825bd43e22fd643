/*
 * Collects the user's wallet info and, on each success, records the balance and sets up presence
 * with it. For an online user it also pushes a presence record explicitly, and waits for that push
 * flow to finish. It then starts RingingRouter unless the force-update UI is showing, and sets
 * isPresenceInitialized. Errors only show a toast, and loading is ignored.
 */
package app.welronex

import android.widget.Toast

import app.welronex.core.network.Resource
import app.welronex.model.remote.firebase.PresenceUser

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.collectLatest

private suspend fun MainActivity.initWalletPresence(
    userId: Long,
    userCountry: String,
    chatFeeFlow : Int,
    userName: String,
    isOnline: Boolean,
    image: String?
) {
    // collectLatest cancels the handling of the previous result when a new one arrives, so a slow
    // push below can be cut short by a newer wallet emission.
    getWalletInfoUseCase(userId).collectLatest { result ->

        when (result) {

            is Resource.Loading -> {}

            is Resource.Error -> {
                Toast.makeText(
                    this,
                    result.message ?: "Wallet error",
                    Toast.LENGTH_SHORT
                ).show()
            }

            is Resource.Success -> {

                // A missing data payload counts as a zero balance, and that same value is stored
                // in currentWalletBalance and sent as a string.
                val balance = result.data?.coinBalance ?: 0L
                currentWalletBalance = balance.toString()
                // Language depends only on country: "india" in any letter case gives Hindi, and
                // any other value, including empty, gives English.
                val localBackendLanguage =
                    if (userCountry.equals("India", ignoreCase = true)) "Hindi" else "English"

                SalsaLogger.d("rateperMinut", chatFeeFlow.toString())
                // Initialize Firebase presence
                setUpPresenceForUserUseCase(
                    userId = userId.toString(),
                    displayName = userName,
                    isReceiverAvailable = isOnline,
                    userBalance = balance.toString(),
                    avatarUrl = image,
                    language = localBackendLanguage,
                    location = userCountry,
                    ratePerMin = chatFeeFlow
                )

                // Push the presence node explicitly
                if (isOnline) {
                    val freshUser = PresenceUser(
                        userId,
                        userName,
                        0,
                        avatar = image ?: "",
                        useReceiverBalance = isOnline,
                        balance = balance.toString(),
                        language = localBackendLanguage,
                        country = userCountry,
                        isOnline = true,
                        ratePerMin = chatFeeFlow
                    )

                    // If pushPresenceUserUseCase is null, the push is skipped silently; otherwise
                    // collection suspends here, so the router start and the initialized flag wait
                    // until this flow completes.
                    pushPresenceUserUseCase?.invoke(freshUser)?.collect { 
                        when(it) {
                           is Resource.Success -> SalsaLogger.d("MainActivity", "Presence node pushed explicitly")
                           is Resource.Error -> SalsaLogger.e("MainActivity", "Presence push failed ${it.message}")
                           Resource.Loading -> {}
                        }
                    }
                }

                // Start ringing router
                if(!isForceUpdateVisible) {
                    RingingRouter.start(application)
                    SalsaLogger.d("RingingRouter", "Started successfully")
                } else {
                    SalsaLogger.d("RingingRouter", "Skipped start because Force Update UI is visible")
                }
              
                // Mark presence initialized
                isPresenceInitialized = true

                SalsaLogger.d("Presence", "🟢 Presence initialized with balance=$balance")
            }
        }
    }
}
