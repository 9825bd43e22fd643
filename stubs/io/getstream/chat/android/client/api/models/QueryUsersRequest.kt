// Stand-in for the Stream Chat SDK's QueryUsersRequest.
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.models.FilterObject

data class QueryUsersRequest(
    val filter: FilterObject,
    val offset: Int,
    val limit: Int,
    /** Whether to watch the users' presence (events always reach this stand-in's subscribers). */
    val presence: Boolean = false,
)
