// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

class TruecallerGrant(val phone: String, val name: String, val codeVerifier: String?, val expiresAt: Long)

class OtpRec(val phone: String, val code: String, val requestId: String, val expiresAt: Long) {
    var attempts = 0
}

/** Sign-in: countries, auth flows, the three logins, token refresh, user-config, and the OTP service Prirador calls. */
internal fun Router.installAuth(s: BackendState) {
    get("countries", Access.NONE) { ok(s.countries.toList(), "Countries fetched", "countryCode" to "+91", "flag" to "\uD83C\uDDEE\uD83C\uDDF3", "isDefault" to true) }

    get("auth-flows", Access.NONE) { ok(s.authFlows.toList(), "Auth flows fetched") }

    // Google sign-in sends the Firebase id token; the phone screens send their Prirador token here too.
    post("auth/firebase", Access.NONE) { c ->
        val token = c.json.anyStr("token", "firebaseAnonymousToken", "idToken", "accessToken") ?: fail(400, "token is required")
        val uid = s.firebaseUidFromIdToken(token)
        val user = when {
            uid != null -> s.userByFirebaseUid(uid) ?: s.createUser(firebaseUid = uid).also { it.isConnectWithGoogle = true }
            s.priradorTokens.containsKey(token) -> userForPhone(s, s.priradorTokens.getValue(token), null)
            else -> fail(401, "Invalid token")
        }
        login(s, user)
    }

    post("auth/prirador", Access.NONE) { c ->
        val token = c.json.anyStr("token", "accessToken") ?: fail(400, "token is required")
        val phone = s.priradorTokens[token] ?: fail(401, "Invalid token")
        login(s, userForPhone(s, phone, null))
    }

    post("auth/truecaller", Access.NONE) { c ->
        val token = c.json.anyStr("token", "accessToken") ?: fail(400, "token is required")
        val (phone, name) = s.truecallerTokens[token] ?: fail(401, "Invalid token")
        login(s, userForPhone(s, phone, name))
    }

    // Rotates both tokens; the old pair stops working.
    put("auth/refresh-token", Access.NONE) { c ->
        val refresh = c.json.anyStr("refreshToken", "refresh_token", "token") ?: fail(400, "refreshToken is required")
        val old = s.sessionsByRefresh[refresh]
        if (old == null || old.revoked || System.currentTimeMillis() >= old.refreshExpiresAt || s.user(old.userId) == null) fail(401, "Invalid refresh token")
        old.revoked = true
        s.sessionsByAccess.remove(old.accessToken)
        s.sessionsByRefresh.remove(old.refreshToken)
        val session = s.newSession(old.userId)
        ok(userData(s, s.userOr404(old.userId), session), "Token refreshed")
    }

    // Truecaller's OAuth side: the SDK stand-in asks for an authorization code for the number the
    // user confirmed; the app exchanges it (PKCE) for the access token that auth/truecaller accepts.
    post("truecaller/authorize", Access.NONE) { c ->
        val phone = s.normalizePhone(c.json.reqStr("phone"))
        if (!Regex("^\\+\\d{6,15}$").matches(phone)) fail(400, "Invalid phone number")
        plain(obj("code" to newTruecallerCode(s, phone, c.json.str("name") ?: "", c.json.str("codeVerifier"))))
    }

    post("truecaller/token", Access.NONE) { c ->
        val form = parseForm(c.body)
        if (form["grant_type"] != "authorization_code") return@post Answer(400, obj("error" to "unsupported_grant_type"))
        val grant = form["code"]?.let { s.truecallerCodes.remove(it) }
        if (grant == null || System.currentTimeMillis() > grant.expiresAt ||
            (grant.codeVerifier != null && grant.codeVerifier != form["code_verifier"])) {
            return@post Answer(400, obj("error" to "invalid_grant"))
        }
        val token = s.token("tc_")
        s.truecallerTokens[token] = grant.phone to grant.name
        // The id_token here is an opaque random string, unlike OpenID Connect, where an id_token
        // is a signed JWT that the client can decode.
        plain(obj("access_token" to token, "expires_in" to 3600, "scope" to "openid profile phone", "token_type" to "Bearer", "id_token" to s.token("tcid_")))
    }

    get("user-config") { c -> ok(userData(s, c.me(), c.session), "User config fetched") }

    // The OTP service the Prirador sign-in stand-in sends and checks its codes through.
    post("otp/send", Access.NONE) { c ->
        val raw = c.json.reqStr("phone")
        val phone = s.normalizePhone(raw)
        if (!Regex("^\\+\\d{6,15}$").matches(phone)) fail(400, "Invalid phone number")
        val code = String.format("%04d", s.random.nextInt(10_000)) // the app's code screen has four boxes
        val requestId = s.token("otp_").take(20)
        s.pendingOtps[phone] = OtpRec(phone, code, requestId, System.currentTimeMillis() + 10 * 60 * 1000L)
        s.smsInbox[phone] = code
        plain(obj("requestId" to requestId, "success" to true, "message" to "OTP sent"))
    }

    post("otp/verify", Access.NONE) { c ->
        val phone = s.normalizePhone(c.json.reqStr("phone"))
        val otp = c.json.anyStr("otp", "code") ?: fail(400, "otp is required")
        val rec = s.pendingOtps[phone]
        if (rec == null || System.currentTimeMillis() > rec.expiresAt) {
            s.pendingOtps.remove(phone)
            return@post Answer(400, obj("message" to "Invalid OTP", "success" to false))
        }
        if (rec.code != otp.trim()) {
            if (++rec.attempts >= 5) s.pendingOtps.remove(phone)
            return@post Answer(400, obj("message" to "Invalid OTP", "success" to false))
        }
        s.pendingOtps.remove(phone)
        val token = s.token("prd_")
        s.priradorTokens[token] = phone
        plain(obj("token" to token, "phone" to phone, "success" to true, "message" to "OTP verified"))
    }
}

