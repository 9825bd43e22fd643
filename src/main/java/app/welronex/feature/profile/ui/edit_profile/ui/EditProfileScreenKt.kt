/*
 * Renders the profile-editing screen in Compose and routes the user's edits out through two
 * callbacks. EditProfileContent draws nothing until the user in EditProfileState is loaded. It
 * keeps name, username and gender in local remembered state. It passes all three to
 * onProfileDataChange on every recomposition and again on each edit. Call-rate, agency-code and
 * photo actions go out as EditProfileEvent values through onEvent. The photo flow runs from the
 * camera badge to the chooser sheet, then to a flag that composes the capture or gallery picker,
 * whose result becomes an UploadProfilePhoto event. PrivateCallRateRow is a read-only label and
 * value row, and ConfirmAgencyCodeDialog asks the user to confirm an agency code and closes itself
 * once asked to while no confirmation is running.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.welronex.composeui.components.CircleShimmer
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.components.profile.ChangeGenderBottomSheet
import app.welronex.composeui.components.profile.MediaChooserBottomSheet
import app.welronex.composeui.components.profile.PrivateCallCoinOption
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileEvent
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import com.example.logger.SalsaLogger
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

// Screen body: avatar, name, username, gender, call rate and agency code rows,
// with their bottom sheets and image pickers.
@Composable
internal fun EditProfileContent(
    paddingValues: PaddingValues = PaddingValues(),
    state: EditProfileState,
    onEvent: (EditProfileEvent) -> Unit,
    onProfileDataChange: (name: String, username: String, gender: String) -> Unit,
    nameErrorMessage: String?,
    usernameErrorMessage: String?
) {
    // Read here, during composition, because the photo callbacks below run outside composition and
    // must pass this context into UploadProfilePhoto.
    val context = LocalContext.current

    // ✅ Check if user data is loaded
    if (!state.user.first || state.user.second == null) {
        // User data not loaded yet, show nothing
        return
    }

    // This value was checked to be non-null just above; the safe calls that follow only satisfy
    // its nullable type.
    val currentUser = state.user.second
    
    // ✅ Use uploadedAvatar if available, otherwise fall back to user setting
    val avatarToDisplay = state.uploadedAvatar ?: currentUser?.userSetting?.avatar

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(colorResource(id = app.welronex.composeui.R.color.compose_ui_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // === State Holders ===
        val name = remember { mutableStateOf(currentUser?.name!!) }
        // Both name and username are seeded once from the loaded user, and the !! on each requires
        // the value to be non-null. Because remember has no keys, a later change to state.user
        // does not reset what the user has typed.
        val username = remember { mutableStateOf(currentUser?.username!!) }
        // Also seeded only once; a null gender on the user starts the field as "Female", and that
        // value is then reported upward like any other.
        var gender by remember {
            mutableStateOf(
                currentUser?.gender ?: "Female"
            )
        } // Default to Female if null
        val agencyCodeForCheck by remember { mutableStateOf(state.agencyCode) }

        // Drives the visible flag of ChangeGenderBottomSheet; the gender row sets it and the
        // sheet's onDismiss clears it.
        val showGenderSheet = remember { mutableStateOf(false) }
        // Set by tapping the camera badge and cleared by the chooser sheet's onDismiss.
        val showImageSourceSheet = remember { mutableStateOf(false) }
        // While this is true, the camera capture composable stays in composition; its result and
        // dismiss callbacks both set it back to false.
        val openCaptureDialog = remember { mutableStateOf(false) }
        // Same pattern as the capture flag, but for the gallery picker, and set by the chooser's
        // gallery option.
        val pickFromGallery = remember { mutableStateOf(false) }

        // Send current values to parent for submission
        onProfileDataChange(name.value, username.value, gender)

        // Debug: Log current state values
        SalsaLogger.d("YR", "gender code ${currentUser?.gender}")
        
        // === UI Content ===
        Spacer(modifier = Modifier.height(getSdp(20)))

        // Profile Image + Camera Icon + Loading Shimmer
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A fixed 60 sdp box holds the avatar or the shimmer, with the camera badge overlaid
            // on its bottom-end corner.
            Box(modifier = Modifier.size(getSdp(60))) {
                // Show shimmer if uploading, otherwise show avatar
                if (state.isUploadingPhoto) {
                    // Shown in place of the image while an upload runs, so the old avatar is not
                    // displayed during the upload.
                    CircleShimmer(size = getSdp(60))
                } else {
                    // Uses avatarToDisplay, so a freshly uploaded avatar wins over the saved
                    // setting. A missing or failing URL falls back to the app logo drawable.
                    WelroNexAsyncImage(
                        url = avatarToDisplay,
                        modifier = Modifier
                            .size(getSdp(60))
                            .clip(CircleShape),
                        errorDrawable = app.welronex.composeui.R.drawable.ic_salsa_logo
                    )
                }

                // The 20 sdp circular badge; its black fill and white 1 sdp border keep it visible
                // over any avatar.
                Box(
                    modifier = Modifier
                        .clickable {
                            // Only opens the chooser; the picker itself is composed later, once
                            // the user picks an option.
                            showImageSourceSheet.value = true
                        }
                        .align(Alignment.BottomEnd)
                        .size(getSdp(20))
                        .background(Color.Black, shape = CircleShape)
                        .border(width = getSdp(1), color = Color.White, shape = CircleShape)
                ) {
                    // Decorative glyph centred in the badge; the badge Box handles the click.
                    androidx.compose.material3.Icon(
                        painterResource(app.welronex.composeui.R.drawable.ic_camera),
                        contentDescription = "Camera icon",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(getSdp(12)),
                        tint = Color.White
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(getSdp(10)))
        Text(
            text = "Edit Profile",
            style = TextStyle(
                fontSize = getSsp(12),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(app.welronex.composeui.R.font.roboto_regular)),
                color = Color(0xFF1A88FF),
                textAlign = TextAlign.Center,
                lineHeight = getSsp(16)
            )
        )

        Spacer(modifier = Modifier.height(getSdp(20)))

        // Input Rows with Validation Error Display
        UserInfoRow(
            label = "Name",
            value = name.value,
            onValueChange = {
                name.value = it
                onProfileDataChange(it, username.value, gender)
            },
            errorMessage = nameErrorMessage
        )

        Spacer(modifier = Modifier.height(getSdp(10)))
        // Each edit updates the local value and immediately reports it, along with the current
        // name and gender, so the parent always holds all three together.
        UserInfoRow(
            label = "Username",
            value = username.value,
            onValueChange = {
                username.value = it
                onProfileDataChange(name.value, it, gender)
            },
            errorMessage = usernameErrorMessage
        )

        Spacer(modifier = Modifier.height(getSdp(10)))

        // Gender Row
        UserGenderInfoRow(
            label = "Gender",
            value = gender,
            onClick = { showGenderSheet.value = true }
        )

        Spacer(modifier = Modifier.height(getSdp(10)))

        // Private Call Rate Row
        // Use selectedPrivateCallRate.displayAmount if available (from dialog), otherwise use current user's ratePerMin
        // Priority: finalSelectedPrice > displayAmount > ratePerMin > default
        SalsaLogger.d("FinalPrice", state.finalSelectedPrice.toString())
        // Picks the first usable rate. finalSelectedPrice counts only when above zero, so a value
        // of 0 falls through. Example: finalSelectedPrice = 0, no selected option, and ratePerMin
        // = 300 shows 300; if all three are null, the row shows 250.
        val privateCallRate = state.finalSelectedPrice?.takeIf { it > 0 }
            ?: state.selectedPrivateCallRate?.displayAmount 
            ?: state.currentUser?.ratePerMin 
            ?: 250 // Default fallback
        
        // The row only forwards choices: picking an option sends OnPrivateCallRateSelected, and
        // saving sends OnPrivateCallRateSave.
        PrivateCallRateRowWithDialog(
            amountPerMinute = privateCallRate,
            availableOptions = state.privateCallCoinOptions,
            selectedOption = state.selectedPrivateCallRate,
            onAmountSelected = { rate -> onEvent(EditProfileEvent.OnPrivateCallRateSelected(rate)) },
            onSavePreferences = { onEvent(EditProfileEvent.OnPrivateCallRateSave) }
        )

        Spacer(modifier = Modifier.height(getSdp(20)))

        // Agency Code Section
        if (state.freezeAgencyCodeInputData) {
            // In the frozen branch, the code comes from the loaded user through two !!, so that
            // user's agencyCode must be non-null; what the user typed into state.agencyCode is
            // ignored here.
            SalsaLogger.d("dsdsdsdFree 245",  "245")
            // Show frozen agency code row (read-only)
            FrozenAgencyCodeRow(
                agencyCode = state.user.second!!.agencyCode!!,
                agencyName = state.agencyName
            )
        } else {
            // In the editable branch, a null state.agencyCode is shown and sent as an empty
            // string.
            SalsaLogger.d("dsdsdsdFree 251", "251")
            // Show interactive agency code input
            val enteredAgencyCode = state.agencyCode ?: ""
            val agencyCodeError = state.agencyCodeError
            val agencyName = state.agencyName
            // The screen-wide isLoading flag doubles as the agency-name loading indicator.
            val isLoadingAgencyName = state.isLoading
            val isConfirmingAgencyCode = state.isConfirmingAgencyCode
            
            // The verify and confirm lambdas capture enteredAgencyCode from this composition. Each
            // keystroke goes through onEvent and recomposes, so they send the code currently in
            // state.
            EditProfileScreenWithAgencyCodeRow(
                agencyCode = enteredAgencyCode,
                onAgencyCodeChange = { newCode ->
                    SalsaLogger.d("Agency Code Input:", newCode)
                    onEvent(EditProfileEvent.OnAgencyCodeChange(newCode))
                },
                errorMessage = agencyCodeError,
                agencyName = agencyName,
                isLoading = isLoadingAgencyName,
                isConfirming = isConfirmingAgencyCode,
                onConfirmClick = { 
                    onEvent(EditProfileEvent.ConfirmAgencyCode(enteredAgencyCode))
                },
                onVerifyClick = { onEvent(EditProfileEvent.VerifyAgencyCode(enteredAgencyCode)) },
                isAgencyCodeConfirmed = state.isAgencyCodeConfirmed // ✅ Pass confirmation status
            )
        }

        // Gender Selection Bottom Sheet
        ChangeGenderBottomSheet(
            visible = showGenderSheet.value,
            onDismiss = { showGenderSheet.value = false },
            selectedGender = gender,
            onGenderSelected = {
                gender = it
                onProfileDataChange(name.value, username.value, it)
            }
        )

        // Avatar Selection Bottom Sheet
        MediaChooserBottomSheet(
            isVisible = showImageSourceSheet.value,
            onDismiss = { showImageSourceSheet.value = false },
            onGalleryClick = { pickFromGallery.value = true },
            onCameraClick = { openCaptureDialog.value = true }
        )

        // Capture Image Dialog
        if (openCaptureDialog.value) {
            // The flag is cleared before the result is checked, so the picker closes even when no
            // body comes back; an upload event is sent only for a non-null multipart body.
            app.welronex.camera.CaptureImage(
                onCameraImageCaptured = { multipartBody, uri ->
                    openCaptureDialog.value = false
                    multipartBody?.let { body ->
                        onEvent(EditProfileEvent.UploadProfilePhoto(body, context, uri))
                    }
                },
                onDismiss = { openCaptureDialog.value = false }
            )
        }

        // Gallery Selection Dialog
        if (pickFromGallery.value) {
            // Mirrors the capture flow: the picker closes on any result, and only a non-null body
            // triggers UploadProfilePhoto.
            app.welronex.camera.SelectImageFromGallery(
                onImageSelected = { multipartBody, uri ->
                    pickFromGallery.value = false
                    multipartBody?.let { body ->
                        onEvent(EditProfileEvent.UploadProfilePhoto(body, context, uri))
                    }
                },
                onDismiss = { pickFromGallery.value = false }
            )
        }
    }
}

/**
 * A single read-only row with a label on the left and the rate value on the right.
 */
