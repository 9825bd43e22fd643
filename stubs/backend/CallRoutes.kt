// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

class CallRec(val id: String, val callerId: Long, val receiverId: Long, val ratePerMin: Int, val createdAt: String = nowIso()) {
    /** ringing, accepted, declined or ended. */
    var status = "ringing"
    val callerStreamId = "pc_${id}_caller"
    var receiverStreamId: String? = null
    var acceptedAt: String? = null
    var endedAt: String? = null
    /** Coins already charged to the caller for this call. */
    var charged = 0L
    /** Seconds of the call charged so far (the sum of the charges' seconds). */
    var billedSeconds = 0L
    /** user id -> {isMicOn, isCameraOn}. */
    val media = HashMap<Long, J>()
    val active: Boolean get() = status == "ringing" || status == "accepted"
}

/** Private (one-to-one, paid per minute) calls: initiate, accept, decline, end, status, per-minute charging. */
internal fun Router.installCalls(s: BackendState) {
    post("streams/call/initiate/stream-io") { c ->
        val me = c.me()
        val callerId = c.json.long("callerId") ?: me.id
        if (callerId != me.id) fail(403, "You can only call as yourself")
        val receiver = s.userOr404(c.json.reqLong("receiverId"))
        if (receiver.id == me.id) fail(400, "You cannot call yourself")
        if (s.eitherBlocked(me.id, receiver.id)) fail(403, "You cannot call this user")
        if (!receiver.isActive) fail(404, "User not found")
        if (activeCallOf(s, me.id) != null) fail(409, "You are already in a call")
        if (activeCallOf(s, receiver.id) != null) fail(409, "User is busy")
        // The first minute must be affordable before the call rings.
        if (s.wallet(me.id).coinBalance < receiver.ratePerMin) fail(402, "Insufficient balance")
        val call = CallRec(newObjectId(), me.id, receiver.id, receiver.ratePerMin)
        s.calls[call.id] = call
        ok(obj("callId" to call.id, "callerStreamId" to call.callerStreamId, "receiverId" to receiver.id), "Call initiated")
    }

    patch("streams/call/accept/{callId}") { c ->
        val me = c.me()
        val call = callOr404(s, c.param("callId"))
        if (call.receiverId != me.id) fail(403, "Only the receiver accepts")
        if (call.status != "ringing") fail(409, "Call is ${call.status}")
        call.status = "accepted"
        call.acceptedAt = nowIso()
        call.receiverStreamId = "pc_${call.id}_receiver"
        Answer(200, obj("statusCode" to 200, "message" to "Call accepted", "success" to true, "data" to obj("receiverStreamId" to call.receiverStreamId)))
    }

    patch("streams/call/decline/{callId}") { c ->
        val me = c.me()
        val call = callOr404(s, c.param("callId"))
        if (me.id != call.receiverId && me.id != call.callerId) fail(403, "Not your call")
        if (call.status != "ringing") fail(409, "Call is ${call.status}")
        call.status = "declined"
        call.endedAt = nowIso()
        done("Call declined")
    }

    patch("streams/call/end/{callId}") { c ->
        val me = c.me()
        val call = callOr404(s, c.param("callId"))
        if (me.id != call.receiverId && me.id != call.callerId) fail(403, "Not your call")
        if (call.active) {
            call.status = if (call.status == "ringing") "declined" else "ended"
            call.endedAt = nowIso()
        }
        done("Call ended")
    }

    post("streams/call/status") { c ->
        val me = c.me()
        val call = callOr404(s, c.json.reqStr("callId"))
        if (me.id != call.receiverId && me.id != call.callerId) fail(403, "Not your call")
        call.media[me.id] = obj("isMicOn" to (c.json.bool("isMicOn") ?: true), "isCameraOn" to (c.json.bool("isCameraOn") ?: true))
        done("Call status updated")
    }

    get("streams/call/status") { c ->
        val userId = c.q("userId")?.toLongOrNull() ?: c.me().id
        val call = activeCallOf(s, userId)
        plain(obj(
            "isInCall" to (call != null),
            "callId" to call?.id,
            "role" to call?.let { if (it.callerId == userId) "caller" else "receiver" },
            "streamId" to call?.let { if (it.callerId == userId) it.callerStreamId else it.receiverStreamId },
            "status" to call?.status,
        ))
    }

    // Charges the caller per started minute at the receiver's rate and credits the receiver; each
    // charge adds its seconds to the call's billed seconds, so repeated calls charge only the new minutes.
    post("streams/call/deduct-balance") { c ->
        val me = c.me()
        val call = callOr404(s, c.json.reqStr("callId"))
        if (call.callerId != me.id) fail(403, "Only the caller pays")
        if (call.acceptedAt == null) fail(409, "Call was not answered")
        val seconds = c.json.reqInt("seconds").coerceAtLeast(0)
        val billed = call.billedSeconds + seconds
        val due = ((billed + 59) / 60) * call.ratePerMin - call.charged
        if (due > 0) {
            val w = s.wallet(me.id)
            if (w.coinBalance < due) {
                return@post Answer(402, obj("statusCode" to 402, "message" to "Insufficient balance", "success" to false,
                    "data" to obj("balance" to w.coinBalance.toString())))
            }
            s.debitCoins(me.id, due)
            s.creditDiamonds(call.receiverId, due.toDouble())
            call.charged += due
        }
        call.billedSeconds = billed
        Answer(200, obj("statusCode" to 200, "message" to "Balance deducted", "success" to true,
            "data" to obj("balance" to s.wallet(me.id).coinBalance.toString(), "charged" to call.charged)))
    }
}

private fun callOr404(s: BackendState, id: String): CallRec = s.calls[id] ?: fail(404, "Call not found")

internal fun activeCallOf(s: BackendState, userId: Long): CallRec? =
    s.calls.values.lastOrNull { it.active && (it.callerId == userId || it.receiverId == userId) }
