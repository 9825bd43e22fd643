// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

import com.google.gson.JsonElement

class StreamRec(
    val id: String, val createdBy: Long, var streamType: String, var title: String, val tags: List<String>,
    val chatId: String, val streamCode: String, val createdAt: String = nowIso(),
) {
    /** CREATED, LIVE or ENDED. */
    var status = "CREATED"
    var updatedAt = createdAt
    var liveSince: Long? = null
    var endedAt: String? = null
    var endReason: String? = null
    var groupChatId: String? = null
    var settings: JsonElement? = null
    /** Guests who joined by invitation: user id -> joinedAt. */
    val guests = LinkedHashMap<Long, String>()
    /** Distinct viewers who opened the stream. */
    val viewers = LinkedHashSet<Long>()
    /** Coins each sender gifted in this stream. */
    val giftsBySender = LinkedHashMap<Long, Long>()
    var topGift = 0
    var newFollowers = 0
    val coinsEarned: Long get() = giftsBySender.values.sum()
}

class InvitationRec(val id: Int, val hostUserId: Long, val guestUserId: Long, val hostStreamId: String, val createdAt: String = nowIso()) {
    var status = "pending"
    var guestStreamId: String? = null
}

/** Live streams: start, go live, end, lists for users and guests, tags, stats, gifters, invitations. */
internal fun Router.installStreams(s: BackendState) {
    post("streams/stream-io") { c ->
        val me = c.me()
        val b = c.json
        // A new stream ends any stream the same host left open.
        s.streams.values.filter { it.createdBy == me.id && it.status != "ENDED" }.forEach { endStream(it, "replaced") }
        val tags = b.getAsJsonArray("tags")?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() } }
            ?: b.getAsJsonArray("streamTags")?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString } ?: emptyList()
        val id = newObjectId()
        val st = StreamRec(
            id = id, createdBy = me.id, streamType = b.str("streamType") ?: "single", title = b.str("title") ?: "${me.name}'s live",
            tags = tags, chatId = "stream_$id", streamCode = s.token("").take(10),
        )
        if (b.str("status").equals("live", ignoreCase = true)) goLive(st)
        s.streams[id] = st
        ok(obj("streamId" to st.id, "chatId" to st.chatId, "streamCode" to st.streamCode, "hlsUrl" to null, "webrtcUrl" to null, "region" to "local", "scope" to "public"), "Stream created")
    }

    get("streams/stream-io/beta") { c -> streamsPage(s, c, c.me().id) }
    get("guest/stream-io", Access.GUEST) { c -> streamsPage(s, c, c.user?.id) }

    get("streams/stream-io/{streamId}") { c ->
        val st = streamOr404(s, c.param("streamId"))
        if (st.createdBy != c.me().id) st.viewers += c.me().id
        ok(streamJson(s, st), "Stream fetched")
    }

    get("guest/stream-io/{streamId}", Access.GUEST) { c -> ok(streamJson(s, streamOr404(s, c.param("streamId"))), "Stream fetched") }

    // PUT on a stream takes it live (updateStreamStatusLive and updateStream share the path).
    put("streams/{streamId}") { c ->
        val st = ownStream(s, c)
        if (st.status == "ENDED") fail(400, "Stream has ended")
        goLive(st)
        ok(streamJson(s, st), "Stream is live")
    }

    // PATCH on a stream ends it, with an optional reason (updateStreamStatusEnd and endStream share the path).
    patch("streams/{streamId}") { c ->
        val st = ownStream(s, c)
        if (st.status != "ENDED") endStream(st, c.q("reason") ?: "ended")
        ok(streamJson(s, st), "Stream ended")
    }

    patch("streams/reconnect/{streamId}") { c ->
        val st = ownStream(s, c)
        if (st.status == "ENDED") fail(400, "Stream has ended")
        goLive(st)
        done("Stream reconnected")
    }

    patch("streams/settings") { c ->
        val st = streamOr404(s, c.json.reqStr("streamId"))
        if (st.createdBy != c.me().id) fail(403, "Not your stream")
        st.settings = c.json.deepCopy()
        st.updatedAt = nowIso()
        done("Stream settings updated")
    }

    // The most used tags of live streams first, then the catalogue.
    get("streams/top-tags") { c ->
        val limit = c.qInt("limit", 10).coerceIn(1, 50)
        val counts = s.streams.values.filter { it.status == "LIVE" }.flatMap { it.tags }.groupingBy { it }.eachCount()
        val ranked = counts.entries.sortedByDescending { it.value }.map { it.key }
        ok((ranked + s.streamTags).distinctBy { it.lowercase() }.take(limit), "Top tags fetched")
    }

    get("streams/{streamId}/stats") { c ->
        val st = ownStream(s, c)
        val endMillis = st.endedAt?.let { java.time.Instant.parse(it).toEpochMilli() } ?: System.currentTimeMillis()
        val duration = st.liveSince?.let { ((endMillis - it) / 1000).toInt() } ?: 0
        plain(obj("data" to obj(
            "numberOfViewers" to st.viewers.size, "coinEarned" to st.coinsEarned.toInt(), "diamondEarned" to st.coinsEarned.toInt(),
            "durationSeconds" to duration, "giftSenders" to st.giftsBySender.size, "topGiftValue" to st.topGift,
            "newFollowers" to st.newFollowers, "uniqueCommentors" to 0, "totalCommentCount" to 0,
        )))
    }

    // The top gifters of a stream, by its chat id (or stream id).
    post("chats/stream/gifters") { c ->
        val key = c.json.reqStr("streamChatId")
        val st = s.streams.values.firstOrNull { it.chatId == key || it.id == key } ?: fail(404, "Stream not found")
        val list = st.giftsBySender.entries.sortedByDescending { it.value }.mapNotNull { (uid, amount) ->
            val u = s.user(uid) ?: return@mapNotNull null
            val total = s.streams.values.sumOf { it.giftsBySender[uid] ?: 0L }
            obj("userId" to uid, "userName" to u.username, "avatar" to u.avatar, "giftedAmount" to amount, "totalGiftedAmount" to total)
        }
        ok(list, "Gifters fetched")
    }

    post("invitations") { c ->
        val me = c.me()
        val b = c.json
        val st = streamOr404(s, b.reqStr("hostStreamId"))
        if (st.createdBy != me.id || b.long("hostUserId")?.let { it != me.id } == true) fail(403, "Only the host invites")
        if (st.status == "ENDED") fail(400, "Stream has ended")
        val guest = s.userOr404(b.reqLong("guestUserId"))
        if (guest.id == me.id) fail(400, "You cannot invite yourself")
        if (s.eitherBlocked(me.id, guest.id)) fail(403, "You cannot invite this user")
        s.invitations.removeAll { it.hostStreamId == st.id && it.guestUserId == guest.id && it.status == "pending" }
        s.invitations += InvitationRec(s.nextIntId(), me.id, guest.id, st.id)
        done("Invitation sent")
    }

    put("invitations/{streamId}") { c ->
        val me = c.me()
        val st = streamOr404(s, c.param("streamId"))
        val inv = s.invitations.lastOrNull { it.hostStreamId == st.id && it.guestUserId == me.id && it.status == "pending" }
            ?: fail(404, "Invitation not found")
        val accepted = c.json.bool("isAccepted") ?: false
        inv.status = if (accepted) "accepted" else "declined"
        inv.guestStreamId = c.json.str("guestStreamId")
        if (accepted) {
            if (st.status == "ENDED") fail(400, "Stream has ended")
            st.guests[me.id] = nowIso()
            st.streamType = "group"
            if (st.groupChatId == null) st.groupChatId = "group_${st.id}"
            st.updatedAt = nowIso()
        }
        done(if (accepted) "Invitation accepted" else "Invitation declined")
    }
}

