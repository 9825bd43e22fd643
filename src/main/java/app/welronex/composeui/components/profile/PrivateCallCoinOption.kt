/*
 * Holds a coin amount whose displayed value defaults to its base amount.
 */
package app.welronex.composeui.components.profile

data class PrivateCallCoinOption(
    val baseAmount: Int,
    val displayAmount: Int = baseAmount
)
