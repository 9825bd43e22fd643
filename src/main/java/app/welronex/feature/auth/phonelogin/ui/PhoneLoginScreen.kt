/*
 * Draws the phone-login screen from a PhoneLoginState and turns every user action into a
 * PhoneLoginEvent passed to onEvent, keeping no state of its own. PhoneLoginScreen asks for the
 * country list once on entry and wraps the content in a scaffold with a back-arrow top bar.
 * PhoneLoginScreenContent stacks a heading, a hint line, the phone input, a Continue button and a
 * link to other login methods in a ConstraintLayout. The button is enabled only when the typed
 * number is non-empty and passes isValidPhoneNumber for the selected country's shortName.
 */
package app.welronex.feature.auth.phonelogin.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.components.CommonTopBar
import app.welronex.composeui.components.auth.PhoneNumberInput
import app.welronex.core.common.utils.isValidPhoneNumber
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent
import app.welronex.feature.auth.phonelogin.state.PhoneLoginState
import app.welronex.model.local.feature.auth.PhoneNumber

@Composable
fun PhoneLoginScreen(
    state: PhoneLoginState,
    onEvent: (PhoneLoginEvent) -> Unit,
) {
    // The Unit key makes this run once each time the screen enters composition, not on later state
    // changes. It reads countryList.first only at launch. If that flag is still false afterwards,
    // the request is not sent again until the screen is recomposed from scratch.
    LaunchedEffect(Unit) { if (!state.countryList.first) onEvent(PhoneLoginEvent.GetCountryList) }
    // The padding the scaffold passes in (perValue) is handed on as values and applied before the
    // horizontal padding, so the content's insets come from the scaffold first.
    WelroNexScaffold(topBar = {
        CommonTopBar(
            onBackClick = {
                onEvent(PhoneLoginEvent.NavigateBack)
            },
        )
    }) { perValue ->
        PhoneLoginScreenContent(
            state = state,
            onEvent = onEvent,
            number = state.phoneNumber,
            values = perValue
        )
    }
}

/**
 * number is the same state.phoneNumber the caller already holds in state. It is passed separately
 * so the input, the enabled check and the submit action all read one nullable value.
 */
@Composable
private fun PhoneLoginScreenContent(
    state: PhoneLoginState,
    onEvent: (PhoneLoginEvent) -> Unit,
    number: PhoneNumber?,
    values: PaddingValues
) {
    // These are resolved here because PhoneLoginSubmitAction is not composable and needs them passed in.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .padding(values)
            .padding(horizontal = 10.getSdp())
            .fillMaxSize()
    ) {
        // One reference per child. greetings has an empty constrainAs block, so it has no links.
        // The vertical order runs greetings, then continueText at 5, then phoneInput at 20, then
        // the button at 10. otherLoginText is pinned to the parent's bottom on its own.
        val (greetings, continueText, phoneInput, button, otherLoginText) = createRefs()

        // Margins are resolved here because constrainAs blocks are not composable
        val smallSpacing = 5.getSdp()
        val mediumSpacing = 10.getSdp()
        val largeSpacing = 20.getSdp()

        Text(
            text = "Continue with Phone", style = TextStyle(
                color = Color.White,
                fontSize = 16.getSsp(),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = 16.getSsp()
            ),
            modifier = Modifier.constrainAs(greetings) {})

        Text(
            text = "We'll send a verification code on this number",
            style = TextStyle(
                color = Color(0xFF727272),
                fontSize = 10.getSsp(),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = 16.getSsp()
            ),
            modifier = Modifier.constrainAs(continueText) {
                top.linkTo(greetings.bottom, margin = smallSpacing)
            })

        PhoneNumberInput(
            modifier = Modifier.constrainAs(phoneInput) {
                // phoneInput hangs below continueText, so changing the hint's height moves the
                // input and the button under it.
                top.linkTo(continueText.bottom, margin = largeSpacing)
            },
            countryList = state.countryList.second ?: listOf(),
            phoneNumber = number,
            onCountrySelected = PhoneLoginCountrySelectedHandler(onEvent),
            onPhoneNumberChanged = PhoneLoginPhoneInputHandler(onEvent)
        )

        // The enabled check works step by step: a null number gives false, and an empty number
        // string becomes null through takeIf and also gives false. Otherwise the string is checked
        // against shortName. For example, "12345" with a null shortName is validated against an
        // empty country code.
        CommonGradientButton(
            modifier = Modifier
                .height(40.getSdp())
                .fillMaxWidth()
                .constrainAs(button) { top.linkTo(phoneInput.bottom, margin = mediumSpacing) },
            text = "Continue", textStyle = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = 14.getSsp(),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                textAlign = TextAlign.Center,
                lineHeight = 16.getSsp()
            ), enabled = number?.number?.takeIf { it.isNotEmpty() }
                ?.isValidPhoneNumber(number.shortName ?: "") ?: false
        ) { PhoneLoginSubmitAction(focusManager, keyboardController, number, onEvent, context)() }

        Text(
            text = "USE OTHER LOGIN METHOD", style = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = 12.getSsp(),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = 16.getSsp()
            ),
            modifier = Modifier
                .constrainAs(otherLoginText) {
                    // Only a bottom link is set, so this text stays at the layout's bottom
                    // whatever the form's height. Its click sends the same NavigateBack event as
                    // the top bar's back arrow.
                    bottom.linkTo(parent.bottom, margin = largeSpacing)
                }
                .clickable { onEvent(PhoneLoginEvent.NavigateBack) }
        )
    }
}

@Preview
@Composable
private fun PhoneLoginScreenPreview() {
    WelroNexAppTheme {
    }
}
