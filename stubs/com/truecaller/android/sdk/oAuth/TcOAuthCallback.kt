// Stand-in for the Truecaller SDK's OAuth callback.
package com.truecaller.android.sdk.oAuth

interface TcOAuthCallback {
    fun onFailure(tcOAuthError: TcOAuthError)
}
