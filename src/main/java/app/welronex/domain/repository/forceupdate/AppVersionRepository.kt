/*
 * Declares one suspending lookup of app version data, which may return null.
 */
package app.welronex.domain.repository.forceupdate

import app.welronex.model.remote.forceupdate.response.AppVersionData

interface AppVersionRepository {
    suspend fun getAppVersion(): AppVersionData?
}
