/*
 * Submits the phone login. It clears focus and hides the keyboard, builds a headless request from
 * the current country code and number, and hands that request to the login utility. A response
 * handler reports the outcome back through onEvent.
 */
package app.welronex.feature.auth.phonelogin.ui

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent
import app.welronex.feature.auth.utils.PriraDorUtils
import app.welronex.model.local.feature.auth.PhoneNumber
import com.prirador.dto.HeadlessRequest

internal class PhoneLoginSubmitAction(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val phoneNumber: PhoneNumber?,
    private val onEvent: (PhoneLoginEvent) -> Unit,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
        keyboardController?.hide()
        val requestObj = HeadlessRequest()
        // A null phoneNumber sends null for both fields; the request is still made.
        requestObj.setPhoneNumber(phoneNumber?.countryCode, phoneNumber?.number)
        PriraDorUtils.priraDorPhoneLogin(
            requestObj,
            PhoneLoginOtpResponseHandler(onEvent, phoneNumber, context)
        )
    }
}
