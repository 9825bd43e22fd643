package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.component.WelroNexTopBar
import app.welronex.core.designsystem.theme.WelroNexColorTokens
import app.welronex.core.designsystem.theme.WelroNexType
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileEvent
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState

// Edit-profile screen: holds the form state and lays out the scaffold with its save/back top bar.
@Composable
fun EditProfileScreen(
    state: EditProfileState,
    onEvent: (EditProfileEvent) -> Unit
) {
    // Fields start empty, not from state, and are filled through the content callback.
    var displayName by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var gender by remember { mutableStateOf("Female") }
    // Seeded from state only on first composition. Remember has no key, so later changes to
    // state.isAgencyCodeConfirmed never reach this value.
    var agencyCodeConfirmed by remember { mutableStateOf(state.isAgencyCodeConfirmed) }
    // Errors are recomputed on each save tap, not while typing, so a corrected field keeps its
    // message until the next tap.
    var displayNameError by remember { mutableStateOf<String?>(null) }
    var usernameError by remember { mutableStateOf<String?>(null) }

    WelroNexScaffold(
        topBar = {
            WelroNexTopBar(
                title = label("profile_edit_profile", "Edit profile"),
                trailing = {
                    IconButton(
                        onClick = {
                            displayNameError = if (displayName.trim().isBlank()) {
                                // Whitespace-only names count as missing.
                                label("profile_edit_name_required", "Enter your name")
                            } else {
                                null
                            }
                            usernameError = username.trim().takeIf {
                                // An empty username is accepted. Otherwise the trimmed value must
                                // be 3 to 30 letters, digits, underscores or dots, so "ab" fails
                                // and "salsa.fan_1" passes.
                                it.isNotEmpty() && !it.matches(Regex("^[a-zA-Z0-9_.]{3,30}$"))
                            }?.let {
                                label("profile_edit_username_invalid", "Invalid username")
                            }
                            if (displayNameError == null && usernameError == null) {
                                // Runs only when both checks pass. The values go out as typed,
                                // since trimming is applied only to the checks.
                                onEvent(
                                    EditProfileEvent.SaveChanges(
                                        displayName = displayName,
                                        username = username
                                    )
                                )
                            }
                        }
                    ) {
                        Icon(
                            Icons.Filled.Check,
                            contentDescription = label("common_save", "Save"),
                            tint = Color.White
                        )
                    }
                },
                navigationContent = { onBack ->
                    IconButton(onClick = onBack) {
                        Icon(
                            Icons.AutoMirroredFilled.ArrowBack,
                            contentDescription = label("common_back", "Back"),
                            tint = Color.White
                        )
                    }
                },
                backgroundColor = Color.Transparent,
                contentColor = Color.White,
                titleStyle = WelroNexType.Bold17,
                contentPadding = PaddingValues(0.dp),
                horizontalSpacing = 0.dp,
                modifier = Modifier.background(WelroNexColorTokens.HeaderGradient)
            )
        }
    ) { paddingValues ->
        EditProfileContent(
            paddingValues,
            state,
            onEvent,
            remember {
                { name: String, user: String, dropdownGender: String ->
                    displayName = name
                    // The callback is remembered once and writes through the delegated states, so
                    // it stays current without being recreated.
                    username = user
                    gender = dropdownGender
                }
            },
            displayNameError,
            usernameError
        )
    }
}
