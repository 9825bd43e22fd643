/*
 * Renders a form for adding a UPI withdrawal method, made of a UPI ID field, an account holder
 * name field and a save button. Screen data comes from `model.state`, and each edit or click is
 * sent back through `model.onEvent` as an `AddUpiEvent`, so the view model owns the field values.
 * One-off results arrive on `model.effect` and become toasts or a call to `onBackClick`. The
 * format check on the UPI ID runs here in the composable, and it drives the red border, the error
 * or verified hint and the enabled state of the save button.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

import android.widget.Toast
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import app.welronex.composeui.R as ComposeUiR
import app.welronex.feature.withdrawal.R
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.AddUpiEvent
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.AddUpiState

/**
 * The view model defaults to the one provided by Hilt for this destination, and `onBackClick`
 * defaults to a no-op, so a `NavigateBack` effect does nothing unless the caller supplies a
 * handler.
 */
@Composable
fun AddUpiScreen(
    model: AddUpiViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {}
) {
    // Collecting the state triggers recomposition on every emission, and the text fields read
    // their text only from it.
    val state by model.state.collectAsState()
    // With an initial value of null, the first run of the effect block takes the `else` branch and
    // does nothing.
    val effect by model.effect.collectAsState(initial = null)
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Keyed on the effect value, this block restarts whenever a different effect arrives. Null and
    // any effect type not listed fall through to `else`.
    LaunchedEffect(effect) {
        when (val eff = effect) {
            is AddBankAccountEffect.ShowToast -> {
                // The toast shows the message text carried by the effect itself.
                Toast.makeText(context, eff.message, Toast.LENGTH_SHORT).show()
            }
            is AddBankAccountEffect.NavigateBack -> onBackClick()
            is AddBankAccountEffect.ShowSuccess -> {
                // The success toast ignores any payload and uses a fixed string resource.
                // Navigation is left to a separate `NavigateBack` effect.
                Toast.makeText(context, context.getString(R.string.feature_withdrawal_upi_added_success), Toast.LENGTH_SHORT).show()
            }

            else -> {}
        }
    }

    // UPI standard validation (e.g., name@bank)
    val isUpiValid = remember(state.upiId) {
        // Common UPI format: local-part@provider.
        val regex = Regex("^[\\w.-]+@[\\w.-]+$")
        // The check needs a non-empty run of word characters, dots or hyphens on each side of
        // exactly one `@`. For example, "name@bank" and "a.b-c@ok_1" match. "name@" and "@bank"
        // fail, and so does "a@b@c", because `@` is not in the character class. The check is keyed
        // on `upiId`, so it is recomputed only when the text changes.
        regex.matches(state.upiId)
    }

    /* ---------------- DYNAMIC BOTTOM PADDING ---------------- */

    val navBottom = WindowInsets.navigationBars
        .asPaddingValues()
        .calculateBottomPadding()

    // The bottom padding uses the navigation bar inset only when it exceeds 16dp. For example, a
    // 24dp inset gives 24dp, while an inset of 0dp or exactly 16dp gives 20dp.
    val bottomPadding = if (navBottom > 16.dp) navBottom else 20.dp

    // The `imePadding` on the scaffold lifts the whole layout, including the bottom save button,
    // above the on-screen keyboard.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .imePadding(),
        containerColor = Color.Black,
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = { model.onEvent(AddUpiEvent.OnBackClicked) }) { }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = bottomPadding,
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The button needs a valid UPI ID, a non-blank name and no save in progress. While
                // loading, the label switches to the saving text and the button is disabled, so a
                // tap during a save sends no further submit event.
                GradientButton(
                    text = if (state.isLoading) stringResource(R.string.feature_withdrawal_saving) else stringResource(R.string.feature_withdrawal_save),
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    enabled = isUpiValid && state.accountHolderName.isNotBlank() && !state.isLoading,
                    onClick = { model.onEvent(AddUpiEvent.OnSubmitClicked) }
                )
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .fillMaxSize()
        ) {
            Text(stringResource(R.string.feature_withdrawal_upi_id_label), fontSize = 14.sp, color = Color.White)
            // Each keystroke goes to the view model as `OnUpiChanged`, and the field shows
            // whatever `state.upiId` holds after that.
            OutlinedTextField(
                value = state.upiId,
                onValueChange = { model.onEvent(AddUpiEvent.OnUpiChanged(it)) },
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                placeholder = { },
                isError = state.upiId.isNotBlank() && !isUpiValid,
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = if (state.upiId.isNotBlank() && !isUpiValid) Color.Red else Color.White,
                    unfocusedBorderColor = if (state.upiId.isNotBlank() && !isUpiValid) Color.Red else Color.White,
                    cursorColor = Color.White,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.clearFocus()
                    },
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
            )

            // The format tip is always shown, whatever the validation result.
            Spacer(Modifier.height(4.dp))
            Text(stringResource(R.string.feature_withdrawal_upi_format_tip), fontSize = 12.sp, color = Color.Gray)

            // There are three cases: blank input shows neither hint, "abc" shows the error text,
            // and "abc@bank" shows the verified row. The same blank-or-valid condition also
            // chooses the red border above.
            if (!isUpiValid && state.upiId.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                Text(
                    stringResource(R.string.feature_withdrawal_upi_invalid),
                    fontSize = 13.sp,
                    color = colorResource(ComposeUiR.color.compose_ui_error_red)
                )
            } else if (isUpiValid && state.upiId.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The verified row reflects only the local regex match. The icon tint is a
                    // fixed green, while the label uses the default text color.
                    Icon(painterResource(R.drawable.ic_verify_check), stringResource(R.string.feature_withdrawal_verified_icon_description), modifier = Modifier.size(20.dp).padding(end = 4.dp), tint = Color(0xFF4CAF50))
                    Text(stringResource(R.string.feature_withdrawal_verified_text), fontSize = 13.sp)
                }
            }

            // This spacer separates the UPI block from the name block.
            Spacer(Modifier.height(20.dp))

            Text(stringResource(R.string.feature_withdrawal_upi_account_holder_label), fontSize = 14.sp, color = Color.White)
            // The name field sends each edit as `OnNameChanged`. This screen checks the name only
            // for being non-blank. It requests the Done action, while the UPI field keeps the
            // keyboard's default action, and on both fields either action just clears focus.
            OutlinedTextField(
                value = state.accountHolderName,
                onValueChange = { model.onEvent(AddUpiEvent.OnNameChanged(it)) },
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                placeholder = { },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    },
                    onNext = {
                        focusManager.clearFocus()
                    }
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = Color.White,
                    unfocusedBorderColor = Color.White,
                    cursorColor = Color.White,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                )
            )
        }
    }
}
