/*
 * Keeps the participant list in view model state in step with each non-null stream group snapshot.
 * Participants no longer marked active are removed. Newly active ones are added and announced
 * through the event flow. The list is edited in place rather than replaced.
 */
package com.welronex.guest.activity.ui

import app.welronex.model.remote.firebase.FirebaseStreamGroup

import com.example.logger.SalsaLogger
import com.welronex.guest.activity.state.GuestLiveStreamEvent

import kotlinx.coroutines.flow.FlowCollector

internal class StreamGroupCollector(
    private val model: GuestLiveStreamViewModel
): FlowCollector<FirebaseStreamGroup?> {
    override suspend fun emit(value: FirebaseStreamGroup?) {
        value?.let { stream ->
            val activeParticipants = stream.participants.filter { it.active }
            val activeStreamIds = activeParticipants.map { it.streamId }
            // Remove inactive participants
            val inactiveParticipants = model.state.value.participantList.filterNot {
                // Matching is by streamId, so a listed participant missing from the snapshot
                // counts as inactive too.
                it.streamId in activeStreamIds
            }
            if (inactiveParticipants.isNotEmpty()) {
                model.state.value.participantList.removeAll(inactiveParticipants)
                SalsaLogger.d("CJ", "Removed inactive participants: $inactiveParticipants")
            }
            // Add new active participants
            activeParticipants.forEach { participant ->
                if (participant.streamId != model.state.value.firebaseStreamData?.streamId &&
                    model.state.value.participantList.none { it.streamId == participant.streamId }
                ) {
                    // The viewer's own stream and ids already listed are skipped, so each
                    // participant is added and announced once while it stays active.
                    model.state.value.participantList.add(participant)
                    SalsaLogger.d("CJ", "Participant Emitted: $participant")
                    model._eventState.emit(
                        GuestLiveStreamEvent.NewParticipantAdded(participant)
                    )
                }
            }
        }
    }
}
