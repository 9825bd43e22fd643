/*
 * Holds two nullable flags, caller and receiver, both null when unset.
 */
package app.welronex.model.remote.firebase

data class UseReceiverBalance(
    val caller: Boolean? = null,
    val receiver: Boolean? = null
)
