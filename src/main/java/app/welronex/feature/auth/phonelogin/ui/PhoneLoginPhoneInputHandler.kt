/*
 * Passes phone input changes on as OnPhoneNumberInputChanged events and drops any callback in
 * which one of the three values is null.
 */
package app.welronex.feature.auth.phonelogin.ui

import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent

internal class PhoneLoginPhoneInputHandler(
    private val onEvent: (PhoneLoginEvent) -> Unit
) : (String?, String?, String?) -> Unit {

    override fun invoke(countryCode: String?, formattedNumber: String?, phoneNumber: String?) {
        if (countryCode != null && formattedNumber != null && phoneNumber != null) {
            // The argument order differs from invoke, because the raw number is passed before the
            // formatted one.
            onEvent(PhoneLoginEvent.OnPhoneNumberInputChanged(countryCode, phoneNumber, formattedNumber))
        }
    }
}
