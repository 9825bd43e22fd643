/*
 * Only stores a StreamRepository; the class declares no methods that use it.
 */
package app.welronex.domain.usecase.stream

import app.welronex.domain.repository.stream.StreamRepository

class StreamViewersUseCase(private val streamRepository: StreamRepository)
