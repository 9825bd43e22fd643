/*
 * Holds one page of user profiles with the pagination metadata returned for that section.
 */
package app.welronex.domain.usecase.feature.foryou

import app.welronex.core.common.utils.CommonTypes
import app.welronex.model.local.feature.profile.UserEntity

data class UserProfilesResult(
    val list: List<UserEntity>,
    val paginationMeta: CommonTypes.PaginationMeta
)
