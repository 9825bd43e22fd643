/*
 * Lists the three states a withdrawal request can be in.
 */
package app.welronex.model.remote.feature.withdrawal.response

enum class WithdrawalStatus {
    APPROVED, REJECTED, PENDING
}
