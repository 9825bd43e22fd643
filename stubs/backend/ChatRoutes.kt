// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

import com.google.gson.JsonElement

class ChatRec(val id: String, val participants: List<Long>, val createdAt: String = nowIso()) {
    var updatedAt = createdAt
    var status = "active"
    /** user id -> muted until (epoch millis; Long.MAX_VALUE = until unmuted). */
    val mutedUntil = HashMap<Long, Long>()
    val lastSeenMessageId = HashMap<Long, String>()
    val messages = ArrayList<MessageRec>()
}

class MessageRec(
    val id: String, val chatId: String, val senderId: Long, val receiverId: Long, val type: String,
    /** The content object as sent or built ({text} / {media:{type,url}} / a call log). */
    val content: JsonElement?, val createdAt: String = nowIso(),
) {
    var status = "sent"
    var updatedAt = createdAt
    var gift: GiftRec? = null
    val deletedFor = HashSet<Long>()
}

class PremiumGiftRec(
    val id: Int, val messageId: String, val senderId: Long, val receiverId: Long, val giftId: Int,
    val mediaUrl: String, val createdAt: String = nowIso(),
) {
    var isUnlocked = false
    var updatedAt = createdAt
}

/** Chats (as far as REST goes), gifts and premium (pay-to-unlock) chat media. */
internal fun Router.installChats(s: BackendState) {
    get("chats/search") { c ->
        val me = c.me()
        val term = (c.q("query") ?: c.q("search"))?.lowercase()
        val list = s.chats.values.filter { me.id in it.participants }
            .filter { ch ->
                term == null || ch.participants.filter { it != me.id }.mapNotNull { s.user(it) }
                    .any { it.username.lowercase().contains(term) || it.name.lowercase().contains(term) }
            }
            .sortedByDescending { it.updatedAt }
        val page = paginate(list, c.qInt("page", 1), c.qInt("limit", 20))
        ok(page.items.map { chatJson(s, it, me.id) }, "Chats fetched", "metadata" to chatMeta(page))
    }

    get("chats/messages") { c ->
        val me = c.me()
        val chat = memberChat(s, c.q("chatId") ?: fail(400, "chatId is required"), me.id)
        val list = chat.messages.filter { me.id !in it.deletedFor }.sortedByDescending { it.createdAt }
        val page = paginate(list, c.qInt("page", 1), c.qInt("limit", 20))
        page.items.firstOrNull()?.let { chat.lastSeenMessageId[me.id] = it.id }
        ok(page.items.map { messageJson(it) }, "Messages fetched", "metadata" to chatMeta(page))
    }

    post("chats/initialize") { c ->
        val me = c.me()
        val initiator = c.json.long("initiatorId") ?: me.id
        if (initiator != me.id) fail(403, "You can only start your own chats")
        val other = s.userOr404(c.json.reqLong("recipientId"))
        ok(chatJson(s, chatBetween(s, me.id, other.id), me.id), "Chat ready")
    }

    get("chats/checkChat/{recipientId}") { c ->
        val me = c.me()
        val other = s.userOr404(c.paramLong("recipientId"))
        val chat = chatBetween(s, me.id, other.id)
        Answer(200, obj("statusCode" to 200, "message" to "Chat found", "success" to true, "data" to obj(
            "id" to chat.id,
            "participants" to chat.participants.mapNotNull { s.user(it) }.map { participantJson(it) },
            "lastMessage" to lastMessageJson(chat, me.id),
        )))
    }

    post("chats/toggle-mute") { c ->
        val me = c.me()
        val chat = memberChat(s, c.json.reqStr("chatId"), me.id)
        val userId = c.json.long("userId") ?: me.id
        if (userId != me.id) fail(403, "You can only mute for yourself")
        val muted = (chat.mutedUntil[me.id] ?: 0L) > System.currentTimeMillis()
        if (muted) {
            chat.mutedUntil.remove(me.id)
            done("Chat unmuted")
        } else {
            val minutes = c.json.int("duration") ?: 0
            chat.mutedUntil[me.id] = if (minutes <= 0) Long.MAX_VALUE else System.currentTimeMillis() + minutes * 60_000L
            done("Chat muted")
        }
    }

    delete("chats/messages/{messageId}/{userId}") { c ->
        val me = c.me()
        if (c.paramLong("userId") != me.id) fail(403, "You can only delete for yourself")
        val id = c.param("messageId")
        val msg = s.chats.values.filter { me.id in it.participants }.flatMap { it.messages }.firstOrNull { it.id == id }
            ?: fail(404, "Message not found")
        msg.deletedFor += me.id
        done("Message deleted")
    }

    post("chats/{chatId}/upload") { c ->
        val me = c.me()
        val chat = memberChat(s, c.param("chatId"), me.id)
        val part = c.filePart()
        val url = s.storeBlob(part, "chat")
        val type = if (part.contentType?.startsWith("video") == true) "video" else "image"
        val msg = addMessage(s, chat, me.id, type, gson.toJsonTree(obj("media" to obj("type" to type, "url" to url))))
        plain(messageJson(msg))
    }

    post("users/upload-message-media") { c ->
        val me = c.me()
        val part = c.filePart()
        if (part.bytes.isEmpty()) fail(400, "file is empty")
        val url = s.storeBlob(part, "message")
        Answer(200, obj("statusCode" to 200, "message" to "Media uploaded", "success" to true,
            "data" to obj("url" to url, "userId" to me.id, "size" to part.bytes.size, "fileName" to part.filename, "mimeType" to part.contentType)))
    }

    // Reached through the host root ("/v1/chats/sendCallMessage"): a call log line in the two users' chat.
    post("chats/sendCallMessage") { c ->
        val me = c.me()
        val b = c.json
        val senderId = b.long("senderId") ?: me.id
        if (senderId != me.id) fail(403, "You can only send as yourself")
        val receiver = s.userOr404(b.reqLong("receiverId"))
        val chat = b.str("chatId")?.takeIf { it.isNotBlank() }?.let { memberChat(s, it, me.id) } ?: chatBetween(s, me.id, receiver.id)
        val msg = addMessage(s, chat, me.id, b.str("type") ?: "plain", b.get("content")?.deepCopy())
        plain(obj(
            "id" to msg.id, "chatId" to chat.id, "senderId" to me.id, "receiverId" to receiver.id, "type" to msg.type,
            "content" to msg.content, "status" to msg.status, "createdAt" to msg.createdAt, "updatedAt" to msg.updatedAt,
        ))
    }

    // ---- gifts ----

    get("gifts") { ok(s.gifts.map { giftJson(it) }, "Gifts fetched") }

    // Debits the sender's coins and credits the receiver's diamonds; in a stream it counts toward its gifters.
    post("gifts/send-gift/gs") { c ->
        val me = c.me()
        val b = c.json
        val senderId = b.long("senderId") ?: me.id
        if (senderId != me.id) fail(403, "You can only send gifts as yourself")
        val receiver = s.userOr404(b.reqLong("receiverId"))
        if (receiver.id == me.id) fail(400, "You cannot send a gift to yourself")
        if (s.eitherBlocked(me.id, receiver.id)) fail(403, "You cannot send a gift to this user")
        val gift = s.gifts.firstOrNull { it.id == b.reqInt("giftId") } ?: fail(404, "Gift not found")
        val streamKey = b.anyStr("streamId", "streamChatId")
        val stream = streamKey?.let { k -> s.streams.values.firstOrNull { it.id == k || it.chatId == k || it.groupChatId == k } }
        if (streamKey != null && stream == null) fail(404, "Stream not found")
        if (stream != null && stream.status != "LIVE") fail(400, "Stream is not live")
        // A private chat's id is the app's conversation id (Firestore), which REST chats need not know.
        val chat = b.str("chatId")?.takeIf { it.isNotBlank() && it in s.chats }?.let { memberChat(s, it, me.id) }
            ?: if (b.bool("isChat") == true) chatBetween(s, me.id, receiver.id) else null
        // The app reads a 400 from this route as "too few coins" (it then offers the coin bundles).
        if (gift.giftPrice > s.wallet(me.id).coinBalance) fail(400, "Insufficient balance")
        s.debitCoins(me.id, gift.giftPrice.toLong())
        s.creditDiamonds(receiver.id, gift.giftPrice.toDouble())
        stream?.let {
            it.giftsBySender[me.id] = (it.giftsBySender[me.id] ?: 0L) + gift.giftPrice
            it.topGift = maxOf(it.topGift, gift.giftPrice)
        }
        chat?.let { addMessage(s, it, me.id, "gift", gson.toJsonTree(obj("text" to gift.giftName))).gift = gift }
        ok(giftJson(gift), "Gift sent", "balance" to s.wallet(me.id).coinBalance)
    }

    // A premium chat message: media only the receiver can unlock by paying the gift's price.
    post("gifts/premium/create") { c ->
        val me = c.me()
        val b = c.partJson("createPremiumMessage")
        val senderId = b.long("senderId") ?: me.id
        if (senderId != me.id) fail(403, "You can only send as yourself")
        val receiver = s.userOr404(b.reqLong("receiverId"))
        val gift = s.gifts.firstOrNull { it.id == b.reqInt("giftId") } ?: fail(404, "Gift not found")
        val messageId = b.str("messageId")?.takeIf { it.isNotBlank() } ?: newObjectId()
        if (s.premiumGifts.containsKey(messageId)) fail(409, "Premium message already exists")
        val url = s.storeBlob(c.filePart(), "premium")
        val p = PremiumGiftRec(s.nextIntId(), messageId, me.id, receiver.id, gift.id, url)
        s.premiumGifts[messageId] = p
        plain(premiumJson(p, viewerId = me.id))
    }

    post("gifts/premium/unlock/{messageId}") { c ->
        val me = c.me()
        val p = s.premiumGifts[c.param("messageId")] ?: fail(404, "Premium message not found")
        if (p.receiverId != me.id) fail(403, "Only the receiver unlocks this message")
        val gift = s.gifts.first { it.id == p.giftId }
        if (!p.isUnlocked) {
            s.debitCoins(me.id, gift.giftPrice.toLong())
            s.creditDiamonds(p.senderId, gift.giftPrice.toDouble())
            p.isUnlocked = true
            p.updatedAt = nowIso()
        }
        plain(obj(
            "premiumGiftId" to p.id, "unlocked" to true, "giftId" to gift.id, "giftName" to gift.giftName,
            "giftImageUrl" to gift.giftImage, "giftPrice" to gift.giftPrice, "balance" to s.wallet(me.id).coinBalance,
            "messageId" to p.messageId, "senderId" to p.senderId, "receiverId" to p.receiverId,
            "mediaUrl" to p.mediaUrl, "createdAt" to p.createdAt, "updatedAt" to p.updatedAt,
        ))
    }
}

