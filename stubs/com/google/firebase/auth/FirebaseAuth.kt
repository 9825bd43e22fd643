// Stand-in for Firebase Authentication (not served here): in-memory accounts and one signed-in user, process-wide.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.security.SecureRandom

class FirebaseAuth private constructor() {

    private val lock = Any()

    /** Accounts that exist, by uid. */
    private val accounts = HashMap<String, FirebaseUser>()

    @Volatile
    private var signedIn: FirebaseUser? = null

    val currentUser: FirebaseUser? get() = signedIn

    /** Signs in a new anonymous account (or keeps the anonymous one already signed in). */
    fun signInAnonymously(): Task<AuthResult> = synchronized(lock) {
        val current = signedIn
        val user = if (current != null && current.isAnonymous) current else FirebaseUser(this, randomUid(), null, isAnonymous = true)
        signIn(user)
    }

    /** Signs in the account of [credential]; the same id token subject always gives the same uid. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val token = credential.idToken ?: credential.accessToken
        if (token.isNullOrBlank()) return Tasks.forException(FirebaseException("The supplied auth credential is empty."))
        val claims = jwtClaims(credential.idToken)
        val subject = claims?.get("sub")?.takeIf { it.isJsonPrimitive }?.asString ?: token
        val email = claims?.get("email")?.takeIf { it.isJsonPrimitive }?.asString
        val name = claims?.get("name")?.takeIf { it.isJsonPrimitive }?.asString
        return synchronized(lock) {
            signIn(FirebaseUser(this, stableUid("${credential.provider}:$subject"), email, isAnonymous = false, displayName = name))
        }
    }

    /**
     * Signs in with a token minted by the app's backend: the uid is the token's "uid" claim when it is
     * a JWT that has one, otherwise derived from the token, so the same token gives the same uid.
     */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        if (token.isBlank()) return Tasks.forException(FirebaseException("The custom token is empty."))
        val uid = jwtClaims(token)?.get("uid")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
            ?: stableUid("custom:$token")
        return synchronized(lock) { signIn(FirebaseUser(this, uid, null, isAnonymous = false)) }
    }

    fun signOut() {
        signedIn = null
    }

    internal fun exists(user: FirebaseUser): Boolean = synchronized(lock) { accounts[user.uid] != null }

    /** Removes the account; it is signed out if it was the current user. */
    internal fun delete(user: FirebaseUser): Task<Void> = synchronized(lock) {
        if (accounts.remove(user.uid) == null) return Tasks.forException(FirebaseException("There is no account for this user; it may have been deleted."))
        if (signedIn?.uid == user.uid) signedIn = null
        Tasks.forResult<Void>(null)
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        accounts[user.uid] = user
        signedIn = user
        return Tasks.forResult(SignInResult(user))
    }

    private class SignInResult(override val user: FirebaseUser?) : AuthResult

    companion object {
        private val shared by lazy { FirebaseAuth() }
        private val random = SecureRandom()
        private const val UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared

        private fun randomUid(): String = buildString { repeat(28) { append(UID_CHARS[random.nextInt(UID_CHARS.length)]) } }

        private fun stableUid(seed: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())
            return buildString { for (i in 0 until 28) append(UID_CHARS[(digest[i].toInt() and 0xff) % UID_CHARS.length]) }
        }

        /** The payload of a JWT (header.payload.signature), or null if [token] is not one. */
        private fun jwtClaims(token: String?): JsonObject? {
            val parts = token?.split('.') ?: return null
            if (parts.size != 3) return null
            return try {
                val json = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
                JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
