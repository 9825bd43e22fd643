// Stand-in for Firebase Authentication (not served here): an ID token of the signed-in account.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
