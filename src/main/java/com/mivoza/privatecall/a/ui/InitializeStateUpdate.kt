/*
 * Builds a state reducer that the view model commits to fill the call identifiers, mode, stream
 * call type and launch origin into the current PrivateVideoCallState, leaving other fields as
 * copied.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallState

class InitializeStateUpdate(
    val callId : String, private val streamCallId: String, private val mode : String, private val streamCallType: String, private val isFromLiveStreamActivity: Boolean
): Function1<PrivateVideoCallState, PrivateVideoCallState>{
    override fun invoke(old: PrivateVideoCallState): PrivateVideoCallState {
        // id takes callId, while both callId and streamCallId take the streamCallId argument.
        return old.copy(
            id = callId,
            callId = streamCallId,
            mode = mode,
            streamCallId = streamCallId,
            streamCallType = streamCallType,
            // Store if call was initiated from LiveStreamActivity
            isFromLiveStreamActivity = isFromLiveStreamActivity
        )
    }
}
