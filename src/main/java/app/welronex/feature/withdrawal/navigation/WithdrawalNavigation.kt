package app.welronex.feature.withdrawal.navigation

sealed class WithdrawalNavigation(
    val route: String,
) {
    data object WithdrawalHistoryScreen : WithdrawalNavigation(route = "withdrawal_history")

    data object RequestPayoutScreen : WithdrawalNavigation(
        route = "request_payout",
    ) {
        const val ARG_DIAMOND_COUNT = "diamondCount"
        /**
         * Pattern the destination is registered under; the braces mark the slot that
         * ARG_DIAMOND_COUNT names, and the plain route has no slot.
         */
        const val FULL_ROUTE = "request_payout/{$ARG_DIAMOND_COUNT}"

        /**
         * Fills that slot, so withDiamondCount(250) gives "request_payout/250", which matches
         * FULL_ROUTE.
         */
        fun withDiamondCount(diamondCount: Int): String =
            "$route/$diamondCount"
    }

    data object RedeemDiamonds : WithdrawalNavigation(
        route = "redeem_diamonds",
    )

    data object AddBankAccount : WithdrawalNavigation(
        route = "add_bank_account",
    )

    data object SettlementHistoryScreen : WithdrawalNavigation(
        route = "settlement_history",
    )

    data object PaymentMethods : WithdrawalNavigation(
        route = "payment_methods",
    )

    data object AddUpi : WithdrawalNavigation(
        route = "add_upi",
    )

    data object AddCards : WithdrawalNavigation(
        route = "add_cards",
    )

    data object WithdrawAccounts : WithdrawalNavigation(
        route = "withdraw_accounts",
    )
}
