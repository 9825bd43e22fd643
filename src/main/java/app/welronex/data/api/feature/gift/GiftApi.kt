/*
 * Retrofit endpoints to list gifts and to send one; both return the raw Response, leaving status
 * checks to the caller.
 */
package app.welronex.data.api.feature.gift

import app.welronex.model.remote.gift.request.SendGiftRequest
import app.welronex.model.remote.gift.response.GiftResponse
import app.welronex.model.remote.gift.response.GiftSendingResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface GiftApi {

    @GET("gifts")
    suspend fun getGifts(): Response<GiftResponse>


    /**
     * The request object is serialized by the configured converter as the POST body.
     */
    @POST("gifts/send-gift/gs")
    suspend fun sendGift(
        @Body request: SendGiftRequest
    ): Response<GiftSendingResponse>

}
