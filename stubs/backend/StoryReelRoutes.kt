// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

import java.time.Instant

class StoryRec(
    val id: String, val userId: Long, val privacy: String, val mediaUrl: String, val isPremium: Boolean, val giftId: Int?,
    val createdAt: String = nowIso(), val expireAt: String = isoIn(24 * 60 * 60 * 1000L),
) {
    /** "active" until the owner deactivates it. */
    var status = "active"
    val viewers = LinkedHashSet<Long>()
    val unlockedBy = LinkedHashSet<Long>()
}

/** Stories (24 h, public or followers-only, optionally premium) and user media (photos, reels) with likes. */
internal fun Router.installStoriesAndReels(s: BackendState) {
    post("stories") { c ->
        val me = c.me()
        val dto = c.partJson("createStoryDto")
        val part = c.filePart()
        if (part.bytes.isEmpty()) fail(400, "file is empty")
        val isPremium = dto.bool("isPremium") ?: false
        val giftId = dto.int("giftId")
        if (isPremium && s.gifts.none { it.id == giftId }) fail(400, "A premium story needs a valid giftId")
        val story = StoryRec(newObjectId(), me.id, dto.str("privacy") ?: "public", s.storeBlob(part, "story"), isPremium, if (isPremium) giftId else null)
        s.stories[story.id] = story
        Answer(200, obj("statusCode" to 200, "message" to "Story created", "success" to true, "data" to obj(
            "userId" to me.id, "createdAt" to story.createdAt, "expireAt" to story.expireAt, "privacy" to story.privacy,
            "archived" to false, "status" to story.status, "_id" to story.id,
            "media" to obj("width" to null, "height" to null, "durationSec" to null, "caption" to null),
            "url" to story.mediaUrl, "isPremium" to story.isPremium, "giftId" to story.giftId?.toString(),
        )))
    }

    // One bubble per user with visible stories: the caller's own first, then unseen ones, newest first.
    get("stories/bubble") { c ->
        val me = c.me()
        val byUser = s.stories.values.filter { visible(s, it, me.id) }.groupBy { it.userId }
        val bubbles = byUser.map { (uid, list) -> Triple(uid, list.maxByOrNull { it.createdAt }!!, list.all { me.id in it.viewers || uid == me.id }) }
            .sortedWith(compareByDescending<Triple<Long, StoryRec, Boolean>> { it.first == me.id }.thenBy { it.third }.thenByDescending { it.second.createdAt })
        val page = paginate(bubbles, c.qInt("page", 1), c.qInt("limit", 20))
        ok(page.items.map { (uid, latest, seen) ->
            val u = s.user(uid)
            obj(
                "_id" to latest.id, "userId" to uid, "createdAt" to latest.createdAt, "expireAt" to latest.expireAt,
                "privacy" to latest.privacy, "archived" to false, "status" to latest.status, "viewed" to seen,
                "mediaUrl" to mediaFor(latest, me.id), "avatarUrl" to (u?.avatar ?: ""), "name" to (u?.name ?: ""),
            )
        }, "Story feed fetched", "meta" to page.meta)
    }

    get("stories/user/{userId}") { c ->
        val me = c.me()
        val uid = c.paramLong("userId")
        s.userOr404(uid)
        val list = s.stories.values.filter { it.userId == uid && visible(s, it, me.id) }.sortedBy { it.createdAt }
        storyMain(list.map { storyDto(s, it, me.id) }, "Stories fetched")
    }

    post("stories/{id}/view") { c ->
        val me = c.me()
        val story = visibleStory(s, c.param("id"), me.id)
        if (story.userId == me.id) return@post ok(obj("viewed" to false, "reason" to "Own story"), "Not counted")
        story.viewers += me.id
        ok(obj("viewed" to true, "reason" to null), "Story viewed")
    }

    get("stories/{id}/view-count") { c ->
        val story = visibleStory(s, c.param("id"), c.me().id)
        ok(story.viewers.size, "View count fetched")
    }

    patch("stories/{id}/deactivate") { c ->
        val me = c.me()
        val story = s.stories[c.param("id")] ?: fail(404, "Story not found")
        if (story.userId != me.id) fail(403, "Not your story")
        story.status = "inactive"
        ok(obj("inactive" to true), "Story deactivated")
    }

    // Pays the story's gift price from the viewer to its owner, once.
    patch("gifts/unlock/premium/story") { c ->
        val me = c.me()
        val story = visibleStory(s, c.json.reqStr("storyId"), me.id)
        if (!story.isPremium) fail(400, "Story is not premium")
        if (story.userId == me.id) fail(400, "Your own story is already open to you")
        val gift = s.gifts.firstOrNull { it.id == story.giftId } ?: fail(404, "Gift not found")
        if (me.id !in story.unlockedBy) {
            s.debitCoins(me.id, gift.giftPrice.toLong())
            s.creditDiamonds(story.userId, gift.giftPrice.toDouble())
            story.unlockedBy += me.id
        }
        storyMain(listOf(storyDto(s, story, me.id)), "Story unlocked")
    }

    // ---- user media: photos and reels ----

    post("users/upload-media") { c ->
        val me = c.me()
        val type = c.partJson("userMediaDto").str("mediaType")?.lowercase() ?: fail(400, "mediaType is required")
        if (type != "photo" && type != "reel") fail(400, "mediaType must be photo or reel")
        val part = c.filePart()
        if (part.bytes.isEmpty()) fail(400, "file is empty")
        val m = MediaRec(newObjectId(), me.id, type, s.storeBlob(part, type))
        s.media[m.id] = m
        ok(mediaJson(m), "Media uploaded")
    }

    get("users/get-media/{userId}") { c ->
        val me = c.me()
        val uid = c.paramLong("userId")
        s.userOr404(uid)
        val type = (c.q("key") ?: c.q("mediaType"))?.lowercase()
        val list = if (s.eitherBlocked(me.id, uid)) emptyList()
        else s.media.values.filter { it.userId == uid && !it.deleted && (type == null || it.mediaType == type) }.sortedByDescending { it.createdAt }
        val page = paginate(list, c.qInt("page", 1), c.qInt("limit", 20))
        ok(page.items.map { mediaJson(it) }, "Media fetched", "meta" to page.meta)
    }

    patch("users/delete-media/{mediaId}") { c ->
        val me = c.me()
        val m = s.media[c.param("mediaId")]?.takeIf { !it.deleted } ?: fail(404, "Media not found")
        if (m.userId != me.id) fail(403, "Not your media")
        m.deleted = true
        m.updatedAt = nowIso()
        done("Media deleted")
    }

    // Other users' reels, newest first.
    get("users/get-reel-feed/random") { c ->
        val me = c.me()
        val reels = s.media.values.filter { it.mediaType == "reel" && !it.deleted && it.userId != me.id && !s.eitherBlocked(me.id, it.userId) }
            .sortedByDescending { it.createdAt }
        val page = paginate(reels, c.qInt("page", 1), c.qInt("limit", 10))
        ok(page.items.map { m ->
            val u = s.user(m.userId)
            obj(
                "id" to m.id, "mediaType" to m.mediaType, "mediaUrl" to m.mediaUrl, "createdAt" to m.createdAt,
                "user" to obj("id" to m.userId, "username" to (u?.username ?: ""), "name" to (u?.name ?: ""), "avatar" to u?.avatar),
                "likesCount" to m.likes.size, "isLiked" to (me.id in m.likes),
            )
        }, "Reels fetched", "meta" to page.meta)
    }

    post("users/{mediaId}/like") { c -> like(s, c, true) }
    post("users/{mediaId}/unlike") { c -> like(s, c, false) }
}

