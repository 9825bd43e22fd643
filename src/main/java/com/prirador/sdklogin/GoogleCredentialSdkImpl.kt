/*
 * Requests a Google ID token through the androidx Credential Manager and returns the outcome as a
 * JSONObject tagged with channel GOOGLE_SDK. startAuth maps request flags onto a
 * GetGoogleIdOption, wraps it in a GetCredentialRequest and runs it asynchronously. A response
 * goes through parseCredentialResponse, while an error builds a failure object directly.
 */
package com.prirador.sdklogin

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class GoogleCredentialSdkImpl(private val context: Context) : GoogleCredentialSdk {

    private val credentialManager: CredentialManager = CredentialManager.create(context)

    /**
     * Credential results and the caller's callback run on this single background thread, not on
     * the main thread, so a caller that touches UI must switch threads itself.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    override fun startAuth(
        webRequest: JSONObject,
        callback: (JSONObject) -> Unit
    ) {
        // When a key is absent, these are the defaults: any account may be offered, one eligible
        // account may be auto-selected, and a verified phone number is requested.
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(webRequest.optBoolean("authorizedAccounts", false))
            .setServerClientId(webRequest.optString("clientId") ?: "")
            .setAutoSelectEnabled(webRequest.optBoolean("autoSelectable", true))
            .setRequestVerifiedPhoneNumber(webRequest.optBoolean("verifiedPhone", true))
            .setNonce(webRequest.optString("nonce") ?: "")
            .build()

        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // The null argument is the cancellation signal, so a started request cannot be cancelled
        // from here.
        credentialManager.getCredentialAsync(context, request, null, executor, object :
            CredentialManagerCallback<androidx.credentials.GetCredentialResponse, GetCredentialException> {
            override fun onResult(result: androidx.credentials.GetCredentialResponse) {
                val response = parseCredentialResponse(result)
                response.put("channel", "GOOGLE_SDK")
                callback.invoke(response)
            }

            override fun onError(e: GetCredentialException) {
                callback.invoke(JSONObject().apply {
                    put("success", false)
                    put("channel", "GOOGLE_SDK")
                    put("error", e.errorMessage)
                })
            }
        })
    }

    /**
     * Sets success to true only for a custom credential whose type is the Google ID token type,
     * and adds its idToken. Any other credential gives success false and an error text naming the
     * problem. The channel key is left to the caller.
     */
    private fun parseCredentialResponse(response: androidx.credentials.GetCredentialResponse): JSONObject {
        val credential = response.credential
        val jsonObject = JSONObject()
        var success = true
        when (credential) {
            is CustomCredential -> {
                // If you are using a GoogleId credential, you can build it from the credential data.
                if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL == credential.type) {
                    val idTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    jsonObject.put("idToken", idTokenCredential.idToken)
                } else {
                    jsonObject.put("error", "Unexpected type of credential")
                    success = false
                }
            }

            else -> {
                success = false
                jsonObject.put(
                    "error",
                    "Unsupported credential type: ${credential::class.java.simpleName}"
                )
            }
        }
        jsonObject.put("success", success)
        return jsonObject
    }
}
