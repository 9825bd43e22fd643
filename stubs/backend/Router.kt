// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/** Who may call a route: anyone, a signed-in user (access token), or a guest (Firebase id token or access token). */
internal enum class Access { NONE, USER, GUEST }

/** One answer: a status and a body that Gson writes, or raw bytes (media). */
internal class Answer(
    val status: Int,
    val body: Any?,
    val contentType: String = "application/json; charset=utf-8",
    val raw: ByteArray? = null,
)

/** A failure that becomes a JSON error answer with this status. */
internal class ApiError(val status: Int, override val message: String) : RuntimeException(message)

internal fun fail(status: Int, message: String): Nothing = throw ApiError(status, message)

internal typealias J = LinkedHashMap<String, Any?>

internal fun obj(vararg pairs: Pair<String, Any?>): J = linkedMapOf(*pairs)

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal fun errorBody(status: Int, message: String): J =
    obj("success" to false, "statusCode" to status, "message" to message, "data" to null)

/** The usual envelope: BaseResponse's success/message, the statusCode some models read, and data. */
internal fun ok(data: Any?, message: String = "Success", vararg extra: Pair<String, Any?>): Answer =
    Answer(200, obj("success" to true, "statusCode" to 200, "message" to message, "data" to data, *extra))

/** A BaseResponse without payload. */
internal fun done(message: String = "Success"): Answer =
    Answer(200, obj("success" to true, "statusCode" to 200, "message" to message))

/** A body without envelope, for the endpoints whose model is the payload itself. */
internal fun plain(body: Any?): Answer = Answer(200, body)

internal fun nowIso(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()

internal fun isoIn(millis: Long): String = Instant.now().plusMillis(millis).truncatedTo(ChronoUnit.MILLIS).toString()

/** A 24-hex id, the form the app's document ids (stories, chats, media) take. */
internal fun newObjectId(): String = UUID.randomUUID().toString().replace("-", "").take(24)

/** page/limit paging with the app's meta: total, page, lastPage, hasNextPage. */
internal class Paged<T>(val items: List<T>, val page: Int, val limit: Int, val total: Int) {
    val lastPage: Int get() = maxOf(1, (total + limit - 1) / limit)
    val meta: J get() = obj("total" to total, "page" to page, "lastPage" to lastPage, "hasNextPage" to (page < lastPage))
}

internal fun <T> paginate(all: List<T>, page: Int, limit: Int): Paged<T> {
    val p = maxOf(1, page)
    val l = limit.coerceIn(1, 500)
    return Paged(all.drop((p - 1) * l).take(l), p, l, all.size)
}

// ---- reading request JSON ----

internal fun JsonObject.str(key: String): String? {
    val e: JsonElement = get(key) ?: return null
    if (e.isJsonNull) return null
    return if (e.isJsonPrimitive) e.asString else e.toString()
}

internal fun JsonObject.long(key: String): Long? = str(key)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

internal fun JsonObject.int(key: String): Int? = long(key)?.toInt()

internal fun JsonObject.bool(key: String): Boolean? = str(key)?.lowercase()?.toBooleanStrictOrNull()

/** The first of these keys that holds a non-blank text. */
internal fun JsonObject.anyStr(vararg keys: String): String? = keys.firstNotNullOfOrNull { k -> str(k)?.takeIf { it.isNotBlank() } }

internal fun JsonObject.reqStr(key: String): String = str(key)?.takeIf { it.isNotBlank() } ?: fail(400, "$key is required")

internal fun JsonObject.reqLong(key: String): Long = long(key) ?: fail(400, "$key is required")

internal fun JsonObject.reqInt(key: String): Int = int(key) ?: fail(400, "$key is required")

internal fun parseJsonObject(bytes: ByteArray): JsonObject {
    if (bytes.isEmpty()) return JsonObject()
    return try {
        val e = JsonParser.parseString(String(bytes, Charsets.UTF_8))
        if (e.isJsonObject) e.asJsonObject else JsonObject()
    } catch (e: Exception) {
        JsonObject()
    }
}

/** One request as the handlers see it. */
internal class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val authorization: List<String>,
    val contentType: String?,
    val body: ByteArray,
) {
    var user: UserRec? = null
    var session: Session? = null
    var guestUid: String? = null

    val json: JsonObject by lazy { parseJsonObject(body) }
    val parts: List<Part> by lazy { Multipart.parse(contentType, body) }

    fun me(): UserRec = user ?: fail(401, "Unauthorized")
    fun param(name: String): String = params[name] ?: fail(400, "$name is required")
    fun paramLong(name: String): Long = param(name).toLongOrNull() ?: fail(400, "$name must be a number")
    fun paramInt(name: String): Int = param(name).toIntOrNull() ?: fail(400, "$name must be a number")
    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
    fun qInt(name: String, default: Int): Int = q(name)?.toIntOrNull() ?: default
    fun part(name: String): Part? = parts.firstOrNull { it.name == name }
    fun filePart(): Part = parts.firstOrNull { it.filename != null } ?: parts.firstOrNull { it.name == "file" } ?: fail(400, "file is required")
    fun partJson(name: String): JsonObject = part(name)?.let { parseJsonObject(it.bytes) } ?: JsonObject()
}

internal class Route(
    val method: String,
    val segments: List<String>,
    val access: Access,
    val handler: (Call) -> Answer,
) {
    val literalCount = segments.count { !it.startsWith("{") }

    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != segments.size) return null
        val params = HashMap<String, String>()
        for (i in segments.indices) {
            val s = segments[i]
            if (s.startsWith("{") && s.endsWith("}")) {
                if (path[i].isEmpty()) return null
                params[s.substring(1, s.length - 1)] = path[i]
            } else if (s != path[i]) return null
        }
        return params
    }
}

/** Method + path pattern with {param} segments; a pattern with more literal segments wins. */
internal class Router {
    private val routes = ArrayList<Route>()

    fun add(method: String, pattern: String, access: Access = Access.USER, handler: (Call) -> Answer) {
        routes += Route(method, pattern.trim('/').split("/"), access, handler)
    }

    fun get(pattern: String, access: Access = Access.USER, handler: (Call) -> Answer) = add("GET", pattern, access, handler)
    fun post(pattern: String, access: Access = Access.USER, handler: (Call) -> Answer) = add("POST", pattern, access, handler)
    fun put(pattern: String, access: Access = Access.USER, handler: (Call) -> Answer) = add("PUT", pattern, access, handler)
    fun patch(pattern: String, access: Access = Access.USER, handler: (Call) -> Answer) = add("PATCH", pattern, access, handler)
    fun delete(pattern: String, access: Access = Access.USER, handler: (Call) -> Answer) = add("DELETE", pattern, access, handler)

    fun find(method: String, path: List<String>): Pair<Route, Map<String, String>>? =
        routes.mapNotNull { r -> r.match(method, path)?.let { r to it } }.maxByOrNull { it.first.literalCount }

    val size: Int get() = routes.size
}
