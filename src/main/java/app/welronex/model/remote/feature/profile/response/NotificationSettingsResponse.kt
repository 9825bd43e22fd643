/*
 * Carries the parsed notification settings under the JSON key "data", on top of BaseResponse.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettingsResponse(
    @SerializedName("data")
    val data: NotificationSettings
): BaseResponse()
