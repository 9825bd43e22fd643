// Stand-in for the Stream Video SDK's generated API model MemberRequest (a call member to create).
package io.getstream.android.video.generated.models

import com.squareup.moshi.Json

data class MemberRequest(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "role")
    val role: String? = null,
    @Json(name = "custom")
    val custom: Map<String, Any>? = emptyMap(),
)
