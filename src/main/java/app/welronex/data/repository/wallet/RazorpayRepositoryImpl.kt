/*
 * Creates a Razorpay order by packing the SKU, user and currency into a request and posting it
 * through the wallet API. It does not use the inherited safeApiCall, so any exception from the
 * call reaches the caller.
 */
package app.welronex.data.repository.wallet

import app.welronex.data.api.feature.wallet.WalletApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.wallet.RazorpayRepository
import app.welronex.model.remote.wallet.request.RazorpayOrderRequest
import app.welronex.model.remote.wallet.response.RazorpayOrderResponse

class RazorpayRepositoryImpl(
    private val api: WalletApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : RazorpayRepository, BaseRepository() {

    override suspend fun createOrder(
        skuId: Int,
        userId: Int,
        currency: String
    ): RazorpayOrderResponse {

        // The arguments are positional, so their order must match the RazorpayOrderRequest
        // constructor.
        val request = RazorpayOrderRequest(
            skuId,
            userId,
            currency
        )

        return api.createRazorpayOrder(request)
    }
}
