// Stand-in for the Stream Video SDK's call UI actions (CallAction and the DeclineCall action).
package io.getstream.video.android.core.call.state

/** An action the call UI asks for. */
interface CallAction

/** Decline (or cancel) the ringing call. */
data object DeclineCall : CallAction
