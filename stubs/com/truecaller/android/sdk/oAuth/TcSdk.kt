// Stand-in for the Truecaller SDK: it cannot reach a Truecaller app, so the OAuth flow is never usable and every authorization request fails.
package com.truecaller.android.sdk.oAuth

import android.content.Intent
import androidx.fragment.app.FragmentActivity

class TcSdk private constructor(private val options: TcSdkOptions) {

    private var oAuthState: String? = null
    private var oAuthScopes: Array<String> = emptyArray()
    private var codeChallenge: String? = null

    val isOAuthFlowUsable: Boolean
        get() = false

    fun setOAuthState(state: String) {
        oAuthState = state
    }

    fun setOAuthScopes(scopes: Array<String>) {
        oAuthScopes = scopes.copyOf()
    }

    fun setCodeChallenge(codeChallenge: String) {
        this.codeChallenge = codeChallenge
    }

    /** Reports DefaultError to the options' callback: there is no Truecaller app to authorize with. */
    fun getAuthorizationCode(activity: FragmentActivity) {
        options.callback.onFailure(TcOAuthError.DefaultError)
    }

    /** No authorization was started, so there is no result to take. */
    fun onActivityResultObtained(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) = Unit

    companion object {
        @Volatile
        private var instance: TcSdk? = null

        @JvmStatic
        fun init(options: TcSdkOptions) {
            instance = TcSdk(options)
        }

        @JvmStatic
        fun getInstance(): TcSdk = instance ?: throw IllegalStateException("TcSdk.init() was not called")
    }
}
