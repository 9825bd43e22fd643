/*
 * Loads one page of For You streams for a guest. It reads the stored anonymous token, calls the
 * guest paging use case with a query for the given page, extracts the stream IDs and asks the
 * Firebase stream repository for their viewer counts. Nothing is committed in run itself. The
 * count callback builds a GuestViewerCountsUpdater that merges the counts and writes the list, so
 * the state update happens only once the counts arrive.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.stream.request.StreamListQuery

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.first

internal class GuestForYouStreamsLoader(
            private val baseViewModel: BaseViewModel<*, *>,
            private val page: Int,
            private val viewModel: ForYouViewModel,
        ) {
            suspend fun run() {
                val state = baseViewModel.state.value as ForYouState

                SalsaLogger.d(
                    "ForYouLogs",
                    "➡️ getForYouStreams() called | page=$page | isGuestUser=${viewModel.state.value.isGuestUser}"
                )

                val query =
                    StreamListQuery(
                        "forYou",
                        null,
                        null,
                        page,
                        6,
                    )

                SalsaLogger.d("ForYouLogs", "📌 Query prepared: $query")

                SalsaLogger.d("ForYouLogs", "👤 Guest user detected → fetching anonymous token")

                // first() takes the token's current value from the preferences flow instead of
                // observing it.
                val token =
                    viewModel.preferencesRepository.getFirebaseAnonymousToken().first()

                SalsaLogger.d("ForYouLogs", "🔑 Guest token received")
                SalsaLogger.d("ForYouLogs", "🌐 Calling getGuestForYouStreamsManualPagingUseCase()")

                // A null token is sent as an empty string.
                val result =
                    viewModel.getGuestForYouStreamsManualPagingUseCase(query, token ?: "")

                SalsaLogger.d(
                    "ForYouLogs",
                    "📥 Guest API result → page=$page | list=${result.list.size} | hasNext=${result.paginationMeta.hasNextPage}"
                )

                val streamIds = result.list.map { it.streamObjectEntity.streamId }

                SalsaLogger.d("ForYouLogs", "🆔 Extracted stream IDs: $streamIds")

                // A null count map becomes an empty one, so every stream falls back to a count of
                // 1.
                viewModel.streamFirebaseRepository.fetchViewerCountsForStreams(
                    streamIds,
                    { GuestViewerCountsUpdater(result, viewModel, page)(it.orEmpty()) }
                )
            }
        }
