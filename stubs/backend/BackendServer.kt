// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An access/refresh token pair, as a login answer hands it to the app. */
data class BackendTokens(val accessToken: String, val refreshToken: String)

/**
 * The app's REST backend as a plain HTTP server on 127.0.0.1 (ephemeral port) with in-memory state.
 * [start] makes fresh state and sets the system property [URL_PROPERTY] to [baseUrl]; [stop] ends it.
 * The other public members are what a test does on the server's side (seed users, read the SMS code,
 * confirm a payment, expire a token, ...).
 */
class BackendServer {
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    private lateinit var router: Router
    private lateinit var state: BackendState

    val isRunning: Boolean get() = http != null
    val port: Int get() = http?.address?.port ?: error("BackendServer is not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/v1/"

    /** Truecaller's OAuth base (its token endpoint is "token" under it), served here too. */
    val truecallerBaseUrl: String get() = "http://127.0.0.1:$port/truecaller/v1/"

    /** Branch's link API base (its v1/install and v1/open), served here too. */
    val branchBaseUrl: String get() = "http://127.0.0.1:$port/branch/"

    /** The number of routes served. */
    val routeCount: Int get() = router.size

    fun start(): BackendServer {
        check(http == null) { "BackendServer is already started" }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        http = server
        state = BackendState(this)
        router = Router().apply {
            installAuth(state)
            installUsers(state)
            installWallet(state)
            installStreams(state)
            installChats(state)
            installStoriesAndReels(state)
            installCalls(state)
            installWithdrawals(state)
            installMisc(state)
            installBranch()
        }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        executor = pool
        server.executor = pool
        server.createContext("/") { ex -> handle(ex) }
        server.start()
        System.setProperty(URL_PROPERTY, baseUrl)
        System.setProperty(TRUECALLER_URL_PROPERTY, truecallerBaseUrl)
        loadSeed()
        return this
    }

    /** The users of seed.json (creators with rates, a viewer with coins), some of them live. */
    private fun loadSeed() {
        val text = BackendServer::class.java.getResourceAsStream("seed.json")?.bufferedReader()?.readText() ?: return
        val seed = com.google.gson.JsonParser.parseString(text).asJsonObject
        for (u in seed.getAsJsonArray("users").map { it.asJsonObject }) {
            val id = seedUser(
                username = u["username"].asString, name = u["name"].asString, creator = u["creator"].asBoolean,
                ratePerMin = u["ratePerMin"].asInt, gender = u["gender"]?.asString,
            )
            u["coins"]?.asLong?.takeIf { it > 0 }?.let { seedWallet(id, it) }
            u["live"]?.asString?.let { seedLiveStream(id, title = it) }
        }
    }

    fun stop() {
        val server = http ?: return
        val url = baseUrl
        server.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
        if (System.getProperty(URL_PROPERTY) == url) System.clearProperty(URL_PROPERTY)
        System.clearProperty(TRUECALLER_URL_PROPERTY)
    }

    // ---- test-facing ----

    /** Reads or changes the state directly, under its lock. */
    fun <T> withState(block: (BackendState) -> T): T = synchronized(state.lock) { block(state) }

    /** A user as if it had signed up (and confirmed its age, unless [ageVerified] is false); a creator receives calls at [ratePerMin] coins a minute. */
    fun seedUser(
        username: String? = null, name: String? = null, creator: Boolean = false, ratePerMin: Int = 0,
        phone: String? = null, firebaseUid: String? = null, avatar: String? = null, gender: String? = null,
        ageVerified: Boolean = true,
    ): Long = withState { s ->
        val u = s.createUser(username, name, firebaseUid, phone?.let { s.normalizePhone(it) }, creator = creator, ratePerMin = ratePerMin)
        u.avatar = avatar
        u.gender = gender
        u.isAgeVerified = ageVerified
        u.id
    }

    /** A session for a user, as a login would give it. */
    fun signIn(userId: Long): BackendTokens = withState { s ->
        s.userOr404(userId)
        s.newSession(userId).let { BackendTokens(it.accessToken, it.refreshToken) }
    }

    /** The user's access tokens stop working (401); its refresh tokens still rotate. */
    fun expireAccessToken(userId: Long) = withState { s ->
        s.sessionsByAccess.values.filter { it.userId == userId }.forEach { it.accessExpiresAt = 0 }
    }

    /** The user's refresh tokens stop working too (a refresh then answers 401). */
    fun expireRefreshToken(userId: Long) = withState { s ->
        s.sessionsByRefresh.values.filter { it.userId == userId }.forEach { it.refreshExpiresAt = 0 }
    }

    /** Sets a user's wallet (coins to spend, diamonds earned and available). */
    fun seedWallet(userId: Long, coins: Long, diamonds: Double = 0.0) = withState { s ->
        s.userOr404(userId)
        val w = s.wallet(userId)
        w.coinBalance = coins
        w.diamondsEarned = diamonds
        w.availableDiamondBalance = diamonds
    }

    fun coinBalance(userId: Long): Long = withState { it.wallets[userId]?.coinBalance ?: 0L }
    fun availableDiamonds(userId: Long): Double = withState { it.wallets[userId]?.availableDiamondBalance ?: 0.0 }

    /** The purchases a user started, newest last. */
    fun purchasesOf(userId: Long): List<PurchaseRec> = withState { s -> s.purchases.values.filter { it.userId == userId } }

    /** The payment of this purchase is confirmed: it becomes "success" and its coins are credited, once. */
    fun markPurchasePaid(purchaseId: Int): Boolean = withState { s -> s.purchases[purchaseId]?.let { markPaid(s, it) } ?: false }

    /** As above, for the user's newest pending purchase of the bundle with this Play SKU. */
    fun markPurchasePaid(userId: Long, googleSku: String): Boolean = withState { s ->
        val bundle = s.coinBundles.firstOrNull { it.googleSku == googleSku } ?: return@withState false
        val p = s.purchases.values.lastOrNull { it.userId == userId && it.coinBundleId == bundle.id && it.status == "pending" }
        p?.let { markPaid(s, it) } ?: false
    }

    /** The last code sent to this phone ("+<cc><number>"), as the user reads it in the SMS. */
    fun lastOtpFor(phone: String): String? = withState { s -> s.smsInbox[s.normalizePhone(phone)] }

    /** A Prirador token for this verified number, as Prirador's one-tap (Facebook) sign-in hands it to the app. */
    fun issuePriradorToken(phone: String): String = withState { s ->
        s.token("prd_").also { s.priradorTokens[it] = s.normalizePhone(phone) }
    }

    /** A Truecaller access token for this verified number, which POST auth/truecaller accepts. */
    fun issueTruecallerAccessToken(phone: String, name: String): String = withState { s ->
        s.token("tc_").also { s.truecallerTokens[it] = s.normalizePhone(phone) to name }
    }

    /** An authorization code for this number, as Truecaller gives it after the user's consent. */
    fun issueTruecallerCode(phone: String, name: String, codeVerifier: String? = null): String =
        withState { s -> newTruecallerCode(s, phone, name, codeVerifier) }

    /** The version GET users/app-version/fetch answers (default 1.3.9). */
    fun setLatestVersion(version: String, minVersion: String = version) = withState { s ->
        s.latestVersion = version
        s.minVersion = minVersion
        s.versionUpdatedAt = nowIso()
    }

    fun notificationsFor(userId: Long): List<NotificationRec> = withState { s -> s.notifications.filter { it.receiverId == userId } }

    fun reports(): List<ReportRec> = withState { it.reports.toList() }

    /** A live stream hosted by this user; returns its id. */
    fun seedLiveStream(userId: Long, title: String = "Live now", tags: List<String> = emptyList()): String = withState { s ->
        s.userOr404(userId)
        val id = newObjectId()
        val st = StreamRec(id, userId, "single", title, tags, "stream_$id", s.token("").take(10))
        st.status = "LIVE"
        st.liveSince = System.currentTimeMillis()
        s.streams[id] = st
        id
    }

    /** A photo or reel ("photo" / "reel") of this user; returns its media id. */
    fun seedMedia(userId: Long, mediaType: String, bytes: ByteArray = Catalogue.PIXEL_PNG): String = withState { s ->
        s.userOr404(userId)
        val ext = if (mediaType == "reel") "mp4" else "png"
        val url = s.storeBlob(Part("file", "$mediaType.$ext", if (ext == "mp4") "video/mp4" else "image/png", bytes), mediaType)
        MediaRec(newObjectId(), userId, mediaType, url).also { s.media[it.id] = it }.id
    }

    /** A story of this user (premium ones open for the price of [giftId]); returns its id. */
    fun seedStory(userId: Long, privacy: String = "public", giftId: Int? = null): String = withState { s ->
        s.userOr404(userId)
        val url = s.storeBlob(Part("file", "story.png", "image/png", Catalogue.PIXEL_PNG), "story")
        StoryRec(newObjectId(), userId, privacy, url, giftId != null, giftId).also { s.stories[it.id] = it }.id
    }

    /** The payout team's decision on a withdrawal: "completed" (its diamonds leave the balance) or "declined". */
    fun decideWithdrawal(withdrawalId: Int, status: String, reason: String? = null) = withState { s ->
        require(status == "completed" || status == "declined") { "status must be completed or declined" }
        applyWithdrawalDecision(s, s.withdrawals[withdrawalId] ?: error("No withdrawal $withdrawalId"), status, reason)
    }

    /** Settles the host's diamonds earned since its last settlement; null if there were none. */
    fun runSettlement(userId: Long): SettlementRec? = withState { s -> settle(s, userId) }

    /** Whom a video (Stream) token was handed to: a user id, or "guest-<firebase uid>". */
    fun videoTokenOwner(token: String): String? = withState { it.videoTokens[token] }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        val answer = try {
            dispatch(ex)
        } catch (e: ApiError) {
            Answer(e.status, errorBody(e.status, e.message))
        } catch (e: Throwable) {
            Answer(500, errorBody(500, "Internal error: ${e.javaClass.simpleName}: ${e.message}"))
        }
        try {
            val bytes = answer.raw ?: gson.toJson(answer.body).toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", answer.contentType)
            ex.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
    }

    private fun dispatch(ex: HttpExchange): Answer {
        val method = ex.requestMethod.uppercase()
        val rawPath = ex.requestURI.rawPath ?: "/"
        val body = ex.requestBody.use { it.readBytes() }

        if (method == "GET" && rawPath.startsWith("/media/")) {
            val id = rawPath.removePrefix("/media/").substringBefore('.')
            val blob = synchronized(state.lock) { state.blobs[id] } ?: fail(404, "Not found")
            return Answer(200, null, blob.contentType, blob.bytes)
        }
        if (method == "GET" && rawPath.startsWith("/static/")) return Answer(200, null, "image/png", Catalogue.PIXEL_PNG)
        // Truecaller's OAuth endpoints and Branch's API sit under their own bases, /truecaller/v1/ and /branch/v1/.
        var rel = when {
            rawPath.startsWith("/truecaller/v1/") -> "truecaller/" + rawPath.removePrefix("/truecaller/v1/").trimEnd('/')
            rawPath.startsWith("/branch/v1/") -> "branch/" + rawPath.removePrefix("/branch/v1/").trimEnd('/')
            rawPath.startsWith("/v1/") -> rawPath.removePrefix("/v1/").trimEnd('/')
            else -> fail(404, "Not found")
        }
        // "v1/..." paths of the app's interfaces resolve to /v1/v1/...; they are the same routes.
        while (rel.startsWith("v1/")) rel = rel.removePrefix("v1/")
        val segments = rel.split("/").map { decode(it) }
        val (route, params) = router.find(method, segments) ?: fail(404, "No route for $method /v1/$rel")
        val query = parseQuery(ex.requestURI.rawQuery)
        val authorization = ex.requestHeaders["Authorization"].orEmpty()

        return synchronized(state.lock) {
            val call = Call(method, rel, params, query, authorization, ex.requestHeaders.getFirst("Content-Type"), body)
            call.session = state.sessionFor(authorization)
            call.user = call.session?.let { state.user(it.userId) }
            when (route.access) {
                Access.USER -> if (call.user == null) fail(401, "Unauthorized")
                Access.GUEST -> {
                    call.guestUid = state.guestUidFor(authorization)
                    if (call.user == null && call.guestUid == null) fail(401, "Unauthorized")
                }
                Access.NONE -> Unit
            }
            route.handler(call)
        }
    }

    private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val out = LinkedHashMap<String, String>()
        for (pair in raw.split("&")) {
            if (pair.isEmpty()) continue
            val k = URLDecoder.decode(pair.substringBefore("="), "UTF-8")
            val v = URLDecoder.decode(pair.substringAfter("=", ""), "UTF-8")
            out[k] = v
        }
        return out
    }

    companion object {
        /** The system property the app reads for its backend base URL. */
        const val URL_PROPERTY = "welronex.backend.url"
        const val TRUECALLER_URL_PROPERTY = "welronex.truecaller.url"
    }
}
