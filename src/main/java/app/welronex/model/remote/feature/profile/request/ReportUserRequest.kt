/*
 * Report payload whose Gson keys match the property names. The reporter, reported user and stream
 * IDs are nullable and default to null, so any of them may be left out, but the reason text is
 * required.
 */
package app.welronex.model.remote.feature.profile.request

import com.google.gson.annotations.SerializedName

data class ReportUserRequest(

    @SerializedName("reportedBy")
    val reportedBy: Long? = null,

    @SerializedName("reportedUser")
    val reportedUser: Long? = null,

    @SerializedName("streamId")
    val streamId: Long? = null,

    @SerializedName("reason")
    val reason: String
)
