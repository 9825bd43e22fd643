/*
 * Fetches app version data from the repository in a suspend call, passing a null result straight
 * through to the caller.
 */
package app.welronex.domain.usecase.forceupdate

import app.welronex.domain.repository.forceupdate.AppVersionRepository
import app.welronex.model.remote.forceupdate.response.AppVersionData
import javax.inject.Inject

class GetAppVersionUseCase @Inject constructor(
    private val repository: AppVersionRepository
) {
    suspend operator fun invoke(): AppVersionData? = repository.getAppVersion()
}
