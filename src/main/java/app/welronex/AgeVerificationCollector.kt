/*
 * Turns each profile fetch result into UI and storage effects. On success it sets the
 * force-age-verification flag from the user's meta, merges the free-call counters held in `user`
 * into the fetched user, and saves the result through the activity's protoBuff. Then, only if
 * presence is initialized on the activity, it pushes presence details through
 * setUpPresenceForUserUseCase. Errors log and hide the dialog; loading emissions change nothing.
 */
package app.welronex

import androidx.compose.runtime.MutableState
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity
import com.example.logger.SalsaLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects age verification state and updates the UI's force age dialog.
 */
class AgeVerificationCollector(
    private val showForceAgeVerificationUi: MutableState<Boolean>,
    private val user: Ref.ObjectRef<UserEntity?>,
    private val activity: MainActivity
) : FlowCollector<Resource<UserEntity>> {

    override suspend fun emit(value: Resource<UserEntity>) {
        when (value) {
            is Resource.Success -> {
                // A null data or a null flag counts as unverified, so the force screen is shown in
                // both cases.
                val isVerified = value.data?.userMeta?.isAgeVerified == true
                SalsaLogger.d("AgeCheck", "isAgeVerified = $isVerified")

                // Show force screen only if not verified
                showForceAgeVerificationUi.value = !isVerified

                // Save to prefs if user exists
                value.data?.let { fetchedUser ->
                    val updatedUser = fetchedUser.copy(
                        freeCallCount = user.element?.freeCallCount ?: fetchedUser.freeCallCount,
                        freeCallReceiversIds = user.element?.freeCallReceiversIds
                            ?: fetchedUser.freeCallReceiversIds,
                        creatorFreeCallCounts = user.element?.creatorFreeCallCounts
                            ?: fetchedUser.creatorFreeCallCounts
                    )
                    // The save happens before the presence check, so the merged user is stored
                    // even when presence is not set up. Any non-null counter from user.element
                    // replaces the fetched one.
                    activity.protoBuff.saveUserState(updatedUser)


                    // Because let is inline, this return exits emit itself, so the presence update
                    // and its log are skipped.
                    if (!activity.isPresenceInitialized) return


                    // An empty name falls back to username; for example, name "" with username
                    // "sam" gives "sam".
                    val displayName =
                        fetchedUser.name.takeIf { it.isNotEmpty() } ?: fetchedUser.username


                    // Receiver availability is true only when useReceiverBalance is exactly true,
                    // so null counts as false. The language is "Hindi" only for a country of
                    // "India" in any case, such as "india", and "English" otherwise. A null
                    // ratePerMin is sent as 0.
                    activity.setUpPresenceForUserUseCase(
                        userId = fetchedUser.id.toString(),
                        displayName = displayName,
                        isReceiverAvailable = (fetchedUser.useReceiverBalance == true),
                        userBalance = activity.currentWalletBalance,
                        avatarUrl = fetchedUser.userSetting.avatar,
                        language = if(fetchedUser.userMeta.country.equals("India", ignoreCase = true))"Hindi" else "English",
                        location = fetchedUser.userMeta.country,
                        ratePerMin = fetchedUser.ratePerMin ?: 0,
                    )

                    SalsaLogger.d("Presence",  "📡 Updated presence fetchedUser.ratePerMin ?: 0: ${fetchedUser.ratePerMin}")
                }
            }
            is Resource.Error -> {
                SalsaLogger.e("AgeCheck", "Failed to fetch profile: ${value.message}")
                // Keep the dialog hidden on error
                showForceAgeVerificationUi.value = false
            }
            is Resource.Loading -> {
            }
        }
    }
}