internal fun giftJson(g: GiftRec): J = obj("id" to g.id, "giftName" to g.giftName, "giftImage" to g.giftImage, "giftPrice" to g.giftPrice)

/** The receiver sees the media only once unlocked; the sender always. */
private fun premiumJson(p: PremiumGiftRec, viewerId: Long): J = obj(
    "senderId" to p.senderId, "receiverId" to p.receiverId, "giftId" to p.giftId, "messageId" to p.messageId,
    "mediaUrl" to (if (p.isUnlocked || viewerId == p.senderId) p.mediaUrl else null), "id" to p.id,
    "isUnlocked" to p.isUnlocked, "createdAt" to p.createdAt, "updatedAt" to p.updatedAt,
)

internal fun chatBetween(s: BackendState, a: Long, b: Long): ChatRec {
    if (a == b) fail(400, "A chat needs two users")
    if (s.eitherBlocked(a, b)) fail(403, "You cannot chat with this user")
    s.chats.values.firstOrNull { it.participants.size == 2 && a in it.participants && b in it.participants }?.let { return it }
    val chat = ChatRec(newObjectId(), listOf(a, b))
    s.chats[chat.id] = chat
    return chat
}

private fun memberChat(s: BackendState, chatId: String, userId: Long): ChatRec {
    val chat = s.chats[chatId] ?: fail(404, "Chat not found")
    if (userId !in chat.participants) fail(403, "Not your chat")
    return chat
}

