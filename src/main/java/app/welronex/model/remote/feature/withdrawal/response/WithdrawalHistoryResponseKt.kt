/*
 * Converts a withdrawal history entry into a WithdrawalRequest. Its timestamps are shown in the
 * device's default zone, its status text becomes a WithdrawalStatus, and null fields get
 * placeholder text.
 */
@file:JvmName("WithdrawalHistoryResponseKt")

package app.welronex.model.remote.feature.withdrawal.response

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

fun WithdrawalHistoryItem.toUiModel(): WithdrawalRequest {
    val iso = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    val fmt = DateTimeFormatter.ofPattern("dd-MM-yyyy, hh:mm a", Locale.ENGLISH)
    val zone = ZoneId.systemDefault()

    // A timestamp that fails to parse is shown as the raw text instead of failing the mapping.
    val formattedCreated = try {
        OffsetDateTime.parse(createdAt, iso).atZoneSameInstant(zone).format(fmt)
    } catch (e: Exception) {
        createdAt
    }
    val formattedUpdated = try {
        OffsetDateTime.parse(updatedAt, iso).atZoneSameInstant(zone).format(fmt)
    } catch (e: Exception) {
        updatedAt
    }

    return WithdrawalRequest(
        id.toString(),
        "Withdrawal request #$id",
        formattedCreated,
        diamondWithdrawal,
        (diamondWithdrawal * 0.2f).toInt(),
        when (status.lowercase()) {
            "completed" -> WithdrawalStatus.APPROVED
            "declined" -> WithdrawalStatus.REJECTED
            else -> WithdrawalStatus.PENDING
        },
        referenceId ?: "--",
        formattedCreated,
        formattedUpdated,
        reason ?: "No reason provided"
    )
}
