/*
 * Shows a dialog listing coin rates, one radio row per option, and a Save button. The selection is
 * not held here: a tap reports an option through onOptionSelected, and the caller passes it back
 * as selectedOption, which marks the row whose option equals it. Save runs onSave and then
 * onDismissRequest, so saving happens before the dialog is asked to close. The second overload
 * forwards to the first, mapping onDismiss, availableOptions, onAmountSelected and
 * onSavePreferences onto their counterparts.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import app.welronex.composeui.R
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

/**
 * Picks the coins per minute a private call costs. Each tap goes to onOptionSelected; Save calls
 * onSave and closes the dialog.
 */
@Composable
fun PrivateCallPricingDialog(
    onDismissRequest: () -> Unit,
    options: List<PrivateCallCoinOption>,
    selectedOption: PrivateCallCoinOption?,
    onOptionSelected: (PrivateCallCoinOption) -> Unit,
    onSave: () -> Unit
) {
    // Back or a tap outside only calls onDismissRequest, so nothing is saved that way.
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF1E1E1E), RoundedCornerShape(12.sdp))
                .padding(16.sdp)
        ) {
            Text(text = "Private call rate", style = titleTextStyle())
            Spacer(Modifier.height(12.sdp))
            // The whole row and its radio button report the same option, so a tap anywhere on the
            // row selects it; an empty list shows only the title and Save.
            options.forEach { option ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onOptionSelected(option) }.padding(vertical = 4.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = option == selectedOption,
                        onClick = { onOptionSelected(option) },
                        colors = RadioButtonDefaults.colors(selectedColor = Color.White, unselectedColor = Color.Gray)
                    )
                    // Unspecified tint draws the coin drawable in its own colours instead of
                    // tinting it.
                    Icon(
                        painter = painterResource(R.drawable.ic_coin_rupee),
                        contentDescription = null,
                        modifier = Modifier.size(16.sdp),
                        tint = Color.Unspecified
                    )
                    Spacer(Modifier.width(6.sdp))
                    // For an option whose displayAmount is 50, the row reads "50 / min".
                    Text(text = "${option.displayAmount} / min", style = subtitleTextStyle().copy(color = Color.White))
                }
            }
            Spacer(Modifier.height(16.sdp))
            // Disabled while selectedOption is null, so the button cannot run onSave with nothing
            // chosen.
            CommonGradientButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Save",
                enabled = selectedOption != null,
                onClick = {
                    onSave()
                    onDismissRequest()
                }
            )
        }
    }
}

/** The same dialog for callers that name the options availableOptions. */
@Composable
fun PrivateCallPricingDialog(
    selectedOption: PrivateCallCoinOption?,
    availableOptions: List<PrivateCallCoinOption>,
    onDismiss: () -> Unit,
    onAmountSelected: (PrivateCallCoinOption) -> Unit,
    onSavePreferences: () -> Unit
) = PrivateCallPricingDialog(onDismiss, availableOptions, selectedOption, onAmountSelected, onSavePreferences)
