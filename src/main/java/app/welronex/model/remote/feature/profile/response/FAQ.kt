/*
 * One entry of a FAQ page: an id that is always present, and a question and answer that may be
 * null.
 */
package app.welronex.model.remote.feature.profile.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class FAQ(
    @SerializedName("id")
    val id: Int,
    @SerializedName("question")
    val question: String?,
    @SerializedName("answer")
    val answer: String?,
)
