/*
 * Holds the stream record inside an end-stream reply; Gson maps each JSON key to its property,
 * reading "_id" into id.
 */
package app.welronex.model.remote.stream.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists: keys missing from the JSON
 * leave scalars null and moderationActions and tags as empty lists.
 */
data class EndStreamData(
    @SerializedName("_id") var id: String?            = null,
    @SerializedName("title") var title: String?         = null,
    @SerializedName("createdBy") var createdBy: Int?         = null,
    @SerializedName("streamType") var streamType: String?         = null,
    @SerializedName("status") var status: String?         = null,
    @SerializedName("viewerCount") var viewerCount: Int?         = null,
    @SerializedName("coinsEarned") var coinsEarned: Int?         = null,
    @SerializedName("createdAt") var createdAt: String?         = null,
    @SerializedName("myStreamObject") var myStreamObject: StreamObject?         = null,
    @SerializedName("moderationActions") var moderationActions: ArrayList<String> = arrayListOf(),
    @SerializedName("tags") var tags: ArrayList<String> = arrayListOf(),
    @SerializedName("updatedAt") var updatedAt: String?         = null
)
