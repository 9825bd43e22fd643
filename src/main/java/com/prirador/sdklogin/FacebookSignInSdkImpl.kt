/*
 * Runs Facebook login through the SDK's LoginManager and reports each outcome as a JSONObject
 * tagged with channel FACEBOOK_SDK. startAuth or registerCallback stores the caller's callback and
 * attaches facebookCallback to a per-instance CallbackManager, and startAuth then launches the
 * login from the activity. Results arrive only once the hosting activity forwards its activity
 * result through onActivityResult, which hands it to that CallbackManager. The nonce from the last
 * request is kept in a field, so every result, success or failure, echoes it back.
 */
package com.prirador.sdklogin

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginConfiguration
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject

class FacebookSignInSdkImpl(private val activity: Activity) : FacebookSignInSdk {

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private var callback: ((JSONObject) -> Unit)? = null
    /**
     * Stays empty until startAuth reads one from the request.
     */
    private var nonce = ""

    private val facebookCallback = object : FacebookCallback<LoginResult> {
        override fun onCancel() {
            callback?.invoke(JSONObject().apply {
                put("channel", "FACEBOOK_SDK")
                put("success", false)
                put("error", "User cancelled the facebook login")
                put("nonce", nonce)
            })
        }

        override fun onError(error: FacebookException) {
            callback?.invoke(JSONObject().apply {
                put("channel", "FACEBOOK_SDK")
                put("success", false)
                put("error", error.message)
                put("nonce", nonce)
            })
        }

        override fun onSuccess(result: LoginResult) {
            val token = result.accessToken
            val authenticationToken = result.authenticationToken
            callback?.invoke(JSONObject().apply {
                put("channel", "FACEBOOK_SDK")
                put("success", true)
                put("token", token.token)
                put("nonce", nonce)
                // The id token is added only when the SDK returned an authentication token, so
                // access-token-only logins have no idToken key.
                authenticationToken?.let { put("idToken", it.token) }
            })
        }

    }

    override fun registerCallback(callback: (JSONObject) -> Unit) {
        this.callback = callback
        LoginManager.getInstance().registerCallback(
            callbackManager,
            facebookCallback
        )
    }

    override fun startAuth(webRequest: JSONObject, callback: (JSONObject) -> Unit) {
        this.callback = callback
        LoginManager.getInstance()
            .registerCallback(callbackManager = callbackManager, callback = facebookCallback)
        nonce = webRequest.optString("nonce")
        val permissionsArray = webRequest.optJSONArray("permissions")
        // Only String entries of a non-empty permissions array are kept, so ["email", 3] gives
        // ["email"]. A missing or empty array falls back to email and public_profile.
        val permissions = if ((permissionsArray?.length() ?: 0) > 0) {
            val list = mutableListOf<String>()
            for (i in 0 until permissionsArray!!.length()) {
                val permission = permissionsArray[i]
                if (permission is String) {
                    list.add(permission)
                }
            }
            list
        } else {
            mutableListOf("email", "public_profile")
        }

        // The same nonce goes into the login configuration and into every reported result.
        val fbLoginConfig = LoginConfiguration(
            permissions = permissions,
            nonce = nonce
        )
        LoginManager.getInstance().loginWithConfiguration(
            this.activity,
            fbLoginConfig
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }
}
