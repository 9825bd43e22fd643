/*
 * Suspend contract for coin bundles: one call loads a single bundle by its id as a local entity,
 * and the other loads the whole remote list response.
 */
package app.welronex.domain.repository.coinbundle

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse

interface CoinBundleRepository {
    suspend fun getCoinBundleById(bundleId: Int): Resource<CoinBundleEntity>
    suspend fun getCoinBundles(): Resource<CoinBundlesResponse>
}
