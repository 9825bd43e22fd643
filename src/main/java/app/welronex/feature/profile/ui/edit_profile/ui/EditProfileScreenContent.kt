/*
 * Builds the edit-profile top bar and wires its back and save actions to events. Back sends
 * NavigateBack. Save validates the name and username lengths held in caller-owned MutableState
 * fields, writes any messages into the error states, and sends UpdateProfile only when both checks
 * pass.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.welronex.composeui.components.NotificationSettingsTopBar
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileEvent

class EditProfileScreenContent(
    private val onEvent: (EditProfileEvent) -> Unit,
    private val nameErrorDelegate: MutableState<String?>,
    private val usernameErrorDelegate: MutableState<String?>,
    private val nameDelegate: MutableState<String>,
    private val userNameDelegate: MutableState<String>,
    private val genderDelegate: MutableState<String>,
) {
    @Composable
    fun Content() {
        // Keyed on onEvent, so the same lambda is reused across recompositions until the callback
        // changes.
        val onBack: () -> Unit = remember(onEvent) {
            {
                onEvent(EditProfileEvent.NavigateBack)
            }
        }
        // The lambda captures the state holders rather than their values, so each press reads the
        // current input.
        val onDone: () -> Unit = remember(onEvent) {
            {
                onDoneClicked(
                    onEvent,
                    genderDelegate,
                    userNameDelegate,
                    nameDelegate,
                    usernameErrorDelegate,
                    nameErrorDelegate
                )
            }
        }
        NotificationSettingsTopBar(
            onBackClick = onBack,
            onSaveClick = onDone,
            saveButtonTitle = "Done"
        )
    }

    /** Validates the inputs and submits the profile update when there are no errors. */
    private fun onDoneClicked(
        onEvent: (EditProfileEvent) -> Unit,
        gender: MutableState<String>,
        userName: MutableState<String>,
        name: MutableState<String>,
        usernameError: MutableState<String?>,
        nameError: MutableState<String?>,
    ): Unit {
        // Errors are cleared first so a message from an earlier press does not linger once the
        // field becomes valid.
        nameError.value = null
        usernameError.value = null
        // Example: a 2- or 16-character name sets the error, while lengths 3 through 15 pass.
        if (name.value.length < 3 || name.value.length > 15) {
            nameError.value = "Name must be between 3 and 15 characters."
        }
        if (userName.value.length < 3 || userName.value.length > 20) {
            usernameError.value = "Username must be between 3 and 20 characters."
        }
        // Both checks run before this test, so one press with two bad fields shows both messages
        // at once.
        if (nameError.value != null || usernameError.value != null) {
            return
        } else {
            onEvent(
                EditProfileEvent.UpdateProfile(
                    name.value,
                    userName.value,
                    gender.value
                )
            )
            return
        }
    }
}
