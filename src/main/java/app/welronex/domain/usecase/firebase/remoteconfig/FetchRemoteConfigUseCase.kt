/*
 * Loads remote config in a fixed order: repository defaults are set first, then fetch and activate
 * runs and its Boolean is returned unchanged.
 */
package app.welronex.domain.usecase.firebase.remoteconfig

import app.welronex.domain.repository.firebase.RemoteConfigRepository
import javax.inject.Inject

class FetchRemoteConfigUseCase @Inject constructor(
    private val repo: RemoteConfigRepository
) {
    suspend operator fun invoke(): Boolean {
        repo.initDefaults()
        return repo.fetchAndActivate()
    }
}