@Composable
fun PrivateCallRateRow(privateCallRate: Int?) {
    // A null rate shows as "0", not as a blank field.
    val displayText = privateCallRate?.toString() ?: "0"

    // A 50 sdp high white field with a 6 dp rounded outline, drawn with the same stroke colour
    // resource as the other section rows.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(getSdp(50))
            .clip(RoundedCornerShape(6.dp))
            .background(
                colorResource(id = app.welronex.composeui.R.color.compose_ui_white),
                RoundedCornerShape(6.dp)
            )
            .border(
                width = getSdp(1),
                color = colorResource(id = app.welronex.composeui.R.color.compose_ui_section_stroke),
                shape = RoundedCornerShape(6.dp)
            )
            .padding(horizontal = getSdp(15))
    ) {
        // The label has a fixed 100 sdp width, so the value always starts at the same offset.
        Text(
            text = "Private Call Rate",
            style = TextStyle(
                fontSize = getSsp(12),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(app.welronex.composeui.R.font.roboto_regular)),
                color = colorResource(id = app.welronex.composeui.R.color.compose_ui_black),
            ),
            modifier = Modifier.width(getSdp(100))
        )

        // The value takes the rest of the row after a 15 sdp gap.
        Text(
            text = displayText,
            style = TextStyle(
                fontSize = getSsp(12),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(app.welronex.composeui.R.font.roboto_regular)),
                color = colorResource(id = app.welronex.composeui.R.color.compose_ui_black),
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = getSdp(15))
        )
    }
}

