/*
 * Logs each headless phone-login response under fixed tags, choosing the format by status code and
 * response type. Every branch uses Log.e, success included. INITIATE and unrecognised types
 * serialize the whole response with Gson, while VERIFY and ONETAP log only the status code.
 */
package app.welronex.feature.auth.otp.ui

import android.util.Log

import com.google.gson.Gson
import com.prirador.dto.HeadlessResponse

internal object HeadlessResponseLogger : (HeadlessResponse) -> Unit {
    override fun invoke(response: HeadlessResponse) {
        // Only statusCode 200 counts as success; any other code, such as 400, goes to the error
        // branch whatever its responseType.
        if (response.statusCode == 200) {
            when (response.responseType) {
                "INITIATE" -> Log.e(
                    "OTP_LESS_PHONE_RESEND_INITIATE :",
                    Gson().toJson(response)
                )

                "VERIFY" -> Log.e(
                    "OTP_LESS_PHONE_RESEND_VERIFY :",
                    "statusCode: ${response.statusCode}"
                )

                "ONETAP" -> Log.e(
                    "OTP_LESS_PHONE_RESEND_ONETAP :",
                    "statusCode: ${response.statusCode}"
                )

                else -> Log.e(
                    "OTP_LESS_PHONE_RESEND :",
                    Gson().toJson(response)
                )
            }
        } else {
            Log.e(
                "OTP_LESS_PHONE_RESEND",
                "Error: ${response.statusCode}, Message: ${response.response}"
            )
        }
    }
}
