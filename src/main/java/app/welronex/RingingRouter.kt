/*
 * Watches the Stream Video client for ringing calls and opens the call screen when a call rings in
 * or out. start creates one main-thread scope that follows ringingCall and then that call's
 * ringingState, drops repeated states, and calls maybeLaunch for incoming or outgoing calls that
 * are not yet accepted. maybeLaunch uses launchedForCallCid to launch at most once per cid, and
 * the ending states clear it. Depending on the screen on top, maybeLaunch either sends a
 * package-local broadcast, retries once after 500 ms, or starts the call activity. The call
 * activity starts from the MainActivity set by attachActivity and detachActivity, or from the
 * application context. StreamVideo must exist before start is called.
 */
package app.welronex

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity
import io.getstream.video.android.core.RingingState
import io.getstream.video.android.core.StreamVideo
import io.getstream.video.android.core.model.RejectReason
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*

object RingingRouter {
    // Holds the cid of the last call that got a launch or a broadcast, which maybeLaunch compares
    // against. It is cleared on Idle, RejectedByAll, TimeoutNoAnswer and on an outgoing call
    // accepted by the callee, so the same cid can ring again.
    private var launchedForCallCid: String? = null

    fun attachActivity(activity: MainActivity) {
        SalsaLogger.d("CJSkrRai", "RingingRouter attachActivity → $activity")
        // Replaces any earlier activity. The weak reference lets a destroyed activity be collected
        // even if detach never runs.
        currentActivityRef = WeakReference(activity)
    }

    fun detachActivity(activity: MainActivity) {
        // Clears only when the same instance is still attached, so a late detach from an old
        // activity does not drop a newer one.
        if (currentActivityRef?.get() == activity) {
            SalsaLogger.d("CJSkrRai", "RingingRouter detachActivity → $activity")
            currentActivityRef = null
        }
    }

    // A non-null value means the router is running. It is set back to null if the client is
    // missing inside the coroutine, so start can run again.
    private var scope: CoroutineScope? = null
    private var currentActivityRef: WeakReference<MainActivity>? = null

