package com.mivoza.privatecall.ui.receiver.incomingcall.state

/**
 * Sealed, so a `when` over events must handle all three. The two end events carry only the call
 * ID, while acceptance carries both stream IDs.
 */
sealed class IncomingCallEvent {
    /**
     * Принятие приватного звонка.
     *
     * @property callerStreamId ID трансляции вызывающей стороны.
     * @property receiverStreamId ID трансляции принимающей стороны.
     */
    data class CallAccepted(
        val callerStreamId: String,
        val receiverStreamId: String,
    ) : IncomingCallEvent()

    /**
     * Завершение приватного звонка вызывающей стороной.
     *
     * @property callId ID приватного звонка.
     */
    data class CallEndedByCaller(
        val callId: String,
    ) : IncomingCallEvent()

    /**
     * Завершение приватного звонка принимающей стороной.
     *
     * @property callId ID приватного звонка.
     */
    data class CallEndedByReceiver(
        val callId: String,
    ) : IncomingCallEvent()
}
