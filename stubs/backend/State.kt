// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

import com.google.gson.JsonElement
import java.security.SecureRandom
import java.util.Locale

class UserRec(
    val id: Long,
    var username: String,
    var name: String,
    /** Firebase uid this user signs in to Firebase with (the model's externalId). */
    var firebaseUid: String,
    var email: String = "",
    var mobile: String? = null,
    var gender: String? = null,
    var dateOfBirth: String? = null,
    var avatar: String? = null,
    var theme: String? = null,
    var tagLine: String? = null,
    /** A creator: receives calls and gifts on its own rate (the model's useReceiverBalance). */
    var creator: Boolean = false,
    var ratePerMin: Int = 0,
    var allowToSeeOnlineUsers: Boolean = true,
    var agencyCode: String? = null,
    var country: String? = "IN",
    var deviceToken: String? = null,
    var isMobileVerified: Boolean = false,
    var isEmailVerified: Boolean = false,
    var isConnectWithGoogle: Boolean = false,
    var isAgeVerified: Boolean? = null,
    var isActive: Boolean = true,
    val createdAt: String = nowIso(),
    var updatedAt: String = nowIso(),
    var lastLoggedInAt: String? = null,
    var streamSettings: JsonElement? = null,
    var notificationSettings: LinkedHashMap<String, Boolean>? = null,
) {
    val roles: List<String> get() = if (creator) listOf("user", "creator") else listOf("user")
}

class Session(val userId: Long, val accessToken: String, val refreshToken: String, var accessExpiresAt: Long, var refreshExpiresAt: Long) {
    var revoked = false
}

class WalletRec(val userId: Long, val createdAt: String = nowIso()) {
    var coinBalance: Long = 0
    var diamondsEarned: Double = 0.0
    var availableDiamondBalance: Double = 0.0
    var updatedAt: String = createdAt
    var coinBalanceUpdatedAt: String? = null
    var diamondBalanceUpdatedAt: String? = null
}

class CoinBundleRec(
    val id: Int, val name: String, val label: String, val coinAmount: Int, val price: String,
    val discountedPrice: String, val googleSku: String?, val appleSku: String?, val description: String?,
)

class PurchaseRec(
    val id: Int, val userId: Long, val coinBundleId: Int, val coins: Int, val gatewayId: Int,
    val purchaseAmount: Float, val paymentMethod: String, val createdAt: String = nowIso(),
) {
    /** "pending" until the server's own rule marks it "success". */
    var status = "pending"
    /** What the client last reported; it credits nothing. */
    var clientStatus: String? = null
    var gatewayTransactionId: String? = null
    var orderId: String? = null
    var updatedAt = createdAt
}

class GiftRec(val id: Int, val giftName: String, val giftImage: String, val giftPrice: Int)

class MediaRec(val id: String, val userId: Long, val mediaType: String, val mediaUrl: String, val createdAt: String = nowIso()) {
    var updatedAt = createdAt
    var deleted = false
    val likes = LinkedHashSet<Long>()
}

class BlobRec(val id: String, val bytes: ByteArray, val contentType: String, val filename: String)

class NotificationRec(
    val id: Int, val senderId: Long, val receiverId: Long, val title: String, val message: String,
    val imgUrl: String?, val deepLinkUrl: String?, val createdAt: String = nowIso(),
)

class ReportRec(val id: Int, val reportedBy: Long, val reportedUser: Long?, val streamId: Long?, val reason: String, val createdAt: String = nowIso())

class PaymentMethodRec(
    val id: Int, val userId: Long, val type: String, val upiId: String?, val accountNumber: String?,
    val ifsc: String?, val accountHolderName: String?, var isPrimary: Boolean, var status: String,
)

class WithdrawalRec(val id: Int, val userId: Long, val diamonds: Int, val gatewayId: Int, val createdAt: String = nowIso()) {
    var status = "pending"
    var referenceId: String? = null
    var reason: String? = null
    var updatedAt = createdAt
}

class SettlementRec(val id: Int, val hostId: Long, val isoWeek: String, val grossDiamonds: Double, val platformFee: Double, val netDiamonds: Double, val settledAt: String = nowIso())

class AgencyRec(val id: Int, val name: String, val email: String, val code: String, val description: String, val createdAt: String = nowIso())

