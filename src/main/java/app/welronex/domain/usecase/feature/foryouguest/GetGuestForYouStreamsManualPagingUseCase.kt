package app.welronex.domain.usecase.feature.foryouguest

import app.welronex.core.common.utils.CommonTypes
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.request.StreamListQuery

import javax.inject.Inject

class GetGuestForYouStreamsManualPagingUseCase @Inject constructor(
    private val repository: StreamRepository
) {
    /**
     * Fetches one page for a guest, authorised by the guest's (anonymous) [token] instead of a
     * signed-in session, and keeps only the streams part of the response. A failed request comes
     * back from the repository as an empty response, so it yields an empty page.
     */
    suspend operator fun invoke(query: StreamListQuery, token: String): GuestForYouStreamsResult {
        val response = repository.getGuestForYouStreamsWithManualPaging(query, token)

        return GuestForYouStreamsResult(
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
