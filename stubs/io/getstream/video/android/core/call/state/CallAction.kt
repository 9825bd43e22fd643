// Stand-in for the Stream Video SDK's call UI actions (CallAction, AcceptCall and DeclineCall).
package io.getstream.video.android.core.call.state

/** An action the call UI asks for. */
interface CallAction

/** Decline (or cancel) the ringing call. */
data object DeclineCall : CallAction

/** Accept the ringing call. */
data object AcceptCall : CallAction
