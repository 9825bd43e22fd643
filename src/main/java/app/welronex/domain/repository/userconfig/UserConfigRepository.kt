/*
 * Declares one suspending fetch of the user config, wrapped in a Resource.
 */
package app.welronex.domain.repository.userconfig

import app.welronex.core.network.Resource
import app.welronex.model.remote.feature.auth.response.UserConfigResponse

interface UserConfigRepository {
    suspend fun getUserConfig(): Resource<UserConfigResponse>
}