internal fun addMessage(s: BackendState, chat: ChatRec, senderId: Long, type: String, content: JsonElement?): MessageRec {
    val receiver = chat.participants.firstOrNull { it != senderId } ?: senderId
    val msg = MessageRec(newObjectId(), chat.id, senderId, receiver, type, content)
    chat.messages += msg
    chat.updatedAt = msg.createdAt
    return msg
}

private fun chatMeta(page: Paged<*>): J = obj("total" to page.total, "page" to page.page, "limit" to page.limit, "totalPages" to page.lastPage)

private fun participantJson(u: UserRec): J = obj("id" to u.id, "username" to u.username, "name" to u.name, "avatar" to (u.avatar ?: ""))

private fun messageText(m: MessageRec): String {
    val c = m.content
    if (c != null && c.isJsonObject) {
        c.asJsonObject.str("text")?.let { return it }
        if (c.asJsonObject.has("media")) return "Media"
    }
    return m.gift?.giftName ?: m.type
}

private fun lastMessageJson(chat: ChatRec, viewerId: Long): J? {
    val m = chat.messages.lastOrNull { viewerId !in it.deletedFor } ?: return null
    return obj("messageId" to m.id, "text" to messageText(m), "timestamp" to m.createdAt, "type" to m.type, "senderId" to m.senderId)
}

private fun chatJson(s: BackendState, chat: ChatRec, viewerId: Long): J {
    val now = System.currentTimeMillis()
    return obj(
        "id" to chat.id,
        "participants" to chat.participants.mapNotNull { s.user(it) }.map { participantJson(it) },
        "lastMessage" to (lastMessageJson(chat, viewerId) ?: obj("messageId" to "", "text" to "", "timestamp" to chat.createdAt, "type" to "", "senderId" to 0L)),
        "lastSeenMessageId" to chat.lastSeenMessageId.mapKeys { it.key.toString() },
        "muted" to chat.mutedUntil.filter { it.value > now }.keys.map { it.toString() },
        "chatType" to "private",
        "status" to chat.status,
        "createdAt" to chat.createdAt,
        "updatedAt" to chat.updatedAt,
    )
}

private fun messageJson(m: MessageRec): J = obj(
    "id" to m.id, "chatId" to m.chatId, "senderId" to m.senderId, "type" to m.type, "content" to m.content,
    "status" to m.status, "createdAt" to m.createdAt, "updatedAt" to m.updatedAt,
    "giftDetails" to m.gift?.let { g -> obj("giftId" to g.id.toString(), "giftName" to g.giftName, "coinAmount" to g.giftPrice, "giftImage" to g.giftImage, "giftEffect" to "") },
    "premiumMessage" to null,
)