private fun like(s: BackendState, c: Call, on: Boolean): Answer {
    val me = c.me()
    val m = s.media[c.param("mediaId")]?.takeIf { !it.deleted } ?: fail(404, "Media not found")
    if (s.eitherBlocked(me.id, m.userId)) fail(403, "You cannot like this media")
    if (on) m.likes += me.id else m.likes -= me.id
    return Answer(200, obj("statusCode" to 200, "message" to if (on) "Liked" else "Unliked", "success" to true,
        "data" to obj("mediaId" to m.id, "likesCount" to m.likes.size)))
}

private fun mediaJson(m: MediaRec): J = obj(
    "id" to m.id, "userId" to m.userId, "mediaType" to m.mediaType, "mediaUrl" to m.mediaUrl,
    "createdAt" to m.createdAt, "updatedAt" to m.updatedAt,
)

/** Active, not expired, not blocked, and public or the viewer follows its owner. */
private fun visible(s: BackendState, st: StoryRec, viewerId: Long): Boolean {
    if (st.userId == viewerId) return st.status == "active" && Instant.parse(st.expireAt).isAfter(Instant.now())
    if (st.status != "active" || !Instant.parse(st.expireAt).isAfter(Instant.now())) return false
    if (s.eitherBlocked(viewerId, st.userId)) return false
    return st.privacy.equals("public", ignoreCase = true) || st.userId in s.followingOf(viewerId)
}

private fun visibleStory(s: BackendState, id: String, viewerId: Long): StoryRec {
    val st = s.stories[id] ?: fail(404, "Story not found")
    if (!visible(s, st, viewerId)) fail(404, "Story not found")
    return st
}

private fun isLocked(st: StoryRec, viewerId: Long) = st.isPremium && st.userId != viewerId && viewerId !in st.unlockedBy

/** A locked premium story's media is not handed out. */
private fun mediaFor(st: StoryRec, viewerId: Long): String = if (isLocked(st, viewerId)) "" else st.mediaUrl

private fun storyDto(s: BackendState, st: StoryRec, viewerId: Long): J {
    val u = s.user(st.userId)
    val gift = st.giftId?.let { id -> s.gifts.firstOrNull { it.id == id } }
    return obj(
        "_id" to st.id, "userId" to st.userId, "name" to (u?.name ?: ""), "avatarUrl" to (u?.avatar ?: ""),
        "createdAt" to st.createdAt, "expireAt" to st.expireAt, "privacy" to st.privacy, "archived" to false,
        "isPremium" to st.isPremium, "url" to mediaFor(st, viewerId), "giftId" to st.giftId?.toString(), "status" to st.status,
        "viewed" to (viewerId in st.viewers), "isUnlocked" to (st.isPremium && !isLocked(st, viewerId)),
        "viewCount" to st.viewers.size, "giftImage" to gift?.giftImage, "giftPrice" to gift?.giftPrice,
    )
}

/** StoryMainResponse: the envelope around an inner {statusCode, message, data: [StoryItemDto]}. */
private fun storyMain(items: List<J>, message: String): Answer =
    ok(obj("statusCode" to 200, "message" to message, "data" to items), message)
