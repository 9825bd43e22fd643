package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

/**
 * Shows the agency code field with a Verify button and inline error. After a successful verify, it
 * opens ConfirmAgencyCodeDialog. All values come from the caller, and this composable only keeps
 * the dialog and click flags.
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
    // isNotBlank means whitespace-only input counts as empty. This one value drives the
    // placeholder, the Verify button's enabled state and its grey colour.
    val isCodeNotEmpty = agencyCode.isNotBlank()
    var showDialog by remember { mutableStateOf(false) }
    // Held with remember, not rememberSaveable, so a pending click and an open dialog are both
    // lost when the composable leaves composition.
    var verifyClicked by remember { mutableStateOf(false) }

    // Once verification succeeded after a verify click, show the confirmation dialog
    LaunchedEffect(agencyName, errorMessage, verifyClicked) {
        // The verifyClicked flag limits the dialog to results that follow a Verify tap, so an
        // agencyName that is already present does not open it on first composition. Resetting the
        // flag means dismissing the dialog keeps it closed until Verify is tapped again.
        if (verifyClicked && errorMessage == null && agencyName != null) {
            showDialog = true
            verifyClicked = false
        }
    }

    val textFont = FontFamily(Font(R.font.roboto_regular))
    val errorTextColor = Color.Red
    val normalTextColor = Color(0xFFFDFDFD)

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

                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The placeholder uses the same blank check, so it stays drawn
                                // over input made only of spaces.
                                if (!isCodeNotEmpty) {
                                    Text(
                                        text = "Enter Code",
                                        fontSize = getSsp(12),
                                        color = Color(0xFF9E9E9E),
                                        fontFamily = textFont,
                                        modifier = Modifier.padding(start = getSdp(16)).align(Alignment.CenterStart)
                                    )
                                }
                                // This uses the same start padding as the placeholder, so the
                                // caret lines up with the hint text.
                                Box(
                                    modifier = Modifier
                                        .padding(start = getSdp(16)),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    innerTextField()
                                }
                            }
                            Spacer(modifier = Modifier.height(6.dp))
                            // The underline turns red for any non-null errorMessage, even an empty
                            // one, and so does the inline error text below.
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
                // The spinner replaces the label while loading. The button is also disabled then,
                // so Verify cannot be fired again until the result arrives.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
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

        Spacer(modifier = Modifier.height(80.dp))

    }


    // ---------------- Confirmation Dialog ----------------
    if (showDialog && agencyName != null) {
        // agencyName is checked again because showDialog stays true until dismissed. If the name
        // becomes null, the dialog hides and reappears when a name returns. Only onDismiss clears
        // showDialog, so confirming does not close it here.
        ConfirmAgencyCodeDialog(
            agencyCode = agencyCode,
            agencyName = agencyName,
            isConfirming = isConfirming,
            isVerified = isVerified,
            onDismiss = { showDialog = false },
            onConfirmClick = onConfirmClick
        )
    }
}
