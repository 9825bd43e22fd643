/*
 * Draws the add-withdrawal-method picker: a header with a back button and title, then one card for
 * UPI and one for a bank account. Every tap only calls onEvent with a PaymentMethodsEvent, so
 * where the user goes next is decided by whoever handles that callback. Both cards go through the
 * private PaymentMethodRow. That row keeps the shared card look: the rounded dark background, the
 * title, and the arrow at the end. Each caller passes in its own line of icons and labels through
 * the row's composable slot.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.feature.withdrawal.R
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.PaymentMethodsEvent
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.PaymentMethodsState

/**
 * Lists the kinds of withdrawal method that can be added. Each row only sends the navigation
 * event for its form; the view model turns it into the route.
 */
@Composable
fun PaymentMethodsScreen(
    state: PaymentMethodsState,
    onEvent: (PaymentMethodsEvent) -> Unit
) {
    // The background comes before both paddings, so black fills the area under the scaffold insets
    // too. The scaffold padding is applied before the 16dp side margin, so content clears any
    // scaffold bars first and then gets its margin.
    WelroNexScaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(padding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back is only reported as NavigateBack; nothing is popped here.
                IconButton(onClick = { onEvent(PaymentMethodsEvent.NavigateBack) }) {
                    // Color.Unspecified turns off the content-color tint, so the drawable keeps
                    // its own colors. The same holds for every icon in this file.
                    Icon(
                        painter = painterResource(R.drawable.feature_withdrawal_ic_back),
                        contentDescription = stringResource(R.string.feature_withdrawal_back_icon_description),
                        tint = Color.Unspecified
                    )
                }
                Text(
                    text = stringResource(R.string.feature_withdrawal_add_method_button),
                    color = Color.White,
                    fontSize = 18.sp
                )
            }

            // UPI: the row shows the logos of common UPI apps.
            PaymentMethodRow(
                title = stringResource(R.string.feature_withdrawal_add_upi_title),
                onClick = { onEvent(PaymentMethodsEvent.NavigateAddUpiScreen) }
            ) {
                // The logos appear in list order. Each one is followed by a 6dp spacer, so four
                // logos give four icons and four gaps. The last gap separates the final logo from
                // the "and more" text.
                listOf(
                    R.drawable.feature_withdrawal_ic_upi,
                    R.drawable.feature_withdrawal_ic_googlepay,
                    R.drawable.feature_withdrawal_ic_phonepe,
                    R.drawable.ic_logo_paytm
                ).forEach { logo ->
                    Icon(
                        painter = painterResource(logo),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(6.dp))
                }
                Text(
                    text = stringResource(R.string.feature_withdrawal_and_more),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }

            // A spacer with no size but 12dp of top padding takes 12dp in the Column, which puts
            // that gap between the two cards.
            Spacer(Modifier.padding(top = 12.dp))

            // The bank card's icon line holds one bank icon, a 6dp gap and a grey label. It is
            // built the same way as the UPI line but has no list.
            PaymentMethodRow(
                title = stringResource(R.string.feature_withdrawal_add_bank_account_title),
                onClick = { onEvent(PaymentMethodsEvent.NavigateAddBankAccountScreen) }
            ) {
                Icon(
                    painter = painterResource(R.drawable.feature_withdrawal_ic_bank_1),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.feature_withdrawal_bank_display_label),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/** A tappable card with the method's title, a line of icons below it and an arrow at the end. */
@Composable
private fun PaymentMethodRow(
    title: String,
    onClick: () -> Unit,
    icons: @Composable () -> Unit
) {
    // Clip comes before background so the fill is rounded. Clickable comes after clip so the
    // ripple stays inside the rounded shape. Padding comes last so the whole card, padding
    // included, takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1E1E1E))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the arrow does not use, which keeps the
        // arrow pinned to the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = Color.White, fontSize = 16.sp)
            Spacer(Modifier.padding(top = 8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The caller's icons run inside a Row, so whatever the slot emits is laid out left
                // to right and centred vertically.
                icons()
            }
        }
        // The arrow is decorative, with no content description; the title text is what identifies
        // the card.
        Icon(
            painter = painterResource(R.drawable.feature_withdrawal_ic_arrow),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
