package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.components.profile.PrivateCallCoinOption
import app.welronex.composeui.components.profile.PrivateCallPricingDialog
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

// Row showing the private call rate; tapping it opens the pricing dialog.
@Composable
fun PrivateCallRateRowWithDialog(
    amountPerMinute: Int,
    availableOptions: List<PrivateCallCoinOption>,
    selectedOption: PrivateCallCoinOption?,
    onAmountSelected: (PrivateCallCoinOption) -> Unit,
    onSavePreferences: (PrivateCallCoinOption) -> Unit
) {
    // remember, not rememberSaveable, so an open dialog closes after a configuration change.
    var showDialog by remember { mutableStateOf(false) }
    // Pending choice in the dialog, reset whenever the selected option changes
    var tempSelectedOption by remember(selectedOption) { mutableStateOf(selectedOption) }

    // clickable comes before padding, so the vertical padding is part of the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showDialog = true }
            .padding(vertical = 10.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Private call",
            color = Color.White,
            fontSize = 14.ssp,
            fontWeight = FontWeight(400),
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            modifier = Modifier.padding(start = 12.sdp).weight(1f)
        )

        // Weights 1f and 2f split the row one third label, two thirds value. On a 300 dp row that
        // is 100 dp and 200 dp.
        Row(
            modifier = Modifier.weight(2f).padding(end = 12.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(R.drawable.ic_coin_rupee),
                    contentDescription = "coin",
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The amount is shown as passed; for example, 20 renders as "20 / min".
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

    // Save sends tempSelectedOption, not the dialog's argument, and sends nothing while it is
    // null.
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
