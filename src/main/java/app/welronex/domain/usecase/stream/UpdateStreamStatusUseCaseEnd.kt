/*
 * Suspends on repository.updateStreamStatusEnd for a stream id and returns its Resource as is,
 * with no Loading state and no dispatcher switch.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.response.StreamResponse

import javax.inject.Inject

class UpdateStreamStatusUseCaseEnd @Inject constructor(private val repository: StreamRepository) {
    suspend operator fun invoke(streamId: String): Resource<StreamResponse> {
        return repository.updateStreamStatusEnd(streamId)
    }
}
