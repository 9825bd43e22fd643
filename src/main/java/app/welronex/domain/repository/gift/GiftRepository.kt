/*
 * Declares gift operations, listing all gifts and sending one from a request, with each result
 * wrapped in a Resource of gift entities.
 */
package app.welronex.domain.repository.gift

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.gift.request.SendGiftRequest

interface GiftRepository {
    suspend fun getGifts(): Resource<List<GiftEntity>>
    suspend fun sendGift(request: SendGiftRequest): Resource<GiftEntity>
}
