/*
 * Parcelable phone number with optional country fields; loginMethod and otpChannel stay mutable so
 * they can be set after creation.
 */
package app.welronex.model.local.feature.auth

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneNumber(
    val shortName: String? = null,
    val countryCode: String? = null,
    val number: String?,
    var loginMethod: String? = null,
    var otpChannel: String? = null
): Parcelable
