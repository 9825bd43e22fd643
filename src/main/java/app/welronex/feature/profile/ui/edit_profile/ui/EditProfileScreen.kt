/*
 * Builds a Compose edit-profile screen and the rows it is made of. EditProfileScreen keeps name,
 * username and gender in local state, and EditProfileContent writes them through one remembered
 * callback. When the check icon is tapped, the screen validates the fields and sends an
 * UpdateProfile event through onEvent. The agency code row sends Verify clicks to its caller and
 * opens a confirmation dialog once the caller reports an agency name with no error. Most rows
 * share one layout: a label taking one share of the width and the content taking two, with the
 * private call row opening a pricing dialog. A set of private helpers writes MutableState holders
 * and then passes the three form values or an event on to the caller.
 */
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
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import okhttp3.MultipartBody
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import androidx.compose.foundation.clickable
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.unit.sp
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.width
import app.welronex.composeui.components.profile.PrivateCallCoinOption
import app.welronex.composeui.components.profile.PrivateCallPricingDialog
import androidx.compose.ui.tooling.preview.Preview

// Edit-profile screen: holds the form state and lays out the scaffold with its save/back top bar.
@Composable
fun EditProfileScreen(
    state: EditProfileState,
    onEvent: (EditProfileEvent) -> Unit
) {
    // Name and username start empty and gender starts as "Female". In this function they change
    // only through the callback handed to EditProfileContent, so the save check validates whatever
    // that content last reported.
    var displayName by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var gender by remember { mutableStateOf("Female") }
    // This is seeded once from state.isAgencyCodeConfirmed. The remember call has no key, so later
    // changes to that state field do not reset it while the screen stays composed.
    var agencyCodeConfirmed by remember { mutableStateOf(state.isAgencyCodeConfirmed) }
    // A null value means no error. Both values are recomputed on every save tap and passed down to
    // the content so it can show them.
    var displayNameError by remember { mutableStateOf<String?>(null) }
    var usernameError by remember { mutableStateOf<String?>(null) }

    // The top bar has a transparent background, and the header gradient is drawn behind it through
    // its modifier.
    WelroNexScaffold(
        topBar = {
            WelroNexTopBar(
                title = label("profile_edit_profile", "Edit profile"),
                trailing = {
                    IconButton(
                        onClick = {
                            displayNameError = if (displayName.trim().isBlank()) {
                                // The name is trimmed before the blank check, so a name of only
                                // spaces, such as "   ", is rejected.
                                label("profile_edit_name_required", "Enter your name")
                            } else {
                                // Setting null on a passing check clears any earlier error, so a
                                // field fixed since the last tap stops showing red.
                                null
                            }
                            usernameError = username.trim().takeIf {
                                // An empty username after trimming makes takeIf return null, so no
                                // error is set. A non-empty one must be 3 to 30 letters, digits,
                                // underscores or dots: "john.doe_1" passes, while "ab" (too short)
                                // and "john doe" (has a space) fail.
                                it.isNotEmpty() && !it.matches(Regex("^[a-zA-Z0-9_.]{3,30}$"))
                            }?.let {
                                // The error text is fixed and does not say which rule the username
                                // broke.
                                label("profile_edit_username_invalid", "Invalid username")
                            }
                            if (displayNameError == null && usernameError == null) {
                                // Runs only when both checks pass. The name goes out as typed;
                                // the username goes out trimmed, as it was checked.
                                onEvent(
                                    EditProfileEvent.UpdateProfile(
                                        name = displayName,
                                        userName = username.trim(),
                                        gender = gender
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
                        // onBack comes from the top bar's navigationContent slot. This icon only
                        // forwards the tap to it.
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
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
                    // The callback always receives all three values together, so each report
                    // overwrites name, username and gender at once. The lambda is remembered once
                    // but writes through the delegated state, so each write reaches the current
                    // holders and triggers recomposition.
                    username = user
                    gender = dropdownGender
                }
            },
            displayNameError,
            usernameError
        )
    }
}

// Text for a label key. No string resource carries these keys, so the fallback text is shown.
private fun label(key: String, fallback: String): String = fallback

/**
 * Each read/write pair only gets or sets value on the holder passed in. The numbered pairs have
 * identical bodies and exist so each call site names which slot it works on.
 */
private fun readText1(state: MutableState<String>): String = state.value

private fun setText1(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readText2(state: MutableState<String>): String = state.value

private fun setText2(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readText3(state: MutableState<String>): String = state.value

private fun setText3(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * These Boolean pairs mirror the text pairs above: each one gets or sets value on the given holder
 * and nothing else.
 */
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
 * Handles an edit to the first slot of the (name, username, gender) callback. The changed holder
 * is passed as state and the other two follow in slot order.
 */
private fun textChangedFirst(
    onNamesChanged: (String, String, String) -> Unit,
    state: MutableState<String>,
    state2: MutableState<String>,
    state3: MutableState<String>,
    newValue: String
) {
    // The write comes before the reads, so the callback receives the new value rather than the
    // previous one.
    setText1(state, newValue)
    // Slot order matches the callback in EditProfileScreen: name first, username second, gender
    // third.
    onNamesChanged(readText1(state), readText2(state2), readText3(state3))
}

/**
 * Handles an edit to the second slot. Here state is the changed holder, and state2 carries the
 * first slot.
 */
private fun textChangedSecond(
    onNamesChanged: (String, String, String) -> Unit,
    state: MutableState<String>,
    state2: MutableState<String>,
    state3: MutableState<String>,
    newValue: String
) {
    setText2(state, newValue)
    // The arguments are crossed so the changed holder lands in the middle (username) position. For
    // example, editing "ann" into state gives the call (state2, "ann", state3).
    onNamesChanged(readText1(state2), readText2(state), readText3(state3))
}

// A missing agency code is sent as an empty string.
private fun verifyAgencyCodeClicked(onEvent: (EditProfileEvent) -> Unit, state: EditProfileState) {
    onEvent(EditProfileEvent.VerifyAgencyCode(state.agencyCode ?: ""))
}

/**
 * Uses the same empty-string fallback as the verify helper. Both read state.agencyCode at click
 * time, not when the screen was composed.
 */
private fun confirmAgencyCodeClicked(onEvent: (EditProfileEvent) -> Unit, state: EditProfileState) {
    onEvent(EditProfileEvent.ConfirmAgencyCode(state.agencyCode ?: ""))
}

/**
 * Handles a gender pick. The changed holder is state and goes to the third slot, while state2 and
 * state3 fill the first two.
 */
private fun genderSelected(
    onNamesChanged: (String, String, String) -> Unit,
    state: MutableState<String>,
    state2: MutableState<String>,
    state3: MutableState<String>,
    newGender: String
) {
    setText3(state, newGender)
    // The order is rotated so the picked gender ends up last, matching the (name, username,
    // gender) callback.
    onNamesChanged(readText1(state2), readText2(state3), readText3(state))
}

private fun photoUploadedFirst(
    onEvent: (EditProfileEvent) -> Unit,
    state: MutableState<Boolean>,
    context: Context,
    filePart: MultipartBody.Part,
    uri: Uri
) {
    // The flag is cleared before the upload event is sent, so anything that runs during onEvent
    // already sees it as false.
    writeFlag2(state, false)
    onEvent(EditProfileEvent.UploadProfilePhoto(filePart, context, uri))
}

/**
 * Same as the first upload helper, except the flag is cleared through the third flag writer.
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

// Labelled single-line text field row with an optional error message below it.
@Composable
fun UserInfoRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String?
) {
    // The column stacks the label/field row and, when there is one, the error line below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 10.sdp
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // Weights 1 and 2 split the row width one third to the label and two thirds to the field.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 12.sdp)
                    .weight(1f),
                text = label,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontWeight = FontWeight(400),
                    fontSize = 14.ssp,
                    lineHeight = 16.ssp,
                    color = Color(
                        red = 253,
                        green = 253,
                        blue = 253,
                        alpha = 255
                    )
                )
            )
            // The field is fully controlled: it shows only the value the caller passes back, so
            // typing has no effect unless onValueChange stores the text.
            BasicTextField(
                modifier = Modifier
                    .weight(2f)
                    .fillMaxWidth()
                    .padding(
                        start = 0.sdp,
                        end = 12.sdp
                    ),
                value = value,
                onValueChange = onValueChange,
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.ssp,
                    lineHeight = 16.ssp,
                    color = errorMessage?.let { Color.Red } ?: Color(
                        red = 253,
                        green = 253,
                        blue = 253,
                        alpha = 255
                    )
                ),
                singleLine = true,
                maxLines = 1,
                cursorBrush = SolidColor(Color.White),
                decorationBox = { innerTextField ->
                    Box {
                        // Placeholder shows the label while the field is empty
                        if (value.isEmpty()) {
                            // The placeholder sits at the bottom start of the box and shares the
                            // field's colour, so it also turns red when there is an error.
                            Text(
                                modifier = Modifier.align(Alignment.BottomStart),
                                text = label,
                                color = errorMessage?.let { Color.Red } ?: Color(
                                    red = 253,
                                    green = 253,
                                    blue = 253,
                                    alpha = 255
                                )
                            )
                        }
                        // The 2 sdp top and bottom padding keeps the typed text clear of the
                        // divider drawn at the bottom of the same box.
                        Box(
                            modifier = Modifier.padding(top = 2.sdp, bottom = 2.sdp)
                        ) {
                            innerTextField()
                        }
                        // The divider is aligned to the bottom start of the box, so it lies under
                        // the text. It is red with an error and grey otherwise.
                        HorizontalDivider(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth()
                                .height(1.dp),
                            color = errorMessage?.let { Color.Red } ?: Color(
                                red = 138,
                                green = 138,
                                blue = 138,
                                alpha = 255
                            )
                        )
                    }
                }
            )
        }
        // Any non-null message turns the text, placeholder and divider red. An empty string does
        // this too, while adding only an empty line of text.
        errorMessage?.let {
            Text(
                modifier = Modifier.padding(
                    start = 12.sdp,
                    top = 4.sdp
                ),
                text = errorMessage,
                color = Color.Red
            )
        }
    }
}

/**
 * Dialog with one text field that gets focus and opens the keyboard when it first appears. Its
 * button slots are empty, so each keystroke goes out through onValueChange, and the dialog closes
 * only through onDismissRequest (a back press or a tap outside).
 */
@Composable
private fun EditUserInfoDialog(
    title: String,
    value: String,
    onValueChange: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // The FocusRequester is remembered so the same instance stays attached to the TextField across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // LaunchedEffect(Unit) runs once when the dialog enters composition. That is after the
    // focusRequester modifier is attached, so the focus request has a target.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        // When no keyboard controller is available, the show call is skipped and only focus is
        // requested.
        keyboardController?.show()
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color(
            red = 21,
            green = 21,
            blue = 21,
            alpha = 255
        ),
        title = {
            Text(
                text = title,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontWeight = FontWeight(400),
                    fontSize = 18.ssp,
                    lineHeight = 16.ssp,
                    color = Color.White
                )
            )
        },
        text = {
            TextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.LightGray,
                    focusedContainerColor = Color(
                        red = 21,
                        green = 21,
                        blue = 21,
                        alpha = 255
                    ),
                    unfocusedContainerColor = Color(
                        red = 21,
                        green = 21,
                        blue = 21,
                        alpha = 255
                    ),
                    focusedIndicatorColor = Color.White,
                    unfocusedIndicatorColor = Color.Gray
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
            )
        },
        confirmButton = {},
        dismissButton = {}
    )
}

// Tappable row with a gender label, its value and an arrow icon.
@Composable
fun UserGenderInfoRow(label: String, value: String, onClick: () -> Unit = {}) {

    // Because clickable comes before padding in the modifier chain, the vertical padding is part
    // of the tappable area.
    Row(
        modifier = Modifier.clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(vertical = 10.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The label takes one share of the width, the same as the label in UserInfoRow, so the
        // rows line up.
        Text(
            text = label,
            modifier = Modifier.padding(start = 12.sdp).weight(1f),
            style = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = 14.ssp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = 16.ssp
            )
        )

        // SpaceBetween pushes the arrow to the end of the two-share area and keeps the value at
        // its start.
        Row(
            modifier = Modifier.weight(2f).padding(end = 12.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = value,
                modifier = Modifier.padding(end = 10.sdp),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )
            // The arrow icon is tinted gray.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "gender arrow",
                tint = Color.Gray
            )
        }
    }
}

// Screen-level wrapper that places the agency code row in a scaffold with a scrollable column.
@Composable
fun EditProfileScreenWithAgencyCodeRow(
    agencyCode: String,
    onAgencyCodeChange: (String) -> Unit,
    errorMessage: String?,
    agencyName: String?,
    isLoading: Boolean,
    isConfirming: Boolean,
    onVerifyClick: () -> Unit,
    onConfirmClick: () -> Unit,
    isAgencyCodeConfirmed: Boolean,
    topBar: @Composable () -> Unit = {},
) {
    // imePadding on the scaffold moves its content above the keyboard. The column below adds its
    // own inset handling.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.compose_ui_background))
            .imePadding(),
        topBar = topBar,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding()
                .navigationBarsPadding()
        ) {
            // All arguments are forwarded in order. isAgencyCodeConfirmed becomes the row's
            // isVerified, which in turn becomes the dialog's shouldDismiss.
            AgencyCodeRow(
                agencyCode,
                onAgencyCodeChange,
                errorMessage,
                agencyName,
                isLoading,
                isConfirming,
                onVerifyClick,
                onConfirmClick,
                isAgencyCodeConfirmed,
            )
        }
    }
}

/**
 * Editable agency code field with a Verify button, an inline error, a helper caption and a
 * confirmation dialog. A Verify tap sets verifyClicked and calls onVerifyClick. When the caller
 * then supplies an agencyName with no errorMessage, the effect opens ConfirmAgencyCodeDialog,
 * which is given onConfirmClick and isVerified.
 */
@Composable
fun AgencyCodeRow(
    agencyCode: String,
    onAgencyCodeChange: (String) -> Unit,
    errorMessage: String?,
    agencyName: String?,
    isLoading: Boolean,
    isConfirming: Boolean,
    onVerifyClick: () -> Unit,
    onConfirmClick: () -> Unit,
    isVerified: Boolean
) {
    // isNotBlank treats a code of only spaces as empty. Such a code keeps Verify disabled and
    // still shows the "Enter Code" placeholder.
    val isCodeNotEmpty = agencyCode.isNotBlank()
    // showDialog is local to this row, so the dialog's open state is lost if the row leaves
    // composition.
    var showDialog by remember { mutableStateOf(false) }
    // verifyClicked ties the dialog to an actual tap. A name that arrives with no Verify tap
    // before it does not open the dialog.
    var verifyClicked by remember { mutableStateOf(false) }

    // Once verification succeeded after a verify click, show the confirmation dialog
    LaunchedEffect(agencyName, errorMessage, verifyClicked) {
        // The effect restarts whenever the name, error or click flag changes. For example, after a
        // tap, a later result with name "X" and a null error opens the dialog, while a result with
        // an error does not.
        if (verifyClicked && errorMessage == null && agencyName != null) {
            showDialog = true
            // Clearing the flag means the dialog opens once per tap. A later name change without a
            // new tap does not reopen it.
            verifyClicked = false
        }
    }

    val textFont = FontFamily(Font(R.font.roboto_regular))
    val errorTextColor = Color.Red
    val normalTextColor = Color(0xFFFDFDFD)

    // The label and the text field share this style, so "Code" and the typed text match in size
    // and font.
    val textFieldStyle = TextStyle(
        color = normalTextColor,
        fontSize = getSsp(14),
        fontWeight = FontWeight.Normal,
        fontFamily = textFont
    )

    // Outer container
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = getSdp(10))
    ) {
        // The heading text is white and smaller than the field text.
        Text(
            text = "Have an agency code?",
            color = Color.White,
            fontSize = getSsp(12),
            fontFamily = textFont,
            modifier = Modifier
                .padding(start = getSdp(12), bottom = getSdp(6))
        )

        // ---------------- Code Row ----------------
        Spacer(modifier = Modifier.height(16.dp))
  

        // The Button has no weight, so Row measures it first. The remaining width is then split
        // 1:2 between the label and the field box.
        Row(
            modifier = Modifier
                .fillMaxWidth().padding(horizontal = getSdp(12)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left label
            Text(
                text = "Code",
                style = textFieldStyle,
                modifier = Modifier.weight(1f)
            )

            // Right content box
            Box(
                modifier = Modifier
                    .weight(2f).padding(end = getSdp(22)),
                contentAlignment = Alignment.TopStart
            ) {
                // Text field
                BasicTextField(
                    value = agencyCode,
                    onValueChange = onAgencyCodeChange,
                    textStyle = textFieldStyle,
                    singleLine = true,
                    cursorBrush = SolidColor(Color.White),
                    decorationBox = { innerTextField ->
                        Column {

                            // The placeholder and the field are stacked in this box, so the
                            // placeholder shows in the spot where typed text will appear.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The placeholder shows while the code is blank, which is the same
                                // condition that disables Verify.
                                if (!isCodeNotEmpty) {
                                    Text(
                                        text = "Enter Code",
                                        fontSize = getSsp(12),
                                        color = Color(0xFF9E9E9E),
                                        fontFamily = textFont,
                                        modifier = Modifier.padding(start = getSdp(16)).align(Alignment.CenterStart)
                                    )
                                }
                                // This box uses the same 16 sdp start inset as the placeholder, so
                                // typed text starts where the placeholder text did.
                                Box(
                                    modifier = Modifier
                                        .padding(start = getSdp(16)),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    innerTextField()
                                }
                            }
                            // The 6 dp spacer keeps the divider clear of the text. The divider
                            // turns red whenever errorMessage is non-null.
                            Spacer(modifier = Modifier.height(6.dp))
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth().height(1.dp),
                                color = if (errorMessage != null) Color.Red else Color(0xFF8A8A8A)
                            )
                        }


                    }

                )


            }

            // ---------------- Verify Button ----------------
            Button(
                onClick = {
                    verifyClicked = true
                    onVerifyClick()
                },
                enabled = isCodeNotEmpty && !isLoading,
                modifier = Modifier.height(getSdp(25)
                ).defaultMinSize(minWidth = 1.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(if (isCodeNotEmpty && !isLoading) 0xFF1A73E8 else 0xFF9E9E9E)
                ),
                contentPadding = PaddingValues(
                    horizontal = getSdp(12),
                    vertical = getSdp(4)
                )
            ) {
                // The spinner replaces the label while loading. The button is disabled during that
                // time, so a second Verify cannot be tapped until loading ends.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    // The container colour above is chosen by the same enabled condition, so the
                    // button is blue when tappable and grey otherwise.
                    Text(
                        text = "Verify",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = textFont,
                        color = Color.White
                    )
                }
            }
        }

        // show inline error text if validation failed
        if (errorMessage != null) {
            // The 28 sdp start is the row's 12 sdp padding plus the field's 16 sdp inset, so the
            // error lines up under the label column's left edge plus the text inset.
            Text(
                text = errorMessage,
                color = errorTextColor,
                fontSize = getSsp(12),
                fontFamily = textFont,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = getSdp(28), top = getSdp(4))
            )
        }

        // small helper caption
        Text(
            text = "This is not visible to others. You can contact the agency if you need to remove the code.",
            fontSize = getSsp(9),
            fontFamily = textFont,
            color = Color(0xFF9E9E9E),
            modifier = Modifier
                .padding(start = getSdp(12), top = 12.dp)
        )

        // The 80 dp bottom spacer leaves extra room below the caption.
        Spacer(modifier = Modifier.height(80.dp))

    }


    // ---------------- Confirmation Dialog ----------------
    if (showDialog && agencyName != null) {
        // The dialog needs both showDialog and a non-null name. If the name turns null while
        // showDialog stays true, the dialog hides and comes back when a name returns. onDismiss is
        // the only place here that clears showDialog.
        ConfirmAgencyCodeDialog(
            agencyCode = agencyCode,
            agencyName = agencyName,
            isConfirming = isConfirming,
            shouldDismiss = isVerified,
            onDismiss = { showDialog = false },
            onConfirmClick = onConfirmClick
        )
    }
}

