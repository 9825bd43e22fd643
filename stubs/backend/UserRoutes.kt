// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

/** Users and profile: profile, username, settings, meta, avatar, agency, video tokens, follows, blocks, reports. */
internal fun Router.installUsers(s: BackendState) {
    // Public: the app loads the profile right after a login, before it stores the session.
    get("users/{userId}", Access.NONE) { c -> ok(s.userJson(s.userOr404(c.paramLong("userId"))), "User fetched") }

    get("users/username") { c ->
        val term = c.q("username")?.lowercase() ?: ""
        val me = c.me()
        val found = s.users.values.filter {
            it.id != me.id && it.isActive && !s.eitherBlocked(me.id, it.id) &&
                (term.isEmpty() || it.username.lowercase().contains(term) || it.name.lowercase().contains(term))
        }
        ok(found.take(50).map { s.userJson(it) }, "Users fetched")
    }

    // One PATCH for both the profile form (name, gender) and the rate per minute map.
    patch("users") { c ->
        val me = c.me()
        val b = c.json
        b.str("name")?.let { if (it.isBlank()) fail(400, "name must not be empty"); me.name = it.trim() }
        b.str("gender")?.let { me.gender = it }
        b.str("dateOfBirth")?.let { me.dateOfBirth = it }
        b.str("tagLine")?.let { me.tagLine = it }
        b.str("ratePerMin")?.let {
            val rate = it.trim().toDoubleOrNull()?.toInt() ?: fail(400, "ratePerMin must be a number")
            if (rate < 0) fail(400, "ratePerMin must not be negative")
            if (!me.creator) fail(403, "Only creators set a rate per minute")
            me.ratePerMin = rate
        }
        me.updatedAt = nowIso()
        done("Profile updated")
    }

    patch("users/update/username") { c ->
        val me = c.me()
        val name = c.json.anyStr("userName", "username") ?: fail(400, "userName is required")
        val wanted = name.trim()
        if (!Regex("^[A-Za-z0-9._]{3,30}$").matches(wanted)) fail(400, "Username may use 3-30 letters, digits, dots and underscores")
        val owner = s.userByUsername(wanted)
        if (owner != null && owner.id != me.id) fail(409, "Username already taken")
        me.username = wanted
        me.updatedAt = nowIso()
        done("Username updated")
    }

    // Both the age-verification flag and the FCM device token come through here; the body says which.
    patch("users/update/meta") { c ->
        val me = c.me()
        c.json.bool("isAgeVerified")?.let { me.isAgeVerified = it }
        c.json.anyStr("deviceToken", "fcmToken")?.let { me.deviceToken = it }
        me.updatedAt = nowIso()
        ok(obj("id" to me.id, "createdAt" to me.createdAt, "updatedAt" to me.updatedAt), "User meta updated")
    }

    put("users/{id}/stream-settings") { c ->
        val me = c.me()
        if (c.param("id") != me.id.toString()) fail(403, "Not your settings")
        me.streamSettings = c.json.deepCopy()
        done("Stream settings updated")
    }

    put("users/settings/avatar") { c ->
        val me = c.me()
        val part = c.filePart()
        if (part.bytes.isEmpty()) fail(400, "file is empty")
        me.avatar = s.storeBlob(part, "avatar")
        me.updatedAt = nowIso()
        ok(obj("avatar" to me.avatar, "userId" to me.id, "updatedAt" to me.updatedAt), "Avatar updated")
    }

    post("users/stream-iotoken") { c ->
        val me = c.me()
        val token = s.token("sv_")
        s.videoTokens[token] = me.id.toString()
        ok(obj("token" to token, "expiresIn" to 3600L, "id" to me.id, "name" to me.name, "username" to me.username, "avatar" to me.avatar), "Token created")
    }

    post("guest/stream-iotoken", Access.GUEST) { c ->
        val user = c.user
        val guestId = user?.id?.toString() ?: "guest-${c.guestUid}"
        val token = s.token("sv_")
        s.videoTokens[token] = guestId
        ok(obj("token" to token, "expiresIn" to 3600L, "id" to guestId, "userId" to guestId, "name" to (user?.name ?: "Guest"), "username" to (user?.username ?: guestId), "avatar" to user?.avatar), "Guest token created")
    }

    post("users/agency-code/verify") { c ->
        val code = c.json.reqStr("agencyCode").trim()
        val a = s.agencies.firstOrNull { it.code.equals(code, ignoreCase = true) }
            ?: return@post Answer(404, obj("statusCode" to 404, "message" to "Invalid agency code", "data" to null, "success" to false))
        Answer(200, obj("statusCode" to 200, "message" to "Agency code verified", "success" to true, "data" to obj("agency" to agencyJson(s, a))))
    }

    patch("users/agency-code/update") { c ->
        val me = c.me()
        val code = c.json.reqStr("agencyCode").trim()
        val a = s.agencies.firstOrNull { it.code.equals(code, ignoreCase = true) }
            ?: return@patch Answer(404, obj("statusCode" to 404, "message" to "Invalid agency code", "data" to null, "success" to false))
        me.agencyCode = a.code
        me.updatedAt = nowIso()
        Answer(200, obj("statusCode" to 200, "message" to "Agency code updated", "success" to true, "data" to obj("agencyCode" to a.code)))
    }

    // ---- notification settings ----

    // A user who never saved settings has none yet (the app then creates them).
    get("users/notification") { c ->
        if (c.me().notificationSettings == null) fail(404, "Notification settings not found")
        ok(notificationSettings(c.me()), "Notification settings fetched")
    }
    post("users/notification") { c -> ok(updateNotificationSettings(c), "Notification settings created") }
    patch("users/notification") { c -> ok(updateNotificationSettings(c), "Notification settings updated") }

    // ---- follows ----

    post("follows/{userId}") { c ->
        val me = c.me()
        val other = s.userOr404(c.paramLong("userId"))
        if (other.id == me.id) fail(400, "You cannot follow yourself")
        if (s.eitherBlocked(me.id, other.id)) fail(403, "You cannot follow this user")
        if (s.following.getOrPut(me.id) { LinkedHashSet() }.add(other.id)) {
            s.streams.values.filter { it.createdBy == other.id && it.status == "LIVE" }.forEach { it.newFollowers++ }
        }
        done("Followed")
    }

    delete("follows/{userId}") { c ->
        val me = c.me()
        val otherId = c.paramLong("userId")
        s.userOr404(otherId)
        s.following[me.id]?.remove(otherId)
        done("Unfollowed")
    }

    delete("follows/{userId}/follower") { c ->
        val me = c.me()
        val otherId = c.paramLong("userId")
        s.userOr404(otherId)
        s.following[otherId]?.remove(me.id)
        done("Follower removed")
    }

    get("follows/check/{userId}") { c ->
        val me = c.me()
        val otherId = c.paramLong("userId")
        s.userOr404(otherId)
        val isFollowing = otherId in s.followingOf(me.id)
        val isFollowedBy = me.id in s.followingOf(otherId)
        ok(isFollowing, "Follow status fetched", "isFollowedBy" to isFollowedBy)
    }

    // Despite the name, the ids the caller follows (the app checks its follow buttons against them).
    get("follows/allfollowers") { c -> ok(s.followingOf(c.me().id).toList(), "Following ids fetched") }

    get("follows/followers/count") { c -> ok(obj("count" to s.followersOf(c.me().id).size), "Followers count fetched") }
    get("follows/following/count") { c -> ok(obj("count" to s.followingOf(c.me().id).size), "Following count fetched") }

    post("follows/followers") { c -> userList(s, c, s.followersOf(c.me().id), "Followers fetched") }
    post("follows/following") { c -> userList(s, c, s.followingOf(c.me().id).toList(), "Following fetched") }
    post("follows/friends") { c ->
        val me = c.me().id
        userList(s, c, s.followingOf(me).filter { me in s.followingOf(it) }, "Friends fetched")
    }

    // ---- blocks and reports ----

    post("users/block") { c ->
        val me = c.me()
        val otherId = c.json.reqLong("userId")
        s.userOr404(otherId)
        if (otherId == me.id) fail(400, "You cannot block yourself")
        val block = c.json.bool("block") ?: true
        if (block) {
            s.blocked.getOrPut(me.id) { LinkedHashSet() }.add(otherId)
            s.following[me.id]?.remove(otherId)
            s.following[otherId]?.remove(me.id)
            done("User blocked")
        } else {
            s.blocked[me.id]?.remove(otherId)
            done("User unblocked")
        }
    }

    get("users/blocked") { c ->
        val me = c.me()
        val term = c.q("search")?.lowercase() ?: ""
        val list = (s.blocked[me.id] ?: emptySet<Long>()).mapNotNull { s.user(it) }
            .filter { term.isEmpty() || it.username.lowercase().contains(term) || it.name.lowercase().contains(term) }
        val page = paginate(list, c.qInt("page", 1), c.qInt("limit", 20))
        ok(page.items.mapIndexed { i, u -> s.userItemJson((page.page - 1) * page.limit + i + 1, u) }, "Blocked users fetched", "meta" to page.meta)
    }

    post("report") { c ->
        val me = c.me()
        val reason = c.json.reqStr("reason")
        val reported = c.json.long("reportedUser")
        val streamId = c.json.long("streamId")
        if (reported == null && streamId == null) fail(400, "reportedUser or streamId is required")
        reported?.let { s.userOr404(it) }
        s.reports += ReportRec(s.nextIntId(), me.id, reported, streamId, reason)
        done("Report submitted")
    }
}

