package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState

@Preview
@Composable
fun EditProfilePreview() {
    // Renders the default state; events are discarded, so the preview is static.
    EditProfileScreen(
        state = EditProfileState(),
        onEvent = {}
    )
}
