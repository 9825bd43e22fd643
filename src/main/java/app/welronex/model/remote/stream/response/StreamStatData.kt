/*
 * Holds per-stream statistics that Gson fills from the "data" object of a stream-stats response.
 * Every counter is a nullable Int that defaults to null.
 */
package app.welronex.model.remote.stream.response

import com.google.gson.annotations.SerializedName

/**
 * A null field means the key was missing or null in the JSON, so callers must keep it apart from a
 * reported zero.
 */
data class StreamStatData(
    @SerializedName("numberOfViewers") var numberOfViewers: Int?=null,
    @SerializedName("coinEarned") var coinEarned: Int?=null,
    @SerializedName("diamondEarned") var diamondEarned: Int?=null,
    @SerializedName("durationSeconds") var durationSeconds: Int?=null,
    @SerializedName("giftSenders") var giftSenders: Int?=null,
    @SerializedName("topGiftValue") var topGiftValue: Int?=null,
    @SerializedName("newFollowers") var newFollowers: Int?=null,
    @SerializedName("uniqueCommentors") var uniqueCommentors: Int? = null,
    @SerializedName("totalCommentCount") var totalCommentCount: Int? = null

    )