private fun agencyJson(s: BackendState, a: AgencyRec): J = obj(
    "agency" to obj("id" to a.id, "name" to a.name, "email" to a.email, "password" to "", "avatar" to s.url("static/agency/${a.id}.png"), "createdAt" to a.createdAt, "updatedAt" to a.createdAt),
    "meta" to obj(
        "id" to a.id, "agencyId" to a.id, "description" to a.description,
        "members" to s.users.values.count { it.agencyCode == a.code }.toString(), "code" to a.code,
        "createdAt" to a.createdAt, "updatedAt" to a.createdAt,
    ),
)

private val NOTIFICATION_KEYS = listOf("receiveMessageRequests", "getInvitedOnCall", "receivingDiamonds", "notificationSound", "inAppVibrations")

private fun notificationSettings(u: UserRec): J {
    val stored = u.notificationSettings
    return J().apply { NOTIFICATION_KEYS.forEach { put(it, stored?.get(it) ?: true) } }
}

private fun updateNotificationSettings(c: Call): J {
    val u = c.me()
    val map = u.notificationSettings ?: LinkedHashMap<String, Boolean>().also { m -> NOTIFICATION_KEYS.forEach { m[it] = true } }
    NOTIFICATION_KEYS.forEach { k -> c.json.bool(k)?.let { map[k] = it } }
    u.notificationSettings = map
    return notificationSettings(u)
}

/** The paged follower/following/friends answers ({page, limit, search} in the body). */
private fun userList(s: BackendState, c: Call, ids: List<Long>, message: String): Answer {
    val term = c.json.str("search")?.lowercase() ?: ""
    val users = ids.mapNotNull { s.user(it) }.filter { term.isEmpty() || it.username.lowercase().contains(term) || it.name.lowercase().contains(term) }
    val page = paginate(users, c.json.int("page") ?: 1, c.json.int("limit") ?: 20)
    return ok(page.items.mapIndexed { i, u -> s.userItemJson((page.page - 1) * page.limit + i + 1, u) }, message, "meta" to page.meta)
}
