/*
 * Lists the actions the phone login screen can send: navigation, loading and choosing a country,
 * number edits, a token login and setting the number; being sealed, a when over it can cover every
 * case.
 */
package app.welronex.feature.auth.phonelogin.state

import android.content.Context
import app.welronex.model.local.feature.auth.CountryEntity
import app.welronex.model.local.feature.auth.PhoneNumber

sealed interface PhoneLoginEvent {
    data object NavigateBack : PhoneLoginEvent
    data object GetCountryList : PhoneLoginEvent
    data class OnCountrySelected(val country: CountryEntity) : PhoneLoginEvent

    data class OnPhoneNumberInputChanged(val shortName: String, val newNumber: String, val countryCode: String) :
        PhoneLoginEvent
    data class PerformPriraDorLogin(val context: Context, val token: String) : PhoneLoginEvent

    data class NavigateToOtpVerification(val phoneNumber: PhoneNumber) : PhoneLoginEvent

    data object NavigateToHomeScreen : PhoneLoginEvent

    /**
     * Null is allowed here, matching the nullable phoneNumber in PhoneLoginState.
     */
    data class SetPhoneNumber(val phoneNumber: PhoneNumber?) : PhoneLoginEvent
}
