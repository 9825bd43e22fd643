package app.welronex.model.remote.feature.profile.request

/**
 * The new user name; it is sent as given, with no validation here.
 */
data class UpdateUserNameRequest(
    val userName: String,
)
