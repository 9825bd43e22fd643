package app.welronex.domain.usecase.feature.privatecall

import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository

/**
 * Forgets the call-log messages kept locally for this session.
 */
class ClearCallLogsUseCase(
    private val repository: PrivateCallRepository
) {
    suspend operator fun invoke() = repository.clearCallLogs()
}
