/*
 * Maps one remote sign-in method, with its name and country, to the local entity form.
 */
package app.welronex.model.remote.feature.auth.response

import app.welronex.model.local.feature.auth.AuthMethodEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AuthMethod(
    @SerializedName("name") val name: String = "",
    @SerializedName("country") val country: String = "",
){
    /**
     * Copies both fields unchanged into the entity, with no checks on empty values.
     */
    fun toAuthMethodEntity(): AuthMethodEntity{
        return AuthMethodEntity(
            name = name,
            country = country
        )
    }
}
