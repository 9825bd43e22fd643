/*
 * Declares Retrofit suspend calls that read coin bundles, returning the raw Response so callers
 * check status and body.
 */
package app.welronex.data.api.coinbundle

import app.welronex.model.remote.coinbundle.response.CoinBundleResponse
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CoinBundleApi {

    @GET("coin-bundle/new")
    suspend fun getCoinBundles(): Response<CoinBundlesResponse>

    /**
     * The Int bundle id is substituted into the path segment.
     */
    @GET("coin-bundle/{id}")
    suspend fun getCoinBundleById(
        @Path("id") bundleId: Int
    ): Response<CoinBundleResponse>
}
