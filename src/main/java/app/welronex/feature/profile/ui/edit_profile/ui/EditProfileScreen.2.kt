package app.welronex.feature.profile.ui.edit_profile.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileEvent
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import okhttp3.MultipartBody

private fun readText1(state: MutableState<String>): String = state.value

private fun readText2(state: MutableState<String>): String = state.value

private fun readText3(state: MutableState<String>): String = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag2(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag3(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag3(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag4(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag4(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Every change reports all three current values, never just the edited one, so the receiver always
 * gets a complete triple.
 */
private fun textChangedFirst(
    onNamesChanged: (String, String, String) -> Unit,
    state: MutableState<String>,
    state2: MutableState<String>,
    state3: MutableState<String>,
    newValue: String
) {
    setText1(state, newValue)
    onNamesChanged(readText1(state), readText2(state2), readText3(state3))
}

private fun textChangedSecond(
    onNamesChanged: (String, String, String) -> Unit,
    state: MutableState<String>,
    state2: MutableState<String>,
    state3: MutableState<String>,
    newValue: String
) {
    setText2(state, newValue)
    // Here state holds the second field and state2 the first, so the arguments are reordered to
    // keep the callback's positional order of first, second, third.
    onNamesChanged(readText1(state2), readText2(state), readText3(state3))
}

// A missing agency code is sent as an empty string.
private fun verifyAgencyCodeClicked(onEvent: (EditProfileEvent) -> Unit, state: EditProfileState) {
    onEvent(EditProfileEvent.VerifyAgencyCode(state.agencyCode ?: ""))
}

/**
 * Like verification, a null agency code is sent as an empty string.
 */
private fun confirmAgencyCodeClicked(onEvent: (EditProfileEvent) -> Unit, state: EditProfileState) {
    onEvent(EditProfileEvent.ConfirmAgencyCode(state.agencyCode ?: ""))
}

private fun genderSelected(
    onNamesChanged: (String, String, String) -> Unit,
    state: MutableState<String>,
    state2: MutableState<String>,
    state3: MutableState<String>,
    newGender: String
) {
    setText3(state, newGender)
    // The edited value goes in the third slot, with state2 and state3 filling the first and
    // second.
    onNamesChanged(readText1(state2), readText2(state3), readText3(state))
}

private fun photoUploadedFirst(
    onEvent: (EditProfileEvent) -> Unit,
    state: MutableState<Boolean>,
    context: Context,
    filePart: MultipartBody.Part,
    uri: Uri
) {
    // The flag is cleared before dispatch, so it is already false when the upload event is
    // handled.
    writeFlag2(state, false)
    onEvent(EditProfileEvent.UploadProfilePhoto(filePart, context, uri))
}

/**
 * This sends the same event as photoUploadedFirst; only the cleared flag differs.
 */
private fun photoUploadedSecond(
    onEvent: (EditProfileEvent) -> Unit,
    state: MutableState<Boolean>,
    context: Context,
    filePart: MultipartBody.Part,
    uri: Uri
) {
    writeFlag3(state, false)
    onEvent(EditProfileEvent.UploadProfilePhoto(filePart, context, uri))
}
