/*
 * Collects the view model's form state and effects, and redraws three labelled fields and a save
 * button from them. Each keystroke is sent as an event, and the field shows whatever value comes
 * back in state, so the view model holds the text. Saving is checked here first: pressing save
 * turns on error display, and OnSubmitClicked is sent only when all three fields are non-blank.
 * While the view model reports isLoading, the button is disabled. The layout pads the form for the
 * keyboard and the navigation bar.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import app.welronex.composeui.R as ComposeUiR
import app.welronex.feature.withdrawal.R

/**
 * Bank account form: account number, holder name and IFSC code. Every edit and the save go to the
 * view model as events; the fields redraw from its state. Back and error toasts are handled by
 * the destination, the success toast here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddBankAccountScreen(
    model: AddBankAccountViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {}
) {
    // collectAsState is not tied to the lifecycle, so collection goes on while the app is in the
    // background.
    val state by model.state.collectAsState()
    // Starts as null, then holds the most recent effect. The effect below runs again only when
    // this value changes.
    val effect by model.effect.collectAsState(initial = null)
    val context = LocalContext.current
    // Errors show only after a save was tried with an empty field.
    var showErrors by remember { mutableStateOf(false) }

    // Only ShowSuccess is acted on here, and any other effect leaves the screen unchanged. Because
    // the effect is keyed on the value, the toast shows once per change rather than on every
    // recomposition.
    LaunchedEffect(effect) {
        if (effect is AddBankAccountEffect.ShowSuccess) {
            Toast.makeText(
                context,
                context.getString(R.string.feature_withdrawal_bank_account_added_success),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // Once set, showErrors stays true, so the errors then follow the text as it changes. After a
    // failed save with an empty IFSC code, typing a letter there clears its error on the next
    // state update, and clearing the field brings the error back. isBlank also counts text made
    // only of spaces as empty.
    val accountError = showErrors && state.accountNumber.isBlank()
    val holderError = showErrors && state.accountHolderName.isBlank()
    val ifscError = showErrors && state.ifscCode.isBlank()

    // The navigation bar inset is used when it is larger than 16dp, otherwise 20dp. A 48dp bar
    // gives 48dp, no bar gives 20dp, and exactly 16dp also gives 20dp.
    val navBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val bottomPadding = if (navBottom > 16.dp) navBottom else 20.dp

    // imePadding on the scaffold lifts the bottom bar and the form above the keyboard.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .imePadding(),
        containerColor = Color.Black,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.feature_withdrawal_add_bank_account_title),
                        color = Color.White,
                        fontSize = 18.sp
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // The Unspecified tint draws the drawable in its own colors instead of
                        // tinting it.
                        Icon(
                            painter = painterResource(R.drawable.feature_withdrawal_ic_back),
                            contentDescription = stringResource(R.string.feature_withdrawal_back_content_description),
                            tint = Color.Unspecified
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = bottomPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // The button is disabled while the view model reports isLoading, so a second tap
                // cannot send the form again during a save. A click turns on error display first,
                // then submits only if all three fields are non-blank. Otherwise the blank fields
                // turn red and nothing is sent.
                GradientButton(
                    text = if (state.isLoading) stringResource(R.string.feature_withdrawal_saving) else stringResource(R.string.feature_withdrawal_save),
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    enabled = !state.isLoading,
                    onClick = {
                        showErrors = true
                        if (state.accountNumber.isNotBlank() && state.accountHolderName.isNotBlank() && state.ifscCode.isNotBlank()) {
                            model.onEvent(AddBankAccountEvent.OnSubmitClicked)
                        }
                    }
                )
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Text(stringResource(R.string.feature_withdrawal_add_bank_account_details), fontSize = 14.sp, color = Color.Gray)
            Spacer(Modifier.height(20.dp))

            // KeyboardType.Number only asks for a numeric keyboard. The text is passed to the view
            // model as typed, with no filtering here.
            BankAccountField(
                label = stringResource(R.string.feature_withdrawal_account_number_label),
                placeholder = stringResource(R.string.feature_withdrawal_account_number_placeholder),
                value = state.accountNumber,
                error = if (accountError) stringResource(R.string.feature_withdrawal_error_account_required) else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                onValueChange = { model.onEvent(AddBankAccountEvent.OnAccountNumberChanged(it)) }
            )
            Spacer(Modifier.height(20.dp))

            // Word capitalization is only a keyboard hint and does not change the text that is
            // sent.
            BankAccountField(
                label = stringResource(R.string.feature_withdrawal_holder_name_label),
                placeholder = stringResource(R.string.feature_withdrawal_holder_name_placeholder),
                value = state.accountHolderName,
                error = if (holderError) stringResource(R.string.feature_withdrawal_error_holder_required) else null,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                onValueChange = { model.onEvent(AddBankAccountEvent.OnHolderNameChanged(it)) }
            )
            Spacer(Modifier.height(20.dp))

            // Character capitalization starts the keyboard in capitals. Lowercase text that is
            // typed or pasted still goes to the view model unchanged.
            BankAccountField(
                label = stringResource(R.string.feature_withdrawal_ifsc_label),
                placeholder = stringResource(R.string.feature_withdrawal_ifsc_placeholder),
                value = state.ifscCode,
                error = if (ifscError) stringResource(R.string.feature_withdrawal_error_ifsc_required) else null,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                onValueChange = { model.onEvent(AddBankAccountEvent.OnIfscCodeChanged(it)) }
            )
        }
    }
}

/** A labelled single-line field; a non-null error turns the border red and is shown below. */
@Composable
private fun BankAccountField(
    label: String,
    placeholder: String,
    value: String,
    error: String?,
    keyboardOptions: KeyboardOptions,
    onValueChange: (String) -> Unit
) {
    // The field has no container of its own: the label, the text field and the error text are
    // placed straight into the caller's Column, which stacks them.
    Text(label, fontSize = 14.sp, color = Color.White)
    // An error changes the border color in both the focused and the unfocused state. The container
    // stays transparent over the black background.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        placeholder = { Text(placeholder, color = Color.Gray) },
        isError = error != null,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedBorderColor = if (error != null) Color.Red else Color.White,
            unfocusedBorderColor = if (error != null) Color.Red else Color.White,
            cursorColor = Color.White,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent
        )
    )
    // The spacer and the message exist only while there is an error, so showing an error pushes
    // the fields below it down.
    if (error != null) {
        Spacer(Modifier.height(6.dp))
        Text(error, fontSize = 13.sp, color = colorResource(ComposeUiR.color.compose_ui_error_red))
    }
}
