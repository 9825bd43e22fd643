package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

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
        // Both flags are keys, so a dismissal requested mid-confirmation is held until
        // isConfirming turns false, and then the effect runs again and closes the dialog.
        if (shouldDismiss && !isConfirming) {
            onDismiss()
        }
    }

    // A back press or outside tap calls the same onDismiss as the Edit button.
    Dialog(onDismissRequest = onDismiss) {
        // Modifier order matters: the 32dp padding sits outside the rounded background as a
        // margin, and the 24dp padding sits inside it.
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
                // The name is optional, and its spacer goes with it so that no gap is left above
                // the code when it is absent.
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

                Text(
                    text = "Once you confirm the code, you\nwill not be able to change it\nwithout contacting your agency.",
                    color = Color.White,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(24.dp))

                // Edit only closes the dialog and leaves the entered code for the caller to
                // change.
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

                // The button is never disabled, so this check is what stops repeated taps from
                // calling onConfirmClick again while a confirmation is running.
                Button(
                    onClick = { if (!isConfirming) onConfirmClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFF5C37),
                    ),
                ) {
                    // The spinner replaces the label inside the fixed 44dp height, so the button
                    // keeps its size.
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
