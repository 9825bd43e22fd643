/*
 * Fetches one page of For You streams on demand, outside the Paging library, and turns the network
 * response into a ForYouStreamsResult. The caller keeps the page state: it reads page and
 * hasNextPage from the returned metadata and builds the next query itself.
 */
package app.welronex.domain.usecase.feature.foryou

import android.util.Log

import app.welronex.core.common.utils.CommonTypes
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.request.StreamListQuery

import javax.inject.Inject

class GetForYouStreamsManualPagingUseCase @Inject constructor(
    private val repository: StreamRepository
) {
    suspend operator fun invoke(query: StreamListQuery): ForYouStreamsResult {
        val response = repository.getForYouStreamsWithManualPaging(query)
        Log.d("dsdddsdsdsdsdsds", response.data.toString())

        // Only the streams section of the response is read, and its meta fields are copied
        // one-for-one.
        return ForYouStreamsResult(
            list = response.data.streams.data.map { streamData ->
                streamData.toForYouStreamListItemEntity()
            },
            paginationMeta = CommonTypes.PaginationMeta(
                page = response.data.streams.meta.page,
                lastPage = response.data.streams.meta.lastPage,
                total = response.data.streams.meta.total,
                hasNextPage = response.data.streams.meta.hasNextPage
            )
        )
    }
}
