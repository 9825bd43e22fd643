// Stand-in for the Prirador SDK's headless sign-in view: phone + OTP through the app backend's otp/send and otp/verify; one-tap channels always fail.
package com.prirador.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.prirador.dto.HeadlessRequest
import com.prirador.dto.HeadlessResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Never signs anyone in by itself. A phone request asks the backend to send a code ("INITIATE"); a phone + OTP request
 * asks it to check the code, and only a code the backend accepts gives "VERIFY" followed by "ONETAP" carrying the
 * backend's "token". A failure carries an integer "errorCode" (7118 for a wrong OTP) and an "errorMessage"; statusCode
 * -1 means no HTTP response. Callbacks run on the main thread.
 */
class PriradorView internal constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var appId: String? = null

    fun initHeadless(appId: String) {
        this.appId = appId
    }

    fun startHeadless(request: HeadlessRequest, callback: (HeadlessResponse) -> Unit) {
        val channel = request.requestedChannel()
        val phone = request.fullPhoneNumber()
        val otp = request.enteredOtp()
        when {
            channel != null -> deliver(callback, failure(TYPE_ONETAP, 501, 501, "$channel sign-in is not available"))
            appId == null -> deliver(callback, failure(typeOf(otp), 400, 400, "initHeadless() was not called"))
            phone == null -> deliver(callback, failure(typeOf(otp), 400, 400, "Phone number is missing"))
            otp == null -> post("otp/send", JSONObject().put("phone", phone), TYPE_INITIATE, callback) { body ->
                deliver(callback, HeadlessResponse(200, TYPE_INITIATE, body))
            }
            else -> post("otp/verify", JSONObject().put("phone", phone).put("otp", otp), TYPE_VERIFY, callback) { body ->
                if (body.optString("token").isEmpty()) {
                    deliver(callback, failure(TYPE_VERIFY, 502, 502, "No token in the verification response"))
                } else {
                    deliver(callback, HeadlessResponse(200, TYPE_VERIFY, JSONObject().put("phone", body.optString("phone", phone))))
                    deliver(callback, HeadlessResponse(200, TYPE_ONETAP, body))
                }
            }
        }
    }

    fun onNewIntent(intent: Intent) = Unit

    /** Sends the JSON off the main thread; a 2xx body goes to onSuccess, anything else becomes a failure of the type. */
    private fun post(
        path: String,
        json: JSONObject,
        type: String,
        callback: (HeadlessResponse) -> Unit,
        onSuccess: (JSONObject) -> Unit,
    ) {
        val base = System.getProperty(BACKEND_URL_PROPERTY) ?: DEFAULT_BACKEND_URL
        val url = (if (base.endsWith("/")) base else "$base/").toHttpUrlOrNull()?.resolve(path)
        if (url == null) {
            deliver(callback, failure(type, -1, -1, "Invalid backend URL"))
            return
        }
        val httpRequest = Request.Builder()
            .url(url)
            .post(json.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver(callback, failure(type, -1, -1, e.message ?: "Network error"))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = try {
                        JSONObject(it.body?.string().orEmpty().ifBlank { "{}" })
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    when {
                        it.isSuccessful -> onSuccess(body)
                        type == TYPE_VERIFY && it.code == 400 ->
                            deliver(callback, failure(type, 400, WRONG_OTP_ERROR_CODE, body.optString("message", "Invalid OTP")))
                        else -> deliver(callback, failure(type, it.code, it.code, body.optString("message", it.message)))
                    }
                }
            }
        })
    }

    private fun deliver(callback: (HeadlessResponse) -> Unit, response: HeadlessResponse) {
        mainHandler.post { callback(response) }
    }

    private fun typeOf(otp: String?): String = if (otp == null) TYPE_INITIATE else TYPE_VERIFY

    private fun failure(type: String, statusCode: Int, errorCode: Int, message: String) =
        HeadlessResponse(statusCode, type, JSONObject().put("errorCode", errorCode).put("errorMessage", message))

    private companion object {
        const val TYPE_INITIATE = "INITIATE"
        const val TYPE_VERIFY = "VERIFY"
        const val TYPE_ONETAP = "ONETAP"
        const val WRONG_OTP_ERROR_CODE = 7118
        const val BACKEND_URL_PROPERTY = "welronex.backend.url"
        const val DEFAULT_BACKEND_URL = "https://api.backend.example/v1/"
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
        val client by lazy { OkHttpClient() }
    }
}
