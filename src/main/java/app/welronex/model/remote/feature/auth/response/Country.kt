/*
 * Holds one country record from a remote auth response. It copies each field unchanged into a
 * CountryEntity for local storage.
 */
package app.welronex.model.remote.feature.auth.response

import app.welronex.model.local.feature.auth.CountryEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload that omits a key still builds an instance holding empty
 * strings or false.
 */
@Serializable
data class Country(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("shortName")
    val shortName: String = "",
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("countryCode")
    val countryCode: String = "",
    @SerializedName("flag")
    val flag: String = "",
    @SerializedName("isDefault")
    val isDefault: Boolean = false,
) {
    /**
     * Copies field for field without checks, so empty defaults reach the entity as they are.
     */
    fun toCountryEntity() = CountryEntity(
        name = name,
        shortName = shortName,
        currency = currency,
        countryCode = countryCode,
        flag = flag,
        isDefault = isDefault,
    )
}
