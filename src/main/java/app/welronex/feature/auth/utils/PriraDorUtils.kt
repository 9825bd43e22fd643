/*
 * Wraps one shared PriradorView so callers can start headless logins by phone, WhatsApp, Gmail or
 * Facebook. initPriraDor must run first: it gets the view for an activity from the PriradorManager
 * singleton, calls initHeadless on it and stores it in the object's field. Each login method takes
 * or builds a HeadlessRequest and hands it to startHeadless. It logs the response and passes it
 * unchanged to the caller's lambda.
 */
package app.welronex.feature.auth.utils

import android.app.Activity
import com.example.logger.SalsaLogger
import com.prirador.dto.HeadlessChannelType
import com.prirador.dto.HeadlessRequest
import com.prirador.dto.HeadlessResponse
import com.prirador.main.PriradorManager
import com.prirador.main.PriradorView

object PriraDorUtils {
    /**
     * Set only by initPriraDor. Every login call reads it, so starting any login before initPriraDor
     * throws UninitializedPropertyAccessException.
     */
    lateinit var priradorView: PriradorView

    /**
     * Calling this again replaces the stored view, so later logins use the view of the newest
     * activity passed in; the same view is also returned to the caller.
     */
    fun initPriraDor(activity: Activity): PriradorView {
        SalsaLogger.d("PriraDorUtils", "initPriraDor() called with activity: $activity")
        priradorView = PriradorManager.getInstance().getPriradorView(activity)
        priradorView.initHeadless("YOUR_PRIRADOR_APP_ID")
        SalsaLogger.d("PriraDorUtils", "priradorView initialized with APP_ID: YOUR_PRIRADOR_APP_ID")
        return priradorView
    }

    /**
     * Unlike the other login methods, this sends the caller's request as given, so its channel and
     * details are set by the caller.
     */
    fun priraDorPhoneLogin(request: HeadlessRequest, handlePriraDorCallback: (HeadlessResponse) -> Unit) {
        SalsaLogger.d("PriraDorUtils", "priraDorPhoneLogin() called with request: $request")
        priradorView.startHeadless(request) {
            SalsaLogger.d("PriraDorUtils", "priraDorPhoneLogin callback: $it")
            handlePriraDorCallback(it)
        }
    }

    fun priraDorWhatsAppLogin(handlePriraDorCallback: (HeadlessResponse) -> Unit) {
        // Only the channel type is set on this fresh request; the Gmail and Facebook methods below
        // build theirs the same way.
        val request = HeadlessRequest()
        request.setChannelType(HeadlessChannelType.WHATSAPP)
        SalsaLogger.d("PriraDorUtils", "priraDorWhatsAppLogin() called")
        priradorView.startHeadless(request) {
            SalsaLogger.d("PriraDorUtils", "priraDorWhatsAppLogin callback: $it")
            handlePriraDorCallback(it)
        }
    }

    fun priraDorGoogleLogin(handlePriraDorCallback: (HeadlessResponse) -> Unit) {
        val request = HeadlessRequest()
        request.setChannelType(HeadlessChannelType.GMAIL)
        SalsaLogger.d("PriraDorUtils", "priraDorGoogleLogin() called")
        priradorView.startHeadless(request) {
            SalsaLogger.d("PriraDorUtils", "priraDorGoogleLogin callback: $it")
            handlePriraDorCallback(it)
        }
    }

    fun priraDorFaceBookLogin(handlePriraDorCallback: (HeadlessResponse) -> Unit) {
        val request = HeadlessRequest()
        request.setChannelType(HeadlessChannelType.FACEBOOK)
        SalsaLogger.d("PriraDorUtils", "priraDorFaceBookLogin() called")
        priradorView.startHeadless(request) {
            SalsaLogger.d("PriraDorUtils", "priraDorFaceBookLogin callback: $it")
            handlePriraDorCallback(it)
        }
    }
}