class PredefinedMessageRec(val id: String, val message: String, val userId: Long, val createdAt: String = nowIso())

/** All of one server's state. Every request and every test-facing call runs under [lock]. */
class BackendState internal constructor(private val server: BackendServer) {
    val lock = Any()
    internal val random = SecureRandom()

    private var nextUserId = 1001L
    private var nextInt = 1
    internal fun nextIntId(): Int = nextInt++

    val users = LinkedHashMap<Long, UserRec>()
    internal val sessionsByAccess = HashMap<String, Session>()
    internal val sessionsByRefresh = HashMap<String, Session>()
    val wallets = HashMap<Long, WalletRec>()
    val coinBundles = ArrayList<CoinBundleRec>()
    var bonusId = 0
    var bonusPercentage = 0
    val purchases = LinkedHashMap<Int, PurchaseRec>()
    internal val razorpayOrders = LinkedHashMap<String, J>()
    val gifts = ArrayList<GiftRec>()
    val media = LinkedHashMap<String, MediaRec>()
    internal val blobs = HashMap<String, BlobRec>()
    val notifications = ArrayList<NotificationRec>()
    val reports = ArrayList<ReportRec>()
    /** followerId -> the ids it follows, in follow order. */
    internal val following = HashMap<Long, LinkedHashSet<Long>>()
    /** blockerId -> blocked ids. */
    internal val blocked = HashMap<Long, LinkedHashSet<Long>>()
    val paymentMethods = LinkedHashMap<Int, PaymentMethodRec>()
    val withdrawals = LinkedHashMap<Int, WithdrawalRec>()
    val settlements = ArrayList<SettlementRec>()
    /** Diamonds each host earned since its last settlement. */
    internal val unsettledDiamonds = HashMap<Long, Double>()
    val agencies = ArrayList<AgencyRec>()
    val predefinedMessages = ArrayList<PredefinedMessageRec>()
    val streams = LinkedHashMap<String, StreamRec>()
    val invitations = ArrayList<InvitationRec>()
    val chats = LinkedHashMap<String, ChatRec>()
    val premiumGifts = LinkedHashMap<String, PremiumGiftRec>()
    val stories = LinkedHashMap<String, StoryRec>()
    val calls = LinkedHashMap<String, CallRec>()
    /** OTPs waiting for verification, by phone. */
    internal val pendingOtps = HashMap<String, OtpRec>()
    /** The last code sent to each phone, as the user would read it in an SMS. */
    internal val smsInbox = HashMap<String, String>()
    /** Prirador tokens handed out by otp/verify: token -> phone. */
    internal val priradorTokens = HashMap<String, String>()
    /** Truecaller authorization codes waiting for their exchange. */
    internal val truecallerCodes = HashMap<String, TruecallerGrant>()
    /** Truecaller access tokens: token -> (phone, name). */
    internal val truecallerTokens = HashMap<String, Pair<String, String>>()
    /** Video (Stream) tokens handed out: token -> user id, or a guest's Firebase uid. */
    val videoTokens = HashMap<String, String>()
    var latestVersion = "1.3.9"
    var minVersion = "1.3.9"
    val versionCreatedAt = nowIso()
    var versionUpdatedAt = versionCreatedAt
    internal val countries = ArrayList<J>()
    internal val authFlows = ArrayList<J>()
    val streamTags = ArrayList<String>()
    internal val faqs = ArrayList<J>()
    internal val payoutGateways = ArrayList<J>()
    var accessTokenLifetimeMs = 60 * 60 * 1000L
    var refreshTokenLifetimeMs = 30L * 24 * 60 * 60 * 1000L

    init {
        Catalogue.seed(this)
    }

    internal fun url(path: String): String = "http://127.0.0.1:${server.port}/${path.trimStart('/')}"

    internal fun token(prefix: String): String {
        val bytes = ByteArray(24)
        random.nextBytes(bytes)
        return prefix + bytes.joinToString("") { "%02x".format(it) }
    }

    // ---- users ----

