/*
 * Renders a payout request form in Jetpack Compose from a RequestPayoutState and reports user
 * actions back as RequestPayoutEvent values through onEvent. RequestPayoutScreen works out the
 * selected diamonds, the remaining diamonds and the rupee value from the state. It then lays out a
 * header, an amount field with a withdraw-all checkbox, a summary card, and a bottom block with
 * the payout account row and the request button. NativeEditTextStyledBox embeds a platform
 * EditText through AndroidView. Typed input leaves through a text watcher, and state changes come
 * back in through the update block. The preview function renders the screen with a sample state
 * and a handler that does nothing.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui

import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.welronex.feature.withdrawal.R
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.RequestPayoutEvent
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.RequestPayoutState
import app.welronex.model.remote.feature.withdrawal.response.PaymentMethod
import coil.compose.AsyncImage

/**
 * The screen is stateless: everything shown is read from state on each recomposition. A change
 * appears only after the owner of state handles the emitted event and supplies a new state.
 */
@Composable
fun RequestPayoutScreen(
    state: RequestPayoutState,
    onEvent: (RequestPayoutEvent) -> Unit
) {

    val isLoading = state.isLoading
    val withdrawAll = state.withdrawAll
    val diamondCount = state.diamondCount
    val withdrawAmount = state.withdrawAmount
    val minWithdrawAmount = state.minWithdrawAmount

    // These are the diamonds being redeemed: the whole balance when withdraw-all is on, otherwise
    // the typed text parsed as an integer. Empty or non-numeric text such as "" or "12a" counts as
    // 0.
    val finalSelectedDiamonds =
        if (withdrawAll) diamondCount
        else withdrawAmount.toIntOrNull() ?: 0

    // This is the balance left after the request, floored at zero so an amount above the balance
    // never shows a negative count. For example, diamondCount 1550 with "900" typed gives 650,
    // while "2000" gives 0 rather than -450.
    val remainingDiamonds =
        if (withdrawAll) 0
        else (diamondCount - finalSelectedDiamonds).coerceAtLeast(0)

    // The outer column fills the screen; imePadding lifts the content above the soft keyboard, and
    // the navigation-bar padding keeps the button clear of system navigation. SpaceBetween
    // together with the weighted top column pins the account row and the button to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .imePadding()
            .padding(WindowInsets.navigationBars.asPaddingValues())
        ,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        //top
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Navigation is left to the state owner; the screen only emits NavigateBack.
                IconButton(onClick = { onEvent(RequestPayoutEvent.NavigateBack) }) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "Back",
                        tint = Color.White
                    )
                }

                Text(
                    text = stringResource(R.string.feature_withdrawal_payout_request_title),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .weight(1f)
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(end = 16.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_diamond_icon),
                        contentDescription = null,
                        tint = Color.Cyan
                    )

                    // The header shows the full balance from state, whatever is typed in the
                    // field.
                    Text(
                        text = "${state.diamondCount}",
                        color = Color.White,
                        fontSize = 15.sp,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(28.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    text = stringResource(R.string.feature_withdrawal_withdraw_label),
                    color = Color.White,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(start = 16.dp)
                )

                Column(
                    modifier = Modifier.padding(end = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // While withdraw-all is on, the field is fed the full balance instead of the
                    // typed text, so the box mirrors the checkbox. Edits are forwarded as
                    // UpdateWithdrawAmount, and toggles raised by the field as ToggleWithdrawAll.
                    NativeEditTextStyledBox(
                        value = if (withdrawAll) diamondCount.toString() else withdrawAmount,
                        onValueChange = { onEvent(RequestPayoutEvent.UpdateWithdrawAmount(it)) },
                        withdrawAll = withdrawAll,
                        diamondCount = diamondCount,
                        minWithdrawAmount = minWithdrawAmount,
                        onToggleWithdrawAll = { onEvent(RequestPayoutEvent.ToggleWithdrawAll(it)) },
                        modifier = Modifier.padding(end = 10.dp)
                    )
                    // The clickable modifier sits on the whole row, so tapping either the box or
                    // its label toggles withdraw-all.
                    Row(
                        modifier = Modifier
                            .padding(top = 6.dp, end = 8.dp)
                            .clickable {
                                // The toggle sends two events in order: first the new flag, then a
                                // matching amount. That amount is the full balance when turning on
                                // and "0" when turning off, so the stored amount text agrees with
                                // the checkbox. With a balance of 1550, checking sends
                                // ToggleWithdrawAll(true) and then UpdateWithdrawAmount("1550").
                                val newValue = !withdrawAll
                                onEvent(RequestPayoutEvent.ToggleWithdrawAll(newValue))
                                if (newValue) {
                                    onEvent(RequestPayoutEvent.UpdateWithdrawAmount(diamondCount.toString()))
                                } else {
                                    onEvent(RequestPayoutEvent.UpdateWithdrawAmount("0"))
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This is a hand-drawn checkbox: filled and showing the check icon only
                        // while withdrawAll is true, otherwise just an outlined square.
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(if (withdrawAll) Color(0xFFFF5722) else Color.Transparent)
                                .border(1.dp, Color.White, RoundedCornerShape(4.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            if (withdrawAll) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_verify_check),
                                    contentDescription = "Checked",
                                    tint = Color.White,
                                    modifier = Modifier.size(14.dp)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.feature_withdrawal_withdraw_all_label),
                            color = Color.White,
                            fontSize = 16.sp
                        )
                    }

                }
            }

            Spacer(modifier = Modifier.height(24.dp))
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF2C2C2C))
            ) {
                Column(
                    modifier = Modifier.padding(19.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each diamond redeems for a quarter rupee
                    val redeemAmount = remember(withdrawAll, withdrawAmount, diamondCount) {
                        // The value is recomputed only when one of the three remember keys
                        // changes, and the selection repeats the rule of finalSelectedDiamonds.
                        // For example, "900" gives 225.0, and withdraw-all with a balance of 1550
                        // gives 387.5.
                        val selected = if (withdrawAll) diamondCount else withdrawAmount.toIntOrNull() ?: 0
                        selected * 0.25f
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.feature_withdrawal_redeeming_amount_label),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        // toInt drops the fraction, so 387.5 displays as ₹387; fractional rupees
                        // are never shown.
                        Text(
                            text =  "₹${redeemAmount.toInt()}",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(end = 4.dp)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.feature_withdrawal_remaining_diamonds_label),
                    color = Color.White,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(start = 16.dp)
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(end = 16.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_diamond_icon),
                        contentDescription = null,
                        tint = Color.Cyan
                    )
                    // This shows remainingDiamonds, which is 0 whenever withdraw-all is on.
                    Text(
                        text = "$remainingDiamonds",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 4.dp)
                    )

                }

            }

        }

        //bottom
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // selectedBankAccount may be null. In that case both flags below are false, and the
            // row falls back to the UPI icon, the no-bank-name string as title and an empty
            // subtitle.
            val account = state.selectedBankAccount
            // Both checks are exact, case-sensitive string matches. Any other type or status value
            // counts as not bank or not active.
            val isBank = account?.type == "bank"
            val isActive = account?.status == "active"
            // The whole account row is tappable and always emits NavigateToAddBankAccount, whether
            // or not an account is selected.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF2C2C2C))
                    .clickable { onEvent(RequestPayoutEvent.NavigateToAddBankAccount) },
                contentAlignment = Alignment.TopStart
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 7.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val logoUrl = account?.bankLogo
                    // A non-empty logo URL is loaded remotely with Coil's AsyncImage. A null or
                    // empty URL falls back to a bundled icon chosen by isBank.
                    if (!logoUrl.isNullOrEmpty()) {
                        AsyncImage(
                            model = logoUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .size(32.dp)
                                .clip(RoundedCornerShape(6.dp))
                        )
                    } else {
                        // The fallback icon is larger and more inset than the remote logo: 36dp
                        // with 16dp start padding, against 32dp with 6dp.
                        Image(
                            painter = painterResource(
                                if (isBank) R.drawable.feature_withdrawal_ic_bank_2 else R.drawable.feature_withdrawal_ic_upi
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .size(36.dp)
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only an active bank account shows the bank name with a masked number.
                        // Every other case, including an inactive bank account, shows the holder
                        // name and UPI id. Missing fields fall back to the no-bank-name string or
                        // an empty subtitle.
                        val title = if (isBank && isActive) {
                            account?.bankName ?: stringResource(R.string.feature_withdrawal_no_bank_name)
                        } else {
                            account?.accountHolderName ?: stringResource(R.string.feature_withdrawal_no_bank_name)
                        }
                        val subtitle = if (isBank && isActive) {
                            // Only the last four characters reach the format string, so
                            // "1234567890124444" yields "4444"; a number shorter than four
                            // characters is passed whole.
                            account?.accountNumber?.takeLast(4)?.let { lastFour ->
                                stringResource(R.string.feature_withdrawal_hidden_account_number, lastFour)
                            } ?: ""
                        } else {
                            account?.upiId ?: ""
                        }

                        Text(
                            text = title,
                            color = Color.White,
                            fontSize = 14.sp
                        )
                        Text(
                            text = subtitle,
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // The request button is disabled only while a request is loading; the amount is not
            // validated against the balance or minimum here.
            val disabled = isLoading
            // onClick repeats the loading check on top of enabled. The transparent container color
            // and empty content padding let the gradient Box below fill the whole button shape.
            Button(
                onClick = { if (!disabled) onEvent(RequestPayoutEvent.OnRequestPayoutClicked) },
                enabled = !disabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .height(50.dp),
                shape = RoundedCornerShape(30),
                contentPadding = PaddingValues(),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
            ) {
                // The gradient is drawn by this Box rather than by the button colors, using the
                // same 30 percent corner shape so its edges match the button.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFFF5722),
                                    Color(0xFFEB3C00)
                                )
                            ),
                            shape = RoundedCornerShape(30)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The label switches to the requesting text while isLoading is true.
                    Text(
                        text = if (isLoading) {
                            stringResource(R.string.feature_withdrawal_requesting_button)
                        } else {
                            stringResource(R.string.feature_withdrawal_request_payout_button)
                        },
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }

}


/**
 * Wraps a native EditText in a fixed-width bordered box. Text flows both ways: typing is handled
 * by NativeEditTextWatcher, which receives the callbacks and the values present when the view is
 * created. External changes to value are pushed into the view by the update block. hint and
 * minWithdrawAmount fall back to their defaults when the caller omits them.
 */
@Composable
fun NativeEditTextStyledBox(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String = stringResource(R.string.feature_withdrawal_rupee_hint),
    withdrawAll: Boolean,
    diamondCount: Int,
    minWithdrawAmount: Int = 1500,
    onToggleWithdrawAll: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // This composition context is used both to build the EditText and to hand to the watcher.
    val context = LocalContext.current

    // This timestamp holder is remembered across recompositions and handed to the watcher. The
    // same MutableState instance therefore lasts as long as this composable stays in the
    // composition.
    val lastEditTime = remember { mutableStateOf(0L) }

    Row(
        modifier = modifier.height(38.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            painter = painterResource(R.drawable.ic_diamond_icon),
            contentDescription = null,
            tint = Color.Cyan,
            modifier = Modifier
                .wrapContentSize()
                .padding(end = 6.dp)
        )


        Box(
            modifier = Modifier
                .width(80.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(6.dp))
                .border(
                    1.dp,
                    Color.White,
                    RoundedCornerShape(6.dp)
                )
                .background(Color.Transparent)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // factory runs once when the view is first created. update runs after creation and
            // again on recompositions that change what it reads.
            AndroidView(
                factory = {
                    EditText(context).apply {
                        setTextColor(android.graphics.Color.WHITE)
                        setHintTextColor(0x44FFFFFF)
                        setHint(hint)
                        gravity = Gravity.CENTER
                        textSize = 14f
                        background = null
                        // The number input type asks for a numeric soft keyboard, and
                        // setSingleLine keeps the field to one line.
                        inputType = InputType.TYPE_CLASS_NUMBER
                        setPadding(0, 0, 0, 0)
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                        setSingleLine(true)

                        // The watcher is attached only here, so it holds this view, value,
                        // diamondCount, withdrawAll, the callbacks, lastEditTime and context as
                        // they were at creation.
                        addTextChangedListener(NativeEditTextWatcher(this,value,onValueChange,diamondCount,withdrawAll,onToggleWithdrawAll,lastEditTime,context))
                    }
                },
                update = {
                    if (it.text.toString() != value) {
                        // The text is replaced only when it differs from value, because setText
                        // notifies the attached watcher again and moves the caret. The caret is
                        // then placed at the end so typing continues after the last digit.
                        it.setText(value)
                        it.setSelection(value.length)
                    }
                },
                modifier = Modifier.fillMaxSize()
            )

        }
    }
}

/**
 * Renders the screen with a fixed sample state and an event handler that ignores every event.
 */
@Composable
fun RequestPayoutScreenPreview() {
    // The sample account sets only a number and bank name, so with no type or status it renders
    // through the non-bank branch.
    val mockAccount = PaymentMethod(
        accountNumber = "1234567890124444",
        bankName = "HDFC Bank"
    )

    // These values show an entry in progress: 900 of 1550 typed, giving ₹225 redeemed and 650
    // remaining.
    val mockState = RequestPayoutState(
        withdrawAll = false,
        isLoading = false,
        diamondCount = 1550,
        minWithdrawAmount = 1500,
        errorMessage = null,
        selectedBankAccount = mockAccount,
        withdrawAmount = "900",
    )

    RequestPayoutScreen(
        state = mockState,
        onEvent = {}
    )
}
