/*
 * Holds the phone login screen's data as read-only values.
 */
package app.welronex.feature.auth.phonelogin.state

import app.welronex.model.local.feature.auth.CountryEntity
import app.welronex.model.local.feature.auth.PhoneNumber

data class PhoneLoginState(
    val phoneNumber: PhoneNumber? = null,
    val countryList: Pair<Boolean, List<CountryEntity>?> = Pair(false, emptyList())
)