private fun goLive(st: StreamRec) {
    if (st.status != "LIVE") {
        st.status = "LIVE"
        if (st.liveSince == null) st.liveSince = System.currentTimeMillis()
    }
    st.updatedAt = nowIso()
}

internal fun endStream(st: StreamRec, reason: String) {
    st.status = "ENDED"
    st.endedAt = nowIso()
    st.endReason = reason
    st.updatedAt = st.endedAt!!
}

private fun streamOr404(s: BackendState, id: String): StreamRec = s.streams[id] ?: fail(404, "Stream not found")

private fun ownStream(s: BackendState, c: Call): StreamRec {
    val st = streamOr404(s, c.param("streamId"))
    if (st.createdBy != c.me().id) fail(403, "Not your stream")
    return st
}

/** The stream lists (forYou, explore, search): live streams, plus creators' profiles, both paged. */
private fun streamsPage(s: BackendState, c: Call, viewerId: Long?): Answer {
    val page = c.qInt("page", 1)
    val limit = c.qInt("limit", 20)
    val term = (c.q("username") ?: c.q("search") ?: c.q("text"))?.lowercase()
    fun visible(uid: Long) = viewerId == null || (uid != viewerId && !s.eitherBlocked(viewerId, uid))
    fun matches(u: UserRec?, st: StreamRec?) = term == null || u?.username?.lowercase()?.contains(term) == true ||
        u?.name?.lowercase()?.contains(term) == true || st?.title?.lowercase()?.contains(term) == true ||
        st?.tags?.any { it.lowercase().contains(term) } == true
    var live = s.streams.values.filter { it.status == "LIVE" && visible(it.createdBy) && matches(s.user(it.createdBy), it) }
        .sortedByDescending { it.liveSince ?: 0L }
    // A named stream is put first (the pager opened on it).
    c.q("streamId")?.let { pin -> live.firstOrNull { it.id == pin }?.let { p -> live = listOf(p) + (live - p) } }
    val streams = paginate(live, page, limit)
    val liveHosts = live.map { it.createdBy }.toSet()
    val creators = s.users.values.filter { it.creator && it.isActive && visible(it.id) && it.id !in liveHosts && matches(it, null) }
    val profiles = paginate(creators, page, limit)
    return ok(obj(
        "streams" to obj("data" to streams.items.map { streamJson(s, it) }, "meta" to streams.meta),
        "userProfiles" to obj("data" to profiles.items.map { s.userJson(it) }, "meta" to profiles.meta),
    ), "Streams fetched")
}