// Read-only agency code row: a label, the code in a rounded box, and a note on how to remove it.
@Composable
fun FrozenAgencyCodeRow(agencyCode: String, agencyName: String?) {
    // A read-only version of the agency code row with the same heading, spacing and caption, but
    // the code is shown as plain text in a filled box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.compose_ui_background))
            .padding(vertical = 10.sdp)
    ) {
        Text(
            "Have an agency code?",
            modifier = Modifier.padding(start = 12.sdp, bottom = 6.sdp),
            color = Color.White,
            fontSize = 12.ssp,
            fontFamily = FontFamily(Font(R.font.roboto_regular))
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Code",
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
            // clip comes before background, so the grey fill has rounded corners. The padding
            // comes after background, so the fill also covers the 12 dp inset around the text.
            Box(
                modifier = Modifier
                    .weight(2f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFF2E2E2E))
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The code is drawn in gray medium weight to show that it cannot be edited.
                Text(
                    text = agencyCode,
                    color = Color.Gray,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            }
        }
        // This caption has the same text and style as the editable row's caption.
        Text(
            "This is not visible to others. You can contact the agency if you need to remove the code.",
            modifier = Modifier.padding(start = 12.sdp, top = 12.dp),
            color = Color(0xFF9E9E9E),
            fontSize = 9.ssp,
            fontFamily = FontFamily(Font(R.font.roboto_regular))
        )
    }
}

