// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

/** App version, CMS pages, FAQs, push notifications sent through the server, predefined stream messages. */
internal fun Router.installMisc(s: BackendState) {
    get("users/app-version/fetch", Access.NONE) {
        Answer(200, obj("statusCode" to 200, "message" to "App version fetched", "success" to true, "data" to listOf(obj(
            "id" to 1, "version" to s.latestVersion, "minVersion" to s.minVersion,
            "createdAt" to s.versionCreatedAt, "updatedAt" to s.versionUpdatedAt,
        ))))
    }

    get("cms/terms", Access.NONE) { cms("terms", Catalogue.TERMS) }
    get("cms/privacy", Access.NONE) { cms("privacy", Catalogue.PRIVACY) }

    get("cms/faqs", Access.NONE) { c ->
        val term = c.q("search")?.lowercase()
        val list = s.faqs.filter { f -> term == null || listOf("question", "answer").any { (f[it] as String).lowercase().contains(term) } }
        val page = paginate(list, c.qInt("page", 1), c.qInt("limit", 20))
        ok(page.items, "FAQs fetched", "meta" to page.meta)
    }

    // Kept for the receiver; a test reads them with BackendServer.notificationsFor.
    post("notification") { c ->
        val me = c.me()
        val b = c.json
        val receiver = s.userOr404(b.long("receiverId") ?: b.long("userId") ?: fail(400, "receiverId is required"))
        if (s.isBlocked(receiver.id, me.id)) return@post done("Notification sent")
        s.notifications += NotificationRec(
            s.nextIntId(), me.id, receiver.id, b.str("title") ?: "", b.reqStr("message"), b.str("imgUrl"),
            b.anyStr("deepLinkUrl", "deepLink"),
        )
        done("Notification sent")
    }

    post("streams/predefined-message/create") { c ->
        val me = c.me()
        val text = c.json.reqStr("message").trim()
        if (text.length > 200) fail(400, "message is too long")
        if ((c.json.long("userId") ?: me.id) != me.id) fail(403, "You can only add your own messages")
        val m = PredefinedMessageRec(newObjectId(), text, me.id)
        s.predefinedMessages += m
        plain(predefinedJson(m))
    }

    get("streams/predefined-message") { c ->
        val userId = c.q("userId")?.toLongOrNull() ?: c.me().id
        plain(s.predefinedMessages.filter { it.userId == userId }.map { predefinedJson(it) })
    }
}

private fun cms(id: String, content: String): Answer =
    Answer(200, obj("success" to true, "statusCode" to 200, "message" to "Content fetched", "id" to id, "content" to content, "createdBy" to 1))

private fun predefinedJson(m: PredefinedMessageRec): J =
    obj("id" to m.id, "message" to m.message, "userId" to m.userId, "createdAt" to m.createdAt, "updatedAt" to m.createdAt)
