/*
 * Stores each non-null stream snapshot in view model state and then starts the chat listener for
 * that stream's id. A null snapshot is only logged, and earlier state is left untouched.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.model.remote.firebase.FirebaseStreamData
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

class StreamCollector(
    private val viewModel: PrivateVideoCallViewModel,
) : FlowCollector<FirebaseStreamData?> {

    override suspend fun emit(streamData: FirebaseStreamData?) {


        SalsaLogger.d("SKR", "startListeningToStream: $streamData")

        if (streamData == null) return

        viewModel.commit { current ->
            current.copy(firebaseStreamData = streamData)
        }
        // This runs after the commit, so state already holds this stream when its chat listener
        // starts.
        viewModel.startListeningToStreamChat(streamData.streamId)
    }
}
