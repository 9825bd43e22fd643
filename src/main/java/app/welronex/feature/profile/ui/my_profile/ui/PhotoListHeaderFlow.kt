/*
 * A cold Flow that does nothing until collected, then collects the source paging flow through
 * PhotoListHeaderCollector.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import androidx.paging.PagingData

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.MediaEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PhotoListHeaderFlow(
    private val source: Flow<PagingData<MediaEntity>>,
    private val resource: Resource<MediaEntity>
) : Flow<PagingData<MediaEntity>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaEntity>>) {
        // Each collector starts its own collection of source, and every PagingData it emits gains
        // the resource's item as a header.
        source.collect(PhotoListHeaderCollector(collector, resource))
    }
}
