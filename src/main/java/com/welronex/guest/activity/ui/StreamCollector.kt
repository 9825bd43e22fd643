/*
 * Applies each non-null stream snapshot to the view model. Viewer count, stream data and camera
 * and mic flags go into state, and then the viewer-count and chat listeners start. A null snapshot
 * is ignored.
 */
package com.welronex.guest.activity.ui

import app.welronex.model.remote.firebase.FirebaseStreamData

import kotlinx.coroutines.flow.FlowCollector

internal class StreamCollector(
    private val model: GuestLiveStreamViewModel,
    private val streamId: String
): FlowCollector<FirebaseStreamData?> {
    override suspend fun emit(value: FirebaseStreamData?) {
        value?.let {
            model.commit {
                copy(
                    viewersCount = it.viewerCount,
                    firebaseStreamData = it,
                    isCameraOn = it.cameraOn,
                    isMicOn = it.micOn
                )
            }
            model.startListeningToViewerCount(streamId)
            val groupId = it.groupId
            // With a group id, chat listens on the group and its participants are tracked.
            // Otherwise chat uses the stream id.
            if (!groupId.isNullOrEmpty()) {
                model.startListeningToStreamGroup(it.streamId, groupId)
                model.startListeningToStreamChat(groupId)
            } else {
                model.startListeningToStreamChat(it.streamId)
            }
        }
    }
}
