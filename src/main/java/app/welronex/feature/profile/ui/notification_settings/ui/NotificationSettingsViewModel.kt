/*
 * Keeps the signed-in user's notification toggles for the profile screen and syncs them with the
 * backend. On creation it waits for a stored user, puts that user in state, then loads the
 * settings. A failed load creates a default set with every option on. Toggle events change only
 * the local copy held in the second half of the notificationSettings pair and set the first half
 * to true. Nothing is sent until a save event pushes the whole local copy as one update request,
 * and load, create and save each run only once currentUser is set.
 */
package app.welronex.feature.profile.ui.notification_settings.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.profile.CreateNotificationSettingsUseCase
import app.welronex.domain.usecase.feature.profile.GetNotificationSettingsUseCase
import app.welronex.domain.usecase.feature.profile.UpdateNotificationSettingsUseCase
import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsEvent
import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsState
import app.welronex.feature.profile.ui.notification_settings.state.SettingType
import app.welronex.model.remote.feature.profile.request.NotificationSettingsRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationSettingsViewModel @Inject constructor(
    private val createNotificationSettingsUseCase: CreateNotificationSettingsUseCase,
    private val getNotificationSettingsUseCase: GetNotificationSettingsUseCase,
    private val updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository
) : BaseViewModel<NotificationSettingsState, NotificationSettingsEvent>() {

    init {
        // collectCurrentUser only launches a coroutine, so the constructor returns before any user
        // or settings are present in state.
        collectCurrentUser()
    }
    private fun collectCurrentUser() = viewModelScope.launch {
        // Waits until a stored user with a real id is available
        val user = protoBuff.getUserState().first { it.id != 0L }
        // The user must be committed before getNotificationSettings runs, because that method
        // reads state.value.currentUser and does nothing while it is null.
        commit { copy(currentUser = user) }
        getNotificationSettings()
    }

    override fun defaultState() = NotificationSettingsState()

    override fun onEvent(event: NotificationSettingsEvent) {
        when (event) {
            is NotificationSettingsEvent.UpdateNotificationSetting -> updateNotificationSettings(event.settingType, event.isChecked)
            is NotificationSettingsEvent.SaveNotificationSetting -> saveNotificationSettings()
            is NotificationSettingsEvent.GetNotificationSettings -> getNotificationSettings()
            // Navigation is not handled here but forwarded as a one-off UI event for the screen to
            // act on.
            NotificationSettingsEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
        }
    }
    /**
     * When no settings are loaded yet, the second value is null, so every ?.copy branch yields
     * null and the toggle is dropped, though the first flag still becomes true. With loaded
     * settings, VIBRATION with isChecked false changes only inAppVibrations and keeps the other
     * four values.
     */
    private fun updateNotificationSettings(settingType: SettingType, isChecked: Boolean) = commit {
        val updated = this.notificationSettings.second
        copy(
            notificationSettings = true to when (settingType) {
                SettingType.RECEIVE_MESSAGE_REQUESTS -> updated?.copy(receiveMessageRequests = isChecked)
                SettingType.INVITED_ON_CALL -> updated?.copy(getInvitedOnCall = isChecked)
                SettingType.RECEIVE_DIAMONDS -> updated?.copy(receivingDiamonds = isChecked)
                SettingType.NOTIFICATION_SOUND -> updated?.copy(notificationSound = isChecked)
                SettingType.VIBRATION -> updated?.copy(inAppVibrations = isChecked)
            }
        )
    }
    override fun navigateFromActivity(route: String, data: Any?) {
        // The route is passed both as the first and the third argument of NavigateFromActivity.
        sendEvent(UiEvent.NavigateFromActivity(route, data, route))
    }

    private fun getNotificationSettings() = viewModelScope.launch {
        // The use case returns a flow, and each emission is handled in turn, so a Loading value
        // followed by Success stores the data once Success arrives.
        if (state.value.currentUser != null)
            getNotificationSettingsUseCase().collect { response ->
                when (response) {
                    // No settings could be loaded, so default ones are created
                    is Resource.Error -> {
                        // This launches a separate coroutine, so collection of the load flow goes
                        // on while the create request runs.
                        createNotificationSettings()
                    }
                    is Resource.Loading -> {}
                    is Resource.Success -> commit { copy(notificationSettings = true to response.data) }
                }
            }
    }

    private fun createNotificationSettings() = viewModelScope.launch {
        if (state.value.currentUser != null) {
            // All five options are sent as true, so a user with no stored settings starts with
            // every notification on.
            val request = NotificationSettingsRequest(
                receiveMessageRequests = true,
                getInvitedOnCall = true,
                receivingDiamonds = true,
                notificationSound = true,
                inAppVibrations = true
                )
            createNotificationSettingsUseCase(request).collect { response ->
                when (response) {
                    is Resource.Error -> {
                        // A create failure leaves the settings pair unchanged and only shows the
                        // message from the error.
                        sendEvent(UiEvent.ShowSnackBar(response.message))
                    }
                    is Resource.Loading -> {}
                    is Resource.Success -> commit { copy(notificationSettings = true to response.data) }
                }
            }
        }
    }
    private fun saveNotificationSettings() = viewModelScope.launch {
        // The local val shadows the state property and snapshots it once, so toggles made while
        // the request runs are not part of this save.
        val state = state.value
        val updateRequest = state.notificationSettings.second
        if (state.currentUser != null) {
            if (updateRequest != null) {
                val requestModel = NotificationSettingsRequest(
                    receiveMessageRequests = updateRequest.receiveMessageRequests,
                    getInvitedOnCall = updateRequest.getInvitedOnCall,
                    receivingDiamonds = updateRequest.receivingDiamonds,
                    notificationSound = updateRequest.notificationSound,
                    inAppVibrations = updateRequest.inAppVibrations
                )
                // Success does nothing, because the local state already holds the values that were
                // saved, and the first flag stays as it was.
                updateNotificationSettingsUseCase(requestModel).collect { response ->
                    when (response) {
                        is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(response.message))
                        is Resource.Loading -> {}
                        is Resource.Success -> {}
                    }
                }
            } else {
                // Reached only when a user is set but no settings have been loaded or created.
                sendEvent(UiEvent.ShowSnackBar("Invalid user or settings"))
            }
        }
    }
}
