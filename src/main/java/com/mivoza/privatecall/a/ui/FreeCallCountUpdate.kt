/*
 * Records a free call against the stored user profile once a call with another user happens. It
 * waits for the first stored user whose id is not 0. It then takes the coin balance from the call
 * state and chooses one of three paths. Creators get a per-receiver count, capped at 2, plus a
 * total count. Other users with at most 30 coins get a total count tied to a list of receivers.
 * Everyone else is left unchanged. Within the creator path, each step copies protoUser, so each
 * later step builds on the earlier changes.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.model.local.wallet.WalletEntity
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import kotlinx.coroutines.flow.first

/**
 * Returns nothing; its only effect is a call to protoBuff.saveUserState, which the paid branch
 * never reaches. otherUserId is the key into both creatorFreeCallCounts and freeCallReceiversIds.
 * The function suspends until getUserState emits a user with a non-zero id.
 */
suspend fun updateFreeCallCountIfEligible(
    viewModel: PrivateVideoCallViewModel,
    currentState: PrivateVideoCallState,
    otherUserId: Long
) {

    SalsaLogger.d("AlexMoreno-FreeCallCount", "[1684] Coroutine started")

    // Load the current user proto state and filter out default/empty users
    var protoUser = viewModel.protoBuff.getUserState()
        .first { it.id != 0L } // skip default/empty user

    SalsaLogger.d("AlexMoreno-FreeCallCount", "[1688] Loaded proto user: id=${protoUser.id}")

    // Extract current wallet balance safely
    val walletBalance =
        (currentState.walletInfo.second as? WalletEntity)?.coinBalance ?: 0

    SalsaLogger.d("AlexMoreno-FreeCallCount", "[1692] Wallet balance=$walletBalance")

    // Determine whether the user is a creator (by multiple sources)
    val isCreator = currentState.currentUser?.useReceiverBalance == true ||
            protoUser.useReceiverBalance == true ||
            protoUser.roles.any { it.contains("CREATOR", ignoreCase = true) }

    SalsaLogger.d(
        "AlexMoreno-FreeCallCount",
        "[1701] Creator check: state.useReceiverBalance=${currentState.currentUser?.useReceiverBalance}, " +
                "proto.useReceiverBalance=${protoUser.useReceiverBalance}, roles=${protoUser.roles}, isCreator=$isCreator"
    )

    // The creator check comes before the balance check. A creator with a low balance therefore
    // never takes the regular path, and their freeCallReceiversIds is not touched here.
    if (isCreator) {

            SalsaLogger.d("AlexMoreno-FreeCallCount", "[1709] Branch: CREATOR flow")

            // -----------------------------
            // Creator ONLY: Increment per-user creator free call count (max 2)
            // -----------------------------
            // Get existing count for this receiver (default 0)
            var existingCount = protoUser.creatorFreeCallCounts[otherUserId] ?: 0

            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1713] Current creatorFreeCallCounts[$otherUserId]=$existingCount"
            )

            // Increment only if creator hasn't reached 2 free calls for this user
            if (existingCount < 2) {
                // Example: creatorFreeCallCounts {7=1} with otherUserId 7 becomes {7=2}. A later
                // call finds 2 and leaves the map unchanged.
                val updatedCounts =
                    protoUser.creatorFreeCallCounts.toMutableMap()
                existingCount += 1
                updatedCounts[otherUserId] = existingCount

                // Assigning back to protoUser carries the updated map into the total-count copy
                // below, so neither change is lost.
                protoUser =
                    protoUser.copy(creatorFreeCallCounts = updatedCounts)

                SalsaLogger.d(
                    "AlexMoreno-FreeCallCount",
                    "[1720] Incremented creatorFreeCallCounts to $existingCount"
                )
            } else {
                SalsaLogger.d(
                    "AlexMoreno-FreeCallCount",
                    "[1722] Creator per-user limit reached for $otherUserId"
                )
            }

            // -----------------------------
            // Creator ONLY: Increment TOTAL free call count (no limit check)
            // -----------------------------
            val totalCount = (protoUser.freeCallCount ?: 0) + 1

            // The total goes up on every creator call, even when the per-receiver cap was already
            // reached. A null total becomes 1.
            protoUser = protoUser.copy(
                freeCallCount = totalCount
            )

            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1728] Incremented total freeCallCount to $totalCount"
            )

            // -----------------------------
            // Creator: persist to proto only
            // -----------------------------
            val updatedUser =
                protoUser.copy(
                    useReceiverBalance = true
                )

            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1732] Persisting useReceiverBalance=true"
            )

            // Save updated creator user state
            viewModel.protoBuff.saveUserState(updatedUser)

            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1735] Creator user state saved successfully"
            )

        } else if (walletBalance <= 30) {
            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1739] Branch: REGULAR user free call flow"
            )

            // Regular user only: free call limit tracking
            var freeCallCount = protoUser.freeCallCount ?: 0

            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1743] Current freeCallCount=$freeCallCount"
            )

            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1744] Existing freeCallReceiversIds=${protoUser.freeCallReceiversIds}"
            )

            // Both conditions must hold: fewer than 3 free calls so far, and a receiver not
            // already listed. Example: count 2 with receivers [5] and otherUserId 9 saves count 3
            // with receivers [5, 9].
            if (freeCallCount < 3 && otherUserId !in protoUser.freeCallReceiversIds) {

                val updatedReceivers =
                    protoUser.freeCallReceiversIds.toMutableList().apply {
                        add(otherUserId)
                    }

                var updatedUser=
                    protoUser.copy(
                        freeCallCount = freeCallCount + 1,
                        freeCallReceiversIds = updatedReceivers
                    )
                // Save updated user state
                viewModel.protoBuff.saveUserState(updatedUser)

                // This local increment only feeds the log below. The saved value was already set
                // to freeCallCount + 1 above.
                freeCallCount += 1

                SalsaLogger.d(
                    "AlexMoreno-FreeCallCount",
                    "[1758] Incremented freeCallCount to $freeCallCount and added receiverId=$otherUserId"
                )

            } else {
                // Whatever the earlier count, it is saved as 4. otherUserId is appended whether or
                // not it is already in the list.
                var updatedUser =
                    protoUser.copy(
                        freeCallCount = 4,
                        freeCallReceiversIds = protoUser.freeCallReceiversIds.toMutableList().apply {
                            add(otherUserId)
                        }
                    )
                viewModel.protoBuff.saveUserState(updatedUser)

            }

        } else {
            // With a balance over 30, nothing is saved and the stored user is left unchanged.
            SalsaLogger.d(
                "AlexMoreno-FreeCallCount",
                "[1767] Branch: PAID call, walletBalance > 30, skipping free call logic"
            )

        }


}
