package app.welronex.domain.usecase.feature.foryouguest

import app.welronex.core.common.utils.CommonTypes
import app.welronex.model.local.stream.ForYouStreamListItemEntity

/**
 * One page of For You streams fetched for a guest, with the server's paging counters.
 */
data class GuestForYouStreamsResult(
    val list: List<ForYouStreamListItemEntity>,
    val paginationMeta: CommonTypes.PaginationMeta
)
