/*
 * Fetches app version info from the API and returns a single entry, or null when anything goes
 * wrong.
 */
package app.welronex.data.repository.forceupdate

import app.welronex.data.api.feature.forceupdate.AppVersionApi
import app.welronex.domain.repository.forceupdate.AppVersionRepository
import app.welronex.model.remote.forceupdate.response.AppVersionData
import javax.inject.Inject

class AppVersionRepositoryImpl @Inject constructor(
    private val api: AppVersionApi
) : AppVersionRepository {

    override suspend fun getAppVersion(): AppVersionData? {
        val response = api.getAppVersion()

        return if (response.isSuccessful) {
            // Only the first list element is used; a missing body, missing data or empty list all
            // give null.
            response.body()?.data?.firstOrNull()
        } else {
            null
        }
    }
}
