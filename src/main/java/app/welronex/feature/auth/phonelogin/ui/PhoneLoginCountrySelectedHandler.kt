/*
 * Wraps the chosen country in an OnCountrySelected event and forwards it to the supplied callback,
 * so a country picker can use it as a plain lambda.
 */
package app.welronex.feature.auth.phonelogin.ui

import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent
import app.welronex.model.local.feature.auth.CountryEntity

internal class PhoneLoginCountrySelectedHandler(
    private val onEvent: (PhoneLoginEvent) -> Unit
) : (CountryEntity) -> Unit {

    override fun invoke(country: CountryEntity) {
        onEvent(PhoneLoginEvent.OnCountrySelected(country))
    }
}