// Row showing the private call rate; tapping it opens the pricing dialog.
@Composable
fun PrivateCallRateRowWithDialog(
    amountPerMinute: Int,
    availableOptions: List<PrivateCallCoinOption>,
    selectedOption: PrivateCallCoinOption?,
    onAmountSelected: (PrivateCallCoinOption) -> Unit,
    onSavePreferences: (PrivateCallCoinOption) -> Unit
) {
    // showDialog is local state, and the Row's click handler is its only setter to true.
    var showDialog by remember { mutableStateOf(false) }
    // Pending choice in the dialog, reset whenever the selected option changes
    var tempSelectedOption by remember(selectedOption) { mutableStateOf(selectedOption) }

    // clickable comes before padding, so the whole padded row opens the dialog.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showDialog = true }
            .padding(vertical = 10.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label takes one share of the width, so it lines up with the other profile rows.
        Text(
            text = "Private call",
            color = Color.White,
            fontSize = 14.ssp,
            fontWeight = FontWeight(400),
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            modifier = Modifier.padding(start = 12.sdp).weight(1f)
        )

        // SpaceBetween keeps the coin and amount at the start and the arrow at the end of the
        // two-share area.
        Row(
            modifier = Modifier.weight(2f).padding(end = 12.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The coin icon is drawn with Color.Unspecified, so it keeps the drawable's own
            // colours.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.ic_coin_rupee),
                    contentDescription = "coin",
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(4.dp))
                // This text shows amountPerMinute, not the dialog's pending option. For example,
                // 30 shows as "30 / min".
                Text(
                    text = "$amountPerMinute / min",
                    color = Color.White,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            }

            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "arrow",
                modifier = Modifier.size(16.dp),
                tint = Color.Gray
            )
        }
    }

    // Picking an amount updates the pending choice and tells the caller straight away. Save sends
    // the pending option only if one exists, so nothing is sent when none was chosen. Save does
    // not touch showDialog; only onDismiss clears it.
    if (showDialog) {
        PrivateCallPricingDialog(
            onDismiss = { showDialog = false },
            availableOptions = availableOptions,
            selectedOption = tempSelectedOption,
            onAmountSelected = {
                tempSelectedOption = it
                onAmountSelected(it)
            },
            onSavePreferences = {
                tempSelectedOption?.let { option ->
                    onSavePreferences(option)
                }
            }
        )
    }
}

/**
 * The preview renders the screen with a default EditProfileState and an event handler that ignores
 * every event, so saves and back taps do nothing.
 */
@Preview
@Composable
fun EditProfilePreview() {
    // The top-bar check still runs its validation in the preview, because that logic lives in the
    // screen rather than in onEvent.
    EditProfileScreen(
        state = EditProfileState(),
        onEvent = {}
    )
}
