/*
 * Merges a viewer-count map into a page of guest stream results and commits the result to
 * ForYouViewModel state. The stream list is replaced for page 1 and appended to for later pages.
 */
package app.welronex.feature.foryou.ui

import app.welronex.domain.usecase.feature.foryouguest.GuestForYouStreamsResult

import com.example.logger.SalsaLogger

internal class GuestViewerCountsUpdater(
            private val result: GuestForYouStreamsResult,
            private val viewModel: ForYouViewModel,
            private val page: Int,
        ) : (Map<String, Int>) -> Unit {
            override fun invoke(viewerCounts: Map<String, Int>) {
                SalsaLogger.d("ForYouLogs", "🔥 Viewer counts fetched: $viewerCounts")

                val updatedList =
                    result.list.map { item ->
                        SalsaLogger.d("ForYouLogs", "🔄 Updating viewer count for item=$item")
                        // Streams missing from the map get 1: with {"a"→3}, stream "a" shows 3 and
                        // stream "b" shows 1.
                        val viewerCount = viewerCounts[item.streamObjectEntity.streamId] ?: 1
                        item.copy(viewerCount = viewerCount)
                    }

                SalsaLogger.d("ForYouLogs", "📌 Updated list (with viewer counts) size=${updatedList.size}")

                viewModel.commit { state ->
                    SalsaLogger.d(
                        "ForYouLogs",
                        "📝 Committing state update for Guest page=$page"
                    )

                    // Later pages append to the list in viewModel.state, so earlier pages must
                    // already be committed or their streams will be absent.
                    val finalList =
                        if (page == 1) {
                            SalsaLogger.d("ForYouLogs", "🆕 First page → replacing list")
                            updatedList
                        } else {
                            SalsaLogger.d("ForYouLogs", "➕ Pagination → appending list")
                            viewModel.state.value.newStreamsList + updatedList
                        }

                    // Both loading flags clear together, and the stored pagination meta comes from
                    // this page's result.
                    state.copy(
                        newStreamsList = finalList,
                        paginationMeta = result.paginationMeta,
                        isInitLoading = false,
                        fetchingPage = false,
                    )
                }
            }
        }
