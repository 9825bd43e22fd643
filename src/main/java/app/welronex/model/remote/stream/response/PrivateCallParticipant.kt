/*
 * Pairs a stream id with an active flag that defaults to true.
 */
package app.welronex.model.remote.stream.response

data class PrivateCallParticipant(val streamId: String, val active: Boolean = true)
