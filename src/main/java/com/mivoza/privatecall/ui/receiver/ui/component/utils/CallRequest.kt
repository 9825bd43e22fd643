package com.mivoza.privatecall.ui.receiver.ui.component.utils

/**
 * Represents the details of a private call request.
 */
data class CallRequest(
    val callerId: String? = null,
    val receiverId: String? = null,
    val status: String? = null,
    val callerStreamId: String? = null,
    val receiverStreamId: String? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val endedBy: String? = null,
    val autoEnded: Boolean? = false,
    val meta: CallerMeta? = null,
    val ratePerMinute: String? = null
)
