/*
 * Gson-mapped wrapper whose "data" key holds the list of reel items.
 */
package app.welronex.model.remote.reel

import com.google.gson.annotations.SerializedName

data class ReelListResponse(
    @SerializedName("data")
    val data: List<ReelResponse>
)
