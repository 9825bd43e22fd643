/*
 * Declares Retrofit suspend endpoints for the coin wallet: starting a coin purchase, patching that
 * purchase's status by its numeric id, reading or creating a wallet by user id, and creating a
 * Razorpay order. Unlike the others, the Razorpay call returns the parsed body directly, so a
 * non-2xx reply is thrown as an HttpException instead of coming back as a Response.
 */
package app.welronex.data.api.feature.wallet

import app.welronex.model.remote.wallet.request.CoinPurchaseRequest
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import app.welronex.model.remote.wallet.request.RazorpayOrderRequest
import app.welronex.model.remote.wallet.response.CoinPurchaseResponse
import app.welronex.model.remote.wallet.response.RazorpayOrderResponse
import app.welronex.model.remote.wallet.response.WalletResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface WalletApi {

    @POST("wallet/purchase")
    suspend fun coinPurchase(
        @Body coinPurchase: CoinPurchaseRequest
    ) : Response<CoinPurchaseResponse>

    /**
     * The purchase id is an Int path value, while the wallet calls take Long user ids.
     */
    @PATCH("wallet/purchase/{purchaseId}")
    suspend fun updateCoinPurchaseStatus(
        @Path("purchaseId") purchaseId: Int,
        @Body updatePayload: CoinPurchaseStatusRequest
    ) : Response<WalletResponse>

    @GET("wallet/{userId}")
    suspend fun getWalletInfo(@Path("userId") userId: Long) : Response<WalletResponse>

    /**
     * This uses the same path as getWalletInfo, and only the POST method makes it a create instead
     * of a read.
     */
    @POST("wallet/{userId}")
    suspend fun createWallet(@Path("userId") userId: Long): Response<WalletResponse>

    // Create Razorpay Order
    @POST("wallet/razorpay-order/create")
    suspend fun createRazorpayOrder(@Body request: RazorpayOrderRequest): RazorpayOrderResponse
}
