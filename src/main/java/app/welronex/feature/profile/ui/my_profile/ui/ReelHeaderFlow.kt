/*
 * Wraps a paging flow so that every PagingData it emits reaches the collector with the success
 * item of resource inserted as a header.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.MediaEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReelHeaderFlow(
    private val upstream: Flow<PagingData<MediaEntity>>,
    private val resource: Resource<MediaEntity>
) : Flow<PagingData<MediaEntity>> {

    /**
     * Each collect starts a fresh collection of upstream. resource must be a Resource.Success, or
     * the cast fails on the first emitted page.
     */
    override suspend fun collect(
        collector: FlowCollector<PagingData<MediaEntity>>
    ) {
        // Prepend the uploaded reel to each emitted page
        upstream.collect { pagingData ->
            collector.emit(
                pagingData.insertHeaderItem(
                    item = (resource as Resource.Success).data
                )
            )
        }
    }
}