    fun createUser(
        username: String? = null, name: String? = null, firebaseUid: String? = null, mobile: String? = null,
        email: String = "", creator: Boolean = false, ratePerMin: Int = 0,
    ): UserRec {
        val id = nextUserId++
        val uname = username?.takeIf { it.isNotBlank() && userByUsername(it) == null } ?: "user$id"
        val u = UserRec(
            id = id, username = uname, name = name ?: "User $id", firebaseUid = firebaseUid ?: "wnx-$id",
            email = email, mobile = mobile, creator = creator, ratePerMin = ratePerMin,
        )
        u.isMobileVerified = mobile != null
        users[id] = u
        return u
    }

    fun user(id: Long): UserRec? = users[id]
    internal fun userOr404(id: Long): UserRec = users[id] ?: fail(404, "User not found")
    fun userByUsername(username: String): UserRec? = users.values.firstOrNull { it.username.equals(username, ignoreCase = true) }
    fun userByPhone(phone: String): UserRec? = normalizePhone(phone).let { p -> users.values.firstOrNull { it.mobile != null && normalizePhone(it.mobile!!) == p } }
    fun userByFirebaseUid(uid: String): UserRec? = users.values.firstOrNull { it.firebaseUid == uid }

    internal fun normalizePhone(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        return if (digits.isEmpty()) "" else "+$digits"
    }

    // ---- sessions ----

    fun newSession(userId: Long): Session {
        val now = System.currentTimeMillis()
        val s = Session(userId, token("at_"), token("rt_"), now + accessTokenLifetimeMs, now + refreshTokenLifetimeMs)
        sessionsByAccess[s.accessToken] = s
        sessionsByRefresh[s.refreshToken] = s
        return s
    }

    internal fun bearerTokens(authorization: List<String>): List<String> =
        authorization.flatMap { it.split(",") }.map { it.trim() }
            .filter { it.startsWith("Bearer ", ignoreCase = true) }.map { it.substring(7).trim() }.filter { it.isNotEmpty() }

    internal fun sessionFor(authorization: List<String>): Session? {
        val now = System.currentTimeMillis()
        return bearerTokens(authorization).firstNotNullOfOrNull { t ->
            sessionsByAccess[t]?.takeIf { !it.revoked && now < it.accessExpiresAt && users.containsKey(it.userId) }
        }
    }

    /** A Firebase id token of the Firebase Auth stand-in ("fbtoken-<uid>") names its uid. */
    internal fun firebaseUidFromIdToken(token: String): String? =
        token.takeIf { it.startsWith(FIREBASE_ID_TOKEN_PREFIX) }?.removePrefix(FIREBASE_ID_TOKEN_PREFIX)?.takeIf { it.isNotBlank() }

    /**
     * Any bearer token made of FIREBASE_ID_TOKEN_PREFIX followed by a non-blank uid yields that
     * uid as-is, with no signature, expiry or audience check. Real Firebase ID tokens are signed
     * JWTs, which the Firebase Admin SDK verifies before it trusts the uid inside them.
     */
    internal fun guestUidFor(authorization: List<String>): String? =
        bearerTokens(authorization).firstNotNullOfOrNull { firebaseUidFromIdToken(it) }

    // ---- wallets ----

    internal fun wallet(userId: Long): WalletRec = wallets.getOrPut(userId) { WalletRec(userId) }

    internal fun debitCoins(userId: Long, amount: Long) {
        val w = wallet(userId)
        if (amount > w.coinBalance) fail(402, "Insufficient balance")
        w.coinBalance -= amount
        w.coinBalanceUpdatedAt = nowIso(); w.updatedAt = w.coinBalanceUpdatedAt!!
    }

    internal fun creditCoins(userId: Long, amount: Long) {
        val w = wallet(userId)
        w.coinBalance += amount
        w.coinBalanceUpdatedAt = nowIso(); w.updatedAt = w.coinBalanceUpdatedAt!!
    }

    /** A receiver earns diamonds (earning points): one per coin spent on it. */
    internal fun creditDiamonds(userId: Long, amount: Double) {
        val w = wallet(userId)
        w.diamondsEarned += amount
        w.availableDiamondBalance += amount
        w.diamondBalanceUpdatedAt = nowIso(); w.updatedAt = w.diamondBalanceUpdatedAt!!
        unsettledDiamonds[userId] = (unsettledDiamonds[userId] ?: 0.0) + amount
    }

    // ---- follows and blocks ----

