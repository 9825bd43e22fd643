// Stand-in for the Stream Chat SDK's user model (io.getstream.chat.android.models.User).
package io.getstream.chat.android.models

data class User(
    val id: String,
    val name: String = "",
    val image: String = "",
    val online: Boolean = false,
)
