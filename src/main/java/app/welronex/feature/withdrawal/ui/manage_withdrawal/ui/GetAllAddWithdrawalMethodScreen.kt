/*
 * Renders the withdrawal-method management screen from a GetAllPaymentMethodsState and passes each
 * user action to the view model as a GetAllPaymentMethodsEvent. The only state the screen keeps is
 * the scroll position. The list, the default marker and the delete icons change only when a new
 * state is passed in. Each method row takes its icon, title and second line from the method's
 * lowercased type, and a non-blank bank logo takes priority over the type icon. A primary method
 * shows a green check and no delete icon. Any other method shows a set-default action and a trash
 * icon that send events carrying the whole method object.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.GetAllPaymentMethodsEvent
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.GetAllPaymentMethodsState

/**
 * Stateless apart from scrolling: every click handler here only calls viewModel.onEvent, and
 * nothing in this function changes state or navigates directly.
 */
@Composable
fun GetAllAddWithdrawalMethodScreen(
    state: GetAllPaymentMethodsState,
    viewModel: GetAllPaymentMethodViewModel
) {

    // Remembered across recompositions, so the scroll position stays put when a new state arrives,
    // for example after a delete shortens the list.
    val scrollState = rememberScrollState()

    // The add button sits in bottomBar, outside the scrolling column, so it stays visible.
    // Scaffold's paddingValues include the bar's height, so the content is laid out above it
    // rather than under it.
    Scaffold(
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The navigationBars insets are applied before the 16dp padding, which keeps this
                // 56dp button clear of the system navigation bar and then adds the visual margin.
                Button(
                    onClick = { viewModel.onEvent(GetAllPaymentMethodsEvent.OnAddMethodClick) },
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFF5722),
                        contentColor = Color.White
                    )
                ) {
                    // The label comes from the feature's string resources, so its text depends on
                    // locale.
                    Text(stringResource(app.welronex.feature.withdrawal.R.string.feature_withdrawal_add_payment_method_button))
                }
            }
        },
        containerColor = Color.Black
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The row has no start padding, so the back IconButton's own touch area sits at the
            // left edge. End padding matches the 16dp used by the list below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, end = 16.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back only emits NavigateBack. Leaving the screen is left to whoever handles that
                // event.
                IconButton(
                    onClick = { viewModel.onEvent(GetAllPaymentMethodsEvent.NavigateBack) }
                ) {
                    // Color.Unspecified as the tint draws the back drawable in its own colors
                    // instead of recoloring it.
                    Icon(
                        painter = painterResource(
                            app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_back
                        ),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }

                // The title uses a larger 18sp size than the list text, which is 15sp and below.
                Text(
                    text = stringResource(
                        app.welronex.feature.withdrawal.R.string.feature_withdrawal_manage_withdrawal_title
                    ),
                    color = Color.White,
                    fontSize = 18.sp
                )
            }

            // fillMaxSize here takes the height left below the header row. The padding comes after
            // verticalScroll, so the 16dp horizontal inset applies inside the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // This section label is drawn whether the list is empty or not.
                Text(
                    text = stringResource(
                        app.welronex.feature.withdrawal.R.string.feature_withdrawal_withdrawal_methods_label
                    ),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = Color.White,
                    fontSize = 15.sp
                )

                // When there are no methods, a centered placeholder message is shown. The forEach
                // below then draws nothing, while the history rows under the list still appear.
                if (state.methods.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 48.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(
                                app.welronex.feature.withdrawal.R.string.feature_withdrawal_no_methods_text
                            ),
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                }

                // Rows are drawn in the order of state.methods with no keys. A removed or
                // reordered method therefore just recomposes the rows by position.
                state.methods.forEach { method ->

                    val type = method.type?.lowercase()

                    // The type was lowercased first, so "UPI" and "upi" both match. A null type
                    // goes to else. For example, type "Bank" becomes "bank" and gets the bank
                    // icon, while "wallet" or null gets the generic bank_2 icon.
                    val icon = when (type) {
                        "upi" ->
                            app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_upi

                        "bank" ->
                            app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_bank

                        else ->
                            app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_bank_2
                    }

                    // For bank methods, the title is bankName, and the generic bank label is used
                    // only when bankName is null. An empty bankName is shown as is. UPI and
                    // unknown types always use fixed labels.
                    val label = when (type) {
                        "upi" ->
                            stringResource(
                                app.welronex.feature.withdrawal.R.string.feature_withdrawal_upi_display_label
                            )

                        "bank" ->
                            method.bankName
                                ?: stringResource(
                                    app.welronex.feature.withdrawal.R.string.feature_withdrawal_bank_display_label
                                )

                        else ->
                            stringResource(
                                app.welronex.feature.withdrawal.R.string.feature_withdrawal_payment_method_display_label
                            )
                    }

                    // The second line is the UPI id or the account number. Null values become "",
                    // which the check further down hides. Unknown types never get a second line.
                    val line2 = when (type) {
                        "upi" -> method.upiId ?: ""
                        "bank" -> method.accountNumber ?: ""
                        else -> ""
                    }

                    // Row layout from left to right: a 40dp logo or icon, a 12dp gap, a text
                    // column that takes all remaining width, the default marker or set-default
                    // action, a 12dp gap, and the optional trash icon.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The logo is copied to a local val so that the isNullOrBlank check below
                        // smart-casts it to a non-null String for the url argument.
                        val bankLogo = method.bankLogo

                        // The logo check ignores the type. A UPI method that carries a non-blank
                        // bankLogo shows the logo, not the UPI icon. Null, "" and whitespace-only
                        // values all fall back to the type icon.
                        if (!bankLogo.isNullOrBlank()) {

                            // The lambda passed positionally is the third argument of
                            // WelroNexAsyncImage. It draws the generic bank icon uncropped, while
                            // the loaded image is cut to a 40dp circle.
                            WelroNexAsyncImage(
                                url = bankLogo,
                                modifier = Modifier
                                    .size(40.dp)
                                    .clip(CircleShape),
                                {
                                    Icon(
                                        painter = painterResource(
                                            app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_bank_2
                                        ),
                                        contentDescription = null,
                                        tint = Color.Unspecified
                                    )
                                }
                            )
                        } else {

                            // The type icon is sized to the same 40dp as the loaded logo, so the
                            // text column starts at the same x position whichever branch runs.
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = null,
                                tint = Color.Unspecified,
                                modifier = Modifier.size(40.dp)
                            )
                        }

                        Spacer(modifier = Modifier.width(12.dp))

                        // weight(1f) lets the text take the space between the icon and the
                        // trailing controls, which keeps those controls pinned to the right edge.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            Text(label, color = Color.White, fontSize = 14.sp)

                            // Skipping an empty second line leaves a single label that is centered
                            // vertically in the row, instead of leaving a blank line below it.
                            if (line2.isNotEmpty()) {
                                Text(line2, color = Color.Gray, fontSize = 12.sp)
                            }
                        }

                        // isPrimary is nullable and only true counts as primary. Both null and
                        // false get the set-default action and the delete icon.
                        if (method.isPrimary == true) {
                            // The 18dp green circle holds a 14dp white check. Unlike the
                            // decorative icons, this one has a content description so that
                            // accessibility services announce the default method.
                            Box(
                                modifier = Modifier
                                    .size(18.dp)
                                    .background(
                                        Color(0xFF4CAF50),
                                        shape = CircleShape
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(
                                        app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_check
                                    ),
                                    contentDescription = stringResource(
                                        app.welronex.feature.withdrawal.R.string.feature_withdrawal_default_icon_description
                                    ),
                                    tint = Color.White,
                                    modifier = Modifier.size(14.dp)
                                )
                            }

                        } else {

                            // Only the text itself is clickable, so the tap target is the text's
                            // own bounds and not the whole row.
                            Text(
                                text = stringResource(
                                    app.welronex.feature.withdrawal.R.string.feature_withdrawal_set_default_label
                                ),
                                color = colorResource(
                                    id = app.welronex.core.designsystem.R.color.set_default_blue
                                ),
                                fontSize = 13.sp,
                                modifier = Modifier.clickable {
                                    // The full method object is sent, not an id, so the handler
                                    // receives every field of the tapped method.
                                    viewModel.onEvent(
                                        GetAllPaymentMethodsEvent.SetDefault(method)
                                    )
                                }
                            )
                        }

                        // This spacer is drawn even when the trash icon is hidden, so a primary
                        // row ends with a 12dp gap after the check mark.
                        Spacer(modifier = Modifier.width(12.dp))

                        // This is the same condition as the set-default branch above. A primary
                        // method cannot be deleted from this screen, and only non-primary methods
                        // get the trash icon.
                        if (method.isPrimary != true) {

                            Icon(
                                painter = painterResource(
                                    app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_trash
                                ),
                                contentDescription = stringResource(
                                    app.welronex.feature.withdrawal.R.string.feature_withdrawal_delete_icon_description
                                ),
                                tint = Color.White,
                                modifier = Modifier
                                    .size(18.dp)
                                    .clickable {
                                        // Delete is sent as soon as the icon is tapped. This
                                        // screen shows no confirmation step before it.
                                        viewModel.onEvent(
                                            GetAllPaymentMethodsEvent.Delete(method)
                                        )
                                    }
                            )
                        }
                    }
                }

                // Leaves a 16dp gap between the last method row, or the empty-state message, and
                // the first divider.
                Spacer(modifier = Modifier.height(16.dp))

                HorizontalDivider(thickness = 1.dp, color = Color.DarkGray)

                // clickable comes before padding, so the whole row, including its 16dp vertical
                // padding, responds to taps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.onEvent(
                                GetAllPaymentMethodsEvent.NavigateToSettlementHistory
                            )
                        }
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(
                            app.welronex.feature.withdrawal.R.string.feature_withdrawal_settlement_history_label
                        ),
                        modifier = Modifier.weight(1f),
                        color = Color.White
                    )

                    Icon(
                        painter = painterResource(
                            app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_arrow
                        ),
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                // A divider separates the two history rows. The second row has no divider after
                // it.
                HorizontalDivider(thickness = 1.dp, color = Color.DarkGray)

                // This row is built the same way as the settlement row above: full-width tap area,
                // label weighted to push the arrow to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.onEvent(
                                GetAllPaymentMethodsEvent.NavigateToWithdrawalHistory
                            )
                        }
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(
                            app.welronex.feature.withdrawal.R.string.feature_withdrawal_withdrawal_history_label
                        ),
                        modifier = Modifier.weight(1f),
                        color = Color.White
                    )

                    Icon(
                        painter = painterResource(
                            app.welronex.feature.withdrawal.R.drawable.feature_withdrawal_ic_arrow
                        ),
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                // Adds 80dp of blank space at the end of the scrolled content, on top of the
                // Scaffold padding that already clears the bottom bar.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
    }
}