/**
 * A modal that shows the agency name and code with a warning, and offers Edit (dismiss) or
 * Confirm. shouldDismiss and isConfirming come from the caller and decide both the button state
 * and when the dialog closes itself.
 */
@Composable
fun ConfirmAgencyCodeDialog(
    agencyCode: String,
    agencyName: String?,
    isConfirming: Boolean,
    shouldDismiss: Boolean,
    onDismiss: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Close the dialog once dismissal is requested and no confirmation is in progress.
    LaunchedEffect(shouldDismiss, isConfirming) {
        // The effect restarts whenever either key changes. Example: shouldDismiss becomes true
        // while isConfirming is still true, so nothing happens yet; once isConfirming flips to
        // false, the effect reruns and calls onDismiss.
        if (shouldDismiss && !isConfirming) {
            onDismiss()
        }
    }

    // Back presses and taps outside the dialog call the same onDismiss as the Edit button.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .background(Color(0xFF2B2B2B), RoundedCornerShape(12.dp))
                .padding(24.dp),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The name line and its 8 dp gap appear only when a name is known; otherwise the
                // code sits at the top.
                if (agencyName != null) {
                    Text(
                        text = agencyName,
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                    Spacer(Modifier.height(8.dp))
                }

                Text(
                    text = agencyCode,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(Modifier.height(16.dp))

                // The line breaks are written into the string, so the wrapping does not depend on
                // the dialog width.
                Text(
                    text = "Once you confirm the code, you\nwill not be able to change it\nwithout contacting your agency.",
                    color = Color.White,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(24.dp))

                // Edit only closes the dialog; it sends no change, so the entered code stays as
                // typed.
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    border = BorderStroke(1.dp, Color(0xFFFF5C37)),
                ) {
                    Text("Edit", color = Color.White, fontSize = 14.sp)
                }

                Spacer(Modifier.height(12.dp))

                // Taps are ignored while a confirmation is running, so repeated taps cannot send
                // onConfirmClick twice.
                Button(
                    onClick = { if (!isConfirming) onConfirmClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFF5C37),
                    ),
                ) {
                    // A small spinner replaces the label during confirmation, which keeps the
                    // button size steady.
                    if (isConfirming) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp,
                            color = Color.Black,
                        )
                    } else {
                        Text("Confirm", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }
}
