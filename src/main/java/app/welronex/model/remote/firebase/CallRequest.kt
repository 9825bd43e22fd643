/*
 * Describes one call between caller and receiver: their ids, stream ids, status, timestamps,
 * tokens and rates.
 */
package app.welronex.model.remote.firebase

/**
 * Every property has a default, so the class can be built with no arguments; mode is the only
 * string that defaults to empty rather than null.
 */
data class CallRequest(
    val callerId: String? = null,
    val receiverId: String? = null,
    val status: String? = null,
    val callerStreamId: String? = null,
    val receiverStreamId: String? = null,
    val chatId: String? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val endedBy: String? = null,
    val autoEnded: Boolean = false,
    val jwtPublisher: String? = null,
    val jwtSubscriber: String? = null,
    val meta: CallMeta? = null,
    val ratePerMinute: CallRates? = null,
    val useReceiverBalance: UseReceiverBalance? = null,
    val mode: String? = "",
)