private fun userForPhone(s: BackendState, phone: String, name: String?): UserRec {
    val p = s.normalizePhone(phone)
    val u = s.userByPhone(p) ?: s.createUser(mobile = p, name = name)
    u.isMobileVerified = true
    return u
}

private fun login(s: BackendState, user: UserRec): Answer {
    if (!user.isActive) fail(403, "Account is disabled")
    user.lastLoggedInAt = nowIso()
    val session = s.newSession(user.id)
    return ok(userData(s, user, session), "Login successful")
}

/** UserConfigResponse.data: the user, its tokens and the Firebase custom token. */
internal fun userData(s: BackendState, u: UserRec, session: Session?): J {
    val data = s.userJson(u)
    data["userId"] = u.id
    data["token"] = session?.accessToken
    data["accessToken"] = session?.accessToken
    data["refreshToken"] = session?.refreshToken
    data["firebaseToken"] = firebaseCustomToken(u.firebaseUid)
    data["firebaseUid"] = u.firebaseUid
    return data
}

internal fun newTruecallerCode(s: BackendState, phone: String, name: String, codeVerifier: String?): String =
    s.token("tcc_").also { s.truecallerCodes[it] = TruecallerGrant(s.normalizePhone(phone), name, codeVerifier, System.currentTimeMillis() + 10 * 60 * 1000L) }

private fun parseForm(body: ByteArray): Map<String, String> =
    String(body, Charsets.UTF_8).split("&").filter { it.isNotEmpty() }.associate {
        java.net.URLDecoder.decode(it.substringBefore("="), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

/** A Firebase custom token: an unsigned JWT whose `uid` claim names the Firebase user. */
private fun firebaseCustomToken(uid: String): String {
    val enc = java.util.Base64.getUrlEncoder().withoutPadding()
    fun part(json: String) = enc.encodeToString(json.toByteArray())
    // Unlike a real Firebase custom token, which is a JWT signed by a service account and carrying
    // iss, sub, aud, iat and exp claims beside uid, this one has alg none, an empty signature and
    // only the uid claim, so Firebase Auth itself would not accept it.
    return part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"uid":"$uid"}""") + "."
}
