/*
 * Immutable value holder for one user entry. Language and country default to null, and ratePerMin
 * defaults to zero.
 */
package app.welronex.composeui.components

data class UserLiveItem(
    val name: String,
    val spent: Int,
    val avatar: Any,
    val id: Long,
    val balance: String,
    val language: String? = null,
    val country: String? = null,
    val ratePerMin: Int = 0
)