    fun start(app: Application) {
        // A second start while running does nothing.
        if (scope != null) return

        // Ensure StreamVideo is initialized before starting
        SalsaLogger.d("RingingRouter", "🚀 Attempting to start RingingRouter...")
        
        // Check if StreamVideoManager has initialized StreamVideo
        try {
            // This check runs before any scope exists, so an early return leaves start free to be
            // retried later.
            val video = StreamVideo.instanceOrNull()
            if (video == null) {
                SalsaLogger.e("RingingRouter", "❌ StreamVideo not initialized yet, cannot start RingingRouter")
                SalsaLogger.e("RingingRouter", "⚠️ Make sure StreamVideoManager.initialize() is called and completed before RingingRouter.start()")
                return
            }
        } catch (e: Exception) {
            SalsaLogger.e("RingingRouter", "❌ StreamVideo access failed: ${e.message}")
            return
        }

        // SupervisorJob keeps one failed child, such as the delayed launch in maybeLaunch, from
        // cancelling the collector. Main.immediate keeps startActivity and sendBroadcast on the
        // main thread.
        val s = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope = s

        s.launch {
        	SalsaLogger.d("CJSkrRai", "RingingRouter started line 1")

            // ✅ Safe StreamVideo access with null check
            val video = try {
                // The instance is read again because the coroutine body may run after start has
                // returned.
                StreamVideo.instanceOrNull()
            } catch (e: Exception) {
                SalsaLogger.e("RingingRouter", "❌ StreamVideo instance access error: ${e.message}")
                null
            }

            if (video == null) {
                SalsaLogger.e("RingingRouter", "❌ StreamVideo not initialized yet, cannot start RingingRouter")
                scope = null
                return@launch
            }

            SalsaLogger.d("CJSkrRai", "RingingRouter${video.state.ringingCall} line 2")

        	// transformLatest cancels the previous call's ringingState collection when ringingCall
        	// changes. The null emitted for no ringing call is removed by filterNotNull, so only
        	// call-to-state pairs reach collect.
        	video.state.ringingCall
				.transformLatest { call ->
					if (call == null) {
						emit(null)
					} else {
						emitAll(call.state.ringingState.map { call to it })
					}
				}
				.filterNotNull()
				.distinctUntilChanged { old, new ->
					val (oldCall, oldState) = old
					val (newCall, newState) = new
					
					// Returning true marks a pair as a repeat that is dropped. For example, the
					// same cid going from Incoming(acceptedByMe=false) to
					// Incoming(acceptedByMe=false) is dropped. Going to
					// Incoming(acceptedByMe=true) passes because the acceptance changed. Any
					// change of cid passes.
					val sameCall = (oldCall.cid == newCall.cid)
					val sameStateType = (oldState::class.java == newState::class.java)
					val acceptanceChanged = when {
						oldState is RingingState.Outgoing && newState is RingingState.Outgoing ->
							oldState.acceptedByCallee != newState.acceptedByCallee
						oldState is RingingState.Incoming && newState is RingingState.Incoming ->
							oldState.acceptedByMe != newState.acceptedByMe
						else -> false
					}
					
					if (acceptanceChanged) {
						SalsaLogger.d("RingingRouter", "🔄 Acceptance status changed for ${newCall.cid}: $oldState -> $newState")
					}
					
					sameCall && sameStateType && !acceptanceChanged
				}
				.collect { (call, state) ->
				val callerId = call.state.participants.value
					  .firstOrNull { !it.isLocal }
					  ?.userId?.value
                   
				// Only a Map under the "caller" custom key is used; anything else gives null.
				val callerData = call.state.custom.value["caller"] as? Map<*, *>

				when (state) {

					RingingState.Idle -> {
						SalsaLogger.d("RingingRouter", """
							ℹ️ STATE = Idle
							cid=${call.cid}
							callId=${call.id}
						""".trimIndent())
						// Clearing the mark lets a later ring for this cid launch the screen
						// again.
						launchedForCallCid = null
					}

					is RingingState.Incoming -> {
						SalsaLogger.d("RingingRouter", """
							📞 STATE = Incoming
							cid=${call.cid}
							callId=${call.id}
							acceptedByMe=${state.acceptedByMe}
						""".trimIndent())

						// Once the call is accepted by this user, no screen is launched.
						if (!state.acceptedByMe) {
							SalsaLogger.d("RingingRouter", "🚨 Incoming call not accepted yet → launching incoming UI")
							maybeLaunch(app, call.cid, call.id, call.type, "incoming", callerData)
						} else {
							SalsaLogger.d("RingingRouter", "✅ Incoming call already accepted by me → skip launch")
						}
					}

					is RingingState.Outgoing -> {
						SalsaLogger.d("RingingRouter", """
							📤 STATE = Outgoing
							cid=${call.cid}
							callId=${call.id}
							acceptedByCallee=${state.acceptedByCallee}
						""".trimIndent())

						if (!state.acceptedByCallee) {
							SalsaLogger.d("RingingRouter", "📞 Outgoing call not accepted by callee → launching outgoing UI")
							maybeLaunch(app, call.cid, call.id, call.type, "outgoing", callerData)
						} else {
							SalsaLogger.d("RingingRouter", "✅ Outgoing call accepted by callee → call should transition to Active soon")
							// Reset launched flag so we can launch again if needed
							launchedForCallCid = null
						}
					}

					// Active only logs and keeps the launch mark, so an Incoming or Outgoing state
					// for this cid is skipped until a reset.
					RingingState.Active -> {
						SalsaLogger.d("RingingRouter", """
							🟢 STATE = Active (Call Connected)
							cid=${call.cid}
							callId=${call.id}
						""".trimIndent())
					}

					// This and TimeoutNoAnswer both clear the mark, since ringing ended without a
					// connected call.
					RingingState.RejectedByAll -> {
						SalsaLogger.w("RingingRouter", """
							❌ STATE = RejectedByAll
							cid=${call.cid}
							callId=${call.id}
						""".trimIndent())
						launchedForCallCid = null
					}

					RingingState.TimeoutNoAnswer -> {
						SalsaLogger.w("RingingRouter", """
							⏰ STATE = TimeoutNoAnswer
							cid=${call.cid}
							callId=${call.id}
						""".trimIndent())
						launchedForCallCid = null
					}
				}
			}

		}
	}

