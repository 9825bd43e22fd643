/*
 * Optional call details; every field defaults to null, so any of them may be absent.
 */
package app.welronex.model.remote.firebase

data class CallMeta(
    val callerName: String? = null,
    val callerAvatar: String? = null,
    val ratePerMin: Int? = null,
    val useReceiverBalance: Boolean? = null
)
