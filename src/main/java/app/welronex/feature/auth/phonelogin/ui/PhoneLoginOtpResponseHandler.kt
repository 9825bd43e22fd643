/*
 * Handles the result of a headless phone-login request: non-200 status codes are only logged, and
 * 200 responses branch on responseType. INITIATE moves on to OTP verification with the captured
 * phone number, and ONETAP parses a token out of the response JSON and raises a login event with
 * it. VERIFY and unknown types are only logged. The phone number and context are fixed when the
 * handler is built, and PhoneLoginSubmitAction creates a fresh handler on each submit with the
 * number current at that moment.
 */
package app.welronex.feature.auth.phonelogin.ui

import android.content.Context
import android.util.Log
import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent
import app.welronex.model.local.feature.auth.PhoneNumber
import com.google.gson.Gson
import com.prirador.dto.HeadlessResponse
import org.json.JSONObject

internal class PhoneLoginOtpResponseHandler(
    private val onEvent: (PhoneLoginEvent) -> Unit,
    private val phoneNumber: PhoneNumber?,
    private val context: Context
) : (HeadlessResponse) -> Unit {

    override fun invoke(priraDorResponse: HeadlessResponse) {
        if (priraDorResponse.statusCode == 200) {
            val type = priraDorResponse.responseType
            when (type) {
                "INITIATE" -> {
                    Log.e("OTP_LESS_PHONE_INITIATE :", Gson().toJson(priraDorResponse))
                    onEvent(PhoneLoginEvent.NavigateToOtpVerification(phoneNumber!!))
                }

                "VERIFY" -> {
                    Log.e("OTP_LESS_PHONE_VERIFY :", Gson().toJson(priraDorResponse))
                }

                "ONETAP" -> {
                    // The response carries the login token, so only the status is logged
                    Log.e("OTP_LESS_PHONE_ONETAP :", "statusCode=${priraDorResponse.statusCode}")
                    val responseJson =
                        JSONObject(priraDorResponse.response.toString())
                    // getString throws a JSONException if the response has no token key, and the
                    // login event is then never raised.
                    val token = responseJson.getString("token")
                    onEvent(PhoneLoginEvent.PerformPriraDorLogin(context, token))
                }

                else -> {
                    Log.e("OTP_LESS_PHONE :", Gson().toJson(priraDorResponse))
                }
            }
        } else {
            Log.e(
                "OTP_LESS_PHONE",
                "Error: ${priraDorResponse.statusCode}, Message: ${priraDorResponse.response}"
            )
        }
    }
}
