/*
 * Wraps a downstream collector so that each PagingData passing through gets the resource's media
 * item inserted as a header before it is forwarded.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import androidx.paging.PagingData
import androidx.paging.insertHeaderItem

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.MediaEntity

import kotlinx.coroutines.flow.FlowCollector

internal class PhotoListHeaderCollector(
    private val collector: FlowCollector<PagingData<MediaEntity>>,
    private val resource: Resource<MediaEntity>
) : FlowCollector<PagingData<MediaEntity>> {
    override suspend fun emit(data: PagingData<MediaEntity>) {
        // The cast throws unless the resource is a Resource.Success, so this must only be built
        // from a success result.
        collector.emit(
            data.insertHeaderItem(
                item = (resource as Resource.Success<MediaEntity>).data
            )
        )
    }
}
