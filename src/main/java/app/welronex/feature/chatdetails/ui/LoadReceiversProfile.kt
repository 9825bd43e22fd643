/*
 * Streams the chat receiver's profile into ReceiversProfileCollector.
 */
package app.welronex.feature.chatdetails.ui

internal suspend fun ChatDetailsViewModel.loadReceiversProfile() {
    val state = state.value

    // Does nothing while chatInfo is null.
    state.chatInfo?.let {
        getUserProfileByUserNameUseCase(
            it.receiversUserId
        ).collect(ReceiversProfileCollector(this))
    }
}
