/*
 * Describes a country by its names, currency, code, flag and default marker.
 */
package app.welronex.model.local.feature.auth

data class CountryEntity(
    val name: String,
    val shortName: String,
    val currency: String,
    val countryCode: String,
    val flag: String,
    val isDefault: Boolean
)
