/*
 * Treats a profile resource as ready whenever it is not Loading, so an error also counts as ready.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

internal suspend fun Resource<UserEntity>.isProfileResponseReady(): Boolean = this !is Resource.Loading
