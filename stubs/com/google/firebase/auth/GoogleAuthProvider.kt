// Stand-in for Firebase Authentication (not served here): credentials from a Google sign-in.
package com.google.firebase.auth

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        require(idToken != null || accessToken != null) { "A Google credential needs an ID token or an access token" }
        return AuthCredential("google.com", idToken, accessToken)
    }
}
