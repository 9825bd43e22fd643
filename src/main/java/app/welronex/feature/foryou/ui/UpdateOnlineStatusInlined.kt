/*
 * Sets the current user online or offline. The For You state and the stored preference are updated
 * first. Then, only for users whose useReceiverBalance is true, it builds a presence record from
 * the user and wallet data, pushes it, and logs each result.
 */
package app.welronex.feature.foryou.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.network.Resource
import app.welronex.model.remote.firebase.PresenceUser
import com.example.logger.SalsaLogger
import kotlinx.coroutines.launch

internal suspend fun ForYouViewModel.updateOnlineStatusInlined(
    isOnline: Boolean,
) {
    // With no current user the function stops here and changes nothing, not even the online flag.
    val currentUser = state.value.currentUser ?: return
    val walletEntity = state.value.walletInfo.second
    commit { copy(isCreatorOnline = isOnline) }
    // The preference write runs in its own coroutine, so the presence push below does not wait for
    // it.
    viewModelScope.launch {
        preferencesRepository.setIsCreatorOnline(isOnline)
    }

    if (currentUser.useReceiverBalance != true) {
        return
    }

    // Presence is only pushed for users who receive a balance
    val language =
        if (currentUser.userMeta.country.equals("India", ignoreCase = true)) "Hindi" else "English"

    // A missing rate becomes 0. With no wallet loaded, balance is the text "null".
    val presenceUser = PresenceUser(
        id = currentUser.id,
        name = currentUser.name,
        avatar = currentUser.userSetting.avatar ?: "",
        useReceiverBalance = true,
        balance = walletEntity?.coinBalance.toString(),
        country = currentUser.userMeta.country,
        language = language,
        ratePerMin = currentUser.ratePerMin ?: 0,
        isOnline = isOnline
    )

    // Collecting suspends the caller until the push flow completes. Failures are only logged and
    // never shown to the user.
    pushPresenceUserUseCase(presenceUser).collect { resource ->
        when (resource) {
            is Resource.Success -> SalsaLogger.d(
                "ForYouVM",
                "Presence updated: isOnline=$isOnline"
            )

            is Resource.Error -> SalsaLogger.e(
                "ForYouVM",
                "Presence update failed: ${resource.message}"
            )

            Resource.Loading -> {}
        }
    }
}
