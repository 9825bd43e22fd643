/*
 * Describes one stream viewer as parsed from the server and converts it into the local
 * StreamViewersEntity model. Follow status is not part of the payload, so the caller supplies it
 * at conversion.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.local.stream.StreamViewersEntity
import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class StreamViewers(
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("giftedAmount")
    val giftedAmount: Long,
    @SerializedName("totalGiftedAmount")
    val totalGiftedAmount: Long,
) : BaseResponse(){

    /**
     * If isFollowing is left null, the entity gets an unknown follow state rather than false.
     */
    fun toEntity(isFollowing: Boolean? = null): StreamViewersEntity {
        return StreamViewersEntity(
            userId = userId,
            userName = userName,
            avatar= avatar,
            giftedAmount = giftedAmount,
            totalGiftedAmount = totalGiftedAmount,
            isFollowing=isFollowing
        )
    }
}