    internal fun followingOf(id: Long): Set<Long> = following[id] ?: emptySet()
    internal fun followersOf(id: Long): List<Long> = following.filter { id in it.value }.keys.toList()
    internal fun isBlocked(by: Long, who: Long): Boolean = blocked[by]?.contains(who) == true
    internal fun eitherBlocked(a: Long, b: Long): Boolean = isBlocked(a, b) || isBlocked(b, a)

    // ---- stored files ----

    internal fun storeBlob(part: Part, kind: String): String {
        val ext = extensionOf(part)
        val id = newObjectId()
        blobs[id] = BlobRec(id, part.bytes, part.contentType?.takeIf { !it.startsWith("multipart") && !it.contains("*") } ?: mimeOf(ext), part.filename ?: "$kind.$ext")
        return url("media/$id.$ext")
    }

    private fun extensionOf(part: Part): String {
        val fromName = part.filename?.substringAfterLast('.', "")?.lowercase()?.takeIf { it.isNotBlank() && it.length <= 5 }
        if (fromName != null) return fromName
        val ct = part.contentType?.lowercase() ?: ""
        return when {
            "png" in ct -> "png"
            "mp4" in ct || "video" in ct -> "mp4"
            "webp" in ct -> "webp"
            "gif" in ct -> "gif"
            else -> "jpg"
        }
    }

    private fun mimeOf(ext: String): String = when (ext) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "mp4" -> "video/mp4"
        "jpg", "jpeg" -> "image/jpeg"
        else -> "application/octet-stream"
    }

    // ---- JSON views shared by several areas ----

    /** The User / UserProfileData shape (users/{id}, users/username, stream userProfiles). */
    internal fun userJson(u: UserRec): J {
        val w = wallets[u.id]
        return obj(
            "id" to u.id,
            "username" to u.username,
            "email" to u.email,
            "mobile" to u.mobile,
            "name" to u.name,
            "gender" to u.gender,
            "externalId" to u.firebaseUid,
            "lastLoggedInAt" to u.lastLoggedInAt,
            "dateOfBirth" to u.dateOfBirth,
            "isActive" to u.isActive,
            "createdAt" to u.createdAt,
            "updatedAt" to u.updatedAt,
            "followerCount" to followersOf(u.id).size.toLong(),
            "followingCount" to followingOf(u.id).size.toLong(),
            "userMeta" to obj(
                "deviceToken" to u.deviceToken,
                "country" to u.country,
                "isMobileVerified" to u.isMobileVerified,
                "isEmailVerified" to u.isEmailVerified,
                "isConnectWithGoogle" to u.isConnectWithGoogle,
                "isConnectWithApple" to false,
                "latestIp" to "127.0.0.1",
                "isAgeVerified" to u.isAgeVerified,
            ),
            "userSetting" to obj("theme" to u.theme, "avatar" to u.avatar, "tagLine" to u.tagLine),
            "roles" to u.roles,
            "agencyCode" to u.agencyCode,
            "ratePerMin" to u.ratePerMin,
            "diamondsEarned" to String.format(Locale.US, "%.0f", w?.diamondsEarned ?: 0.0),
            "allowToSeeOnlineUsers" to u.allowToSeeOnlineUsers,
            "useReceiverBalance" to u.creator,
            "avatar" to u.avatar,
        )
    }

    /** A short user entry (follower lists, friends, blocked users). */
    internal fun userItemJson(rowId: Int, u: UserRec): J = obj(
        "id" to rowId,
        "userid" to u.id,
        "userId" to u.id,
        "username" to u.username,
        "name" to u.name,
        "email" to u.email,
        "avatar" to u.avatar,
    )

    internal fun walletJson(w: WalletRec): J = obj(
        "userId" to w.userId,
        "coinBalance" to w.coinBalance,
        "diamnondsEarned" to w.diamondsEarned,
        "diamondsEarned" to w.diamondsEarned,
        "availableDiamondBalance" to w.availableDiamondBalance,
        "createdAt" to w.createdAt,
        "updatedAt" to w.updatedAt,
        "coinBalanceUpdatedAt" to w.coinBalanceUpdatedAt,
        "diamondBalanceUpdatedAt" to w.diamondBalanceUpdatedAt,
    )

    companion object {
        const val FIREBASE_ID_TOKEN_PREFIX = "fbtoken-"
        /** The custom token a login answer carries for Firebase signInWithCustomToken. */
    }
}
