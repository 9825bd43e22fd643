// Stand-in for the Truecaller SDK's OAuth error.
package com.truecaller.android.sdk.oAuth

sealed class TcOAuthError(val errorCode: Int, val errorMessage: String) {
    object DefaultError : TcOAuthError(0, "Truecaller sign-in is not available")
}
