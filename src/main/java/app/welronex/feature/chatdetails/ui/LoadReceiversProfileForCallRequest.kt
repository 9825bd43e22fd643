/*
 * Fetches the profile for the given user id and routes each emission through CallRequestCollector.
 */
package app.welronex.feature.chatdetails.ui

internal suspend fun ChatDetailsViewModel.loadReceiversProfileForCallRequest(
    userId: Long
) {
    val state = state.value

    getUserProfileByUserNameUseCase(userId).collect(CallRequestCollector(this))
}
