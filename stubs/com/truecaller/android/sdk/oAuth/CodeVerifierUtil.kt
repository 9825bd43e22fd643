// Stand-in for the Truecaller SDK's PKCE helper (RFC 7636: random verifier, S256 challenge).
package com.truecaller.android.sdk.oAuth

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

object CodeVerifierUtil {
    private const val ENCODING_FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    private val random = SecureRandom()

    /** 32 random bytes, base64url without padding (43 characters). */
    @JvmStatic
    fun generateRandomCodeVerifier(): String {
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        return Base64.encodeToString(bytes, ENCODING_FLAGS)
    }

    /** base64url(SHA-256(verifier)) without padding; null if SHA-256 is unavailable. */
    @JvmStatic
    fun getCodeChallenge(codeVerifier: String): String? =
        try {
            val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
            Base64.encodeToString(digest, ENCODING_FLAGS)
        } catch (e: NoSuchAlgorithmException) {
            null
        }
}
