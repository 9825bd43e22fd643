/*
 * Pairs one page of For You stream items with the pagination metadata returned alongside them.
 */
package app.welronex.domain.usecase.feature.foryou

import app.welronex.core.common.utils.CommonTypes
import app.welronex.model.local.stream.ForYouStreamListItemEntity

data class ForYouStreamsResult(
    val list: List<ForYouStreamListItemEntity>,
    val paginationMeta: CommonTypes.PaginationMeta
)
