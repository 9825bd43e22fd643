// Stand-in for Firebase Authentication (not served here): a credential of an identity provider.
package com.google.firebase.auth

open class AuthCredential internal constructor(
    internal val provider: String,
    internal val idToken: String?,
    internal val accessToken: String?,
)
