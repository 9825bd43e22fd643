// Stand-in for Branch's link API (api2.branch.io), not reachable here: the session calls its SDK makes at each start.
package backend

import java.net.URI
import java.util.UUID

/**
 * v1/install (first start) and v1/open (later starts) under /branch/v1/. The SDK names the app link that
 * opened the app in android_app_link_url (or external_intent_uri); the app's links carry their route as
 * their path, so that path is the link's $deeplink_path. A start without a link answers that no link
 * was clicked.
 */
internal fun Router.installBranch() {
    for (action in listOf("install", "open")) {
        post("branch/$action", Access.NONE) { c ->
            val link = c.json.anyStr("android_app_link_url", "external_intent_uri")
            val data = obj("+clicked_branch_link" to (link != null), "+is_first_session" to (action == "install"))
            if (link != null) {
                data["~referring_link"] = link
                data["\$deeplink_path"] = URI(link).path.orEmpty().trim('/')
            }
            plain(obj(
                "session_id" to UUID.randomUUID().toString(),
                "randomized_bundle_token" to (c.json.str("randomized_bundle_token") ?: UUID.randomUUID().toString()),
                "randomized_device_token" to (c.json.str("randomized_device_token") ?: UUID.randomUUID().toString()),
                "link" to link,
                "data" to gson.toJson(data),
            ))
        }
    }
}
