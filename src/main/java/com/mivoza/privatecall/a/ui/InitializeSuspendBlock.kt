/*
 * Starts a private call screen in a fixed order: close any running live stream, commit the call
 * identifiers, start the Firebase listeners for the stream call, mark the user busy on this call,
 * then optionally auto-accept. Only the view model's own methods are called; the class keeps no
 * state beyond its constructor arguments.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.utils.FinishActivityManager
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallState

class InitializeSuspendBlock(
    private val baseModel: BaseViewModel<*, *>,
    private val autoAccept: Boolean,
    private val mode: String,
    private val streamCallId: String,
    private val model: PrivateVideoCallViewModel,
    private val callId: String,
    private val streamCallType: String,
    private val isFromLiveStreamActivity: Boolean,
) {

    fun run() {

        // Snapshot taken before the commit below, so get holds the state as it was before
        // initialization and is the one used for the auto-accept user id.
        val async = baseModel.state.value
        val get = async as PrivateVideoCallState

        SalsaLogger.d("PrivateCallDebug", "init PrivateVideoCallViewModel autoAccept=$autoAccept mode=$mode id=$streamCallId")

        // Finish LiveStreamActivity if it's running before starting call
        if (FinishActivityManager.isLiveStreamActivityAlive()) {
            FinishActivityManager.finishLiveStream("Incoming Private Call")
        }

        // Must run before reading currentUser again below, so the busy marking sees the committed
        // state.
        model.commit(
            InitializeStateUpdate(
                callId, streamCallId, mode, streamCallType, isFromLiveStreamActivity
            )
        )
        model.initFirebaseListeners(streamCallId   )

        // Read from model.state after the commit, unlike get above.
        val local = (model.state.value as PrivateVideoCallState).currentUser?.id.toString()
        model.markCallerBusyWithCallId(local, callId)

        // Auto-accept needs both the flag and mode exactly "incoming"; an "outgoing" mode or
        // autoAccept false skips it.
        if (autoAccept && mode == "incoming") {
            SalsaLogger.d("PrivateCallDebug", "\u26a1 Auto-accepting call $callId")
            // A missing currentUser or id maps to 0, so, for example, a null user logs the error
            // below and sends no accept request.
            val id = get.currentUser?.id ?: 0L
            if (id != 0L) {
                model.acceptPrivateCall(
                    AcceptCallRequest(
                        userId = id.toString(),
                        callId = callId
                    )
                )
            } else {
                SalsaLogger.e("PrivateCallDebug", "\u274c Cannot auto-accept, currentUser ID is 0 or null")
            }
        }

    }
}