    private fun maybeLaunch(
        app: Application,
        cid: String?,
        callId: String?,
        type: String?,
        mode: String?,
        caller: Map<*, *>?
    ) {
        // ── Guard 1: Prevent duplicate launches for same callCid ──
        if (launchedForCallCid == cid) {
            SalsaLogger.d("CJSkrRai", "⚠️ maybeLaunch SKIPPED — already launched for cid=$cid")
            return
        }
        // The cid is marked before the other checks, so the broadcast path and the delayed path
        // also count as launched for it.
        launchedForCallCid = cid

        // ── Guard 2: If LiveStreamBroadcastActivity is active → notify its receiver only ──
        if (isLiveStreamBroadcastActivityRunning(app)) {
            SalsaLogger.d("CJSkrRai", "LiveStreamBroadcastActivity is active — notifying about incoming call line 4")
            val callerName = caller?.get("name")
            val callerAvatar = caller?.get("avatar")
            // setPackage keeps the broadcast inside this app. The name and avatar are sent through
            // toString, so a missing value arrives as the text "null".
            app.sendBroadcast(Intent("app.welronex.INCOMING_CALL").apply {
                putExtra("cid", cid)
                putExtra("id", callId)
                putExtra("type", type)
                putExtra("mode", mode)
                putExtra("callerAvatar", callerAvatar.toString())
                putExtra("callerName", callerName.toString())
                setPackage(app.packageName)
            })
            return
        }

        // ── Guard 2b: If PrivateVideoCallActivity is still running, wait for it to clean up ──
        if (isPrivateVideoCallActivityRunning(app)) {
            SalsaLogger.d("CJSkrRai", "⚠️ PrivateVideoCallActivity detected — waiting for it to finish for cid=$cid")
            // There is one re-check after 500 ms and no further retry. If scope is null, nothing
            // is scheduled.
            scope?.launch {
                kotlinx.coroutines.delay(500) // Give the old Activity 500ms to finish
                if (!isPrivateVideoCallActivityRunning(app)) {
                    SalsaLogger.d("CJSkrRai", "✅ Old Activity finished — proceeding with launch for cid=$cid")
                    launchCallActivity(app, cid, callId, type, mode, caller)
                } else {
                    SalsaLogger.d("CJSkrRai", "⚠️ PrivateVideoCallActivity still running after 500ms — skipping for cid=$cid")
                }
            }
            return
        }

        // ── Launch the call Activity ──────────────────────────────────────────
        launchCallActivity(app, cid, callId, type, mode, caller)
    }

    private fun launchCallActivity(
        app: Application,
        cid: String?,
        callId: String?,
        type: String?,
        mode: String?,
        caller: Map<*, *>?
    ) {
        val live = currentActivityRef?.get()
        // An activity that is gone, finishing or destroyed cannot start another one, so the
        // application context is used instead.
        val base: ContextWrapper = if (live == null || live.isFinishing || live.isDestroyed) {
            SalsaLogger.d("CJSkrRai", "⚠️ MainActivity unavailable (finishing/destroyed/null), using app context with NEW_TASK")
            app
        } else {
            live
        }
        SalsaLogger.d("CJSkrRai", "🚀 Launching PrivateVideoCallActivity for call $callId in $mode mode (context=${base::class.simpleName})")

        // Only the cid, id, type and mode travel in the intent; the caller map is not passed.
        val intent = Intent(base, PrivateVideoCallActivity::class.java)
            .putExtra("cid", cid)
            .putExtra("id", callId)
            .putExtra("type", type)
            .putExtra("mode", mode)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (base == app) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        base.startActivity(intent)
    }

    private fun isLiveStreamBroadcastActivityRunning(context: Context): Boolean {
        // Only the top activity of the first app task is checked, by a class-name substring match.
        // No tasks or no top activity gives false.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val topActivity = activityManager.appTasks.firstOrNull()?.taskInfo?.topActivity
        return topActivity?.className?.contains("LiveStreamBroadcastActivity") == true
    }

    /** Returns true if PrivateVideoCallActivity is currently running. */
    private fun isPrivateVideoCallActivityRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val topActivity = activityManager.appTasks.firstOrNull()?.taskInfo?.topActivity
        // Uses the same first-task, top-activity substring test as the live-stream check.
        return topActivity?.className?.contains("PrivateVideoCallActivity") == true
    }

    private suspend fun rejectCall(type: String, id: String, reason: RejectReason) {
        // ✅ Safe StreamVideo access with null check using instanceOrNull()
        val video = StreamVideo.instanceOrNull()
        if (video == null) {
            SalsaLogger.e("RingingRouter", "❌ StreamVideo not initialized, cannot reject call")
            return
        }
        // Builds a call handle for the given type and id and rejects it with the reason. Nothing
        // happens when no client instance exists.
        val call = video.call(type, id)
        call.reject(reason)
    }
}
