// Stand-in for the Stream Video SDK's user model (io.getstream.video.android.model.User).
package io.getstream.video.android.model

data class User(
    val id: String,
    val name: String? = null,
    val image: String? = null,
)
