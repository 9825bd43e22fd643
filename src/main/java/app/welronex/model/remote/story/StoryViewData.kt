/*
 * Says whether a story counts as viewed, plus an optional reason that may be null.
 */
package app.welronex.model.remote.story

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class StoryViewData(
    @SerializedName("viewed") val viewed: Boolean,
    @SerializedName("reason") val reason: String?
)