private fun streamObjectJson(s: BackendState, st: StreamRec): J {
    val host = s.user(st.createdBy)
    val duration = st.liveSince?.let { (st.endedAt?.let { e -> java.time.Instant.parse(e).toEpochMilli() } ?: System.currentTimeMillis()) - it }
    return obj(
        "streamId" to st.id, "streamCode" to st.streamCode, "publisherId" to st.createdBy,
        "publisherName" to (host?.name ?: ""), "publisherUsername" to host?.username, "image" to host?.avatar,
        "joinedAt" to st.createdAt, "isLive" to (st.status == "LIVE"), "serverAddress" to null, "rtmpUrl" to null,
        "hlsUrl" to null, "webrtcUrl" to null, "region" to "local", "scope" to "public",
        "publisherDiamondsEarned" to st.coinsEarned.toDouble(),
        "availableBalance" to (s.wallets[st.createdBy]?.availableDiamondBalance ?: 0.0),
        "isFakeLive" to false, "durationMs" to duration, "createdAt" to st.createdAt,
    )
}

/** StreamData (with the EndStreamData names too: _id, coinsEarned). */
internal fun streamJson(s: BackendState, st: StreamRec): J {
    val guests = st.guests.entries.mapNotNull { (uid, joinedAt) -> s.user(uid)?.let { it to joinedAt } }
    return obj(
        "id" to st.id, "_id" to st.id, "createdBy" to st.createdBy, "streamType" to st.streamType, "title" to st.title,
        "status" to st.status, "createdAt" to st.createdAt, "updatedAt" to st.updatedAt, "viewerCount" to st.viewers.size,
        "tags" to st.tags, "myStreamObject" to streamObjectJson(s, st),
        "streamPublishers" to guests.map { (u, joinedAt) ->
            obj("streamId" to st.id, "publisherId" to u.id, "publisherUsername" to u.username, "publisherImage" to u.avatar,
                "publisherName" to u.name, "joinedAt" to joinedAt, "isLive" to (st.status == "LIVE"), "serverAddress" to "",
                "rtmpUrl" to "", "hlsUrl" to null, "webrtcUrl" to null, "region" to "local", "scope" to "public")
        },
        "moderationActions" to emptyList<String>(), "chatId" to st.chatId, "groupChatId" to st.groupChatId,
        "participants" to guests.map { (u, joinedAt) ->
            obj("id" to u.id, "streamId" to st.id, "username" to u.username, "name" to u.name, "avatar" to u.avatar,
                "isActive" to (st.status == "LIVE"), "joinedAt" to joinedAt, "leftAt" to st.endedAt)
        },
        "coinsEarned" to st.coinsEarned, "endedAt" to st.endedAt, "endReason" to st.endReason,
    )
}
