/*
 * Rebuilds the phone-login screen's constraint scene on each composition, placing a title,
 * subtitle, phone input, submit button and a link to other login methods in the given
 * ConstraintLayoutScope. Handlers given to the children are remembered per key and forward
 * PhoneLoginEvent values to onEvent. After composition succeeds, a SideEffect copies the scope's
 * constraints into a RawConstraintSet. On the first pass it seeds the start and end states, and
 * once both are set it sends each new set through the channel. The reset and createRefs steps must
 * run before any constrainAs call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.feature.auth.phonelogin.ui

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import app.welronex.composeui.R
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.components.auth.PhoneNumberInput
import app.welronex.core.common.utils.isValidPhoneNumber
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent
import app.welronex.feature.auth.phonelogin.state.PhoneLoginState
import app.welronex.model.local.feature.auth.PhoneNumber

import kotlinx.coroutines.channels.Channel

@Composable
internal fun PhoneLoginConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    startConstraintSet: MutableState<RawConstraintSet?>,
    endConstraintSet: MutableState<RawConstraintSet?>,
    state: PhoneLoginState,
    phoneNumber: PhoneNumber?,
    onEvent: (PhoneLoginEvent) -> Unit,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    context: Context
) {
    contentTracker.value = Unit
    // Only a composition that still finds the source Unknown marks it as Content, so any other
    // value set earlier is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the refs and constraints from the previous pass, so createRefs hands out fresh
    // references and old constraints do not pile up in the container.
    scope.reset()
    with(scope) {
        val (titleRef, subTitleRef, inputRef, buttonRef, otherLoginRef) = scope.createRefs()
        
        val textMargin = 5.sdp
        val buttonTopMargin = 10.sdp
        val sectionVerticalSpacing = 20.sdp
        
        val titleTextStyle = TextStyle(
            fontSize = 16.ssp,
            fontWeight = FontWeight.W400,
            color = Color.White,
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            lineHeight = 16.ssp
        )
        
        // The title is linked to both the parent top and bottom with verticalBias 0.4, so it sits
        // 40% of the way down the free vertical space. Only its start is linked, so it stays
        // left-aligned.
        Text(
            text = "Continue with Phone",
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                verticalBias = 0.4f
                 },
            style = titleTextStyle
        )
        
        val subTitleTextStyle = TextStyle(
            fontSize = 10.ssp,
            fontWeight = FontWeight.W400,
            color = Color(0xFF727272),
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            lineHeight = 16.ssp
        )
        
        Text(
            text = "We'll send a verification code on this number",
            modifier = Modifier.constrainAs(subTitleRef) {
                // Aligns the subtitle's start with the title and places it textMargin below the
                // title, so the subtitle moves whenever the title does.
                start.linkTo(titleRef.start)
                top.linkTo(titleRef.bottom, textMargin)
                },
            style = subTitleTextStyle
        )

        PhoneNumberInput(
            modifier = Modifier.constrainAs(inputRef) {
                // The input only has a top link, and the button below takes its start and end from
                // this input, so any horizontal change here also moves the button.
                top.linkTo(subTitleRef.bottom, sectionVerticalSpacing)
            },
            countryList = state.countryList.second.orEmpty(),
            phoneNumber = phoneNumber,
            onCountrySelected = remember(onEvent) { PhoneLoginCountrySelectedHandler(onEvent) },
            onPhoneNumberChanged = remember(onEvent) { PhoneLoginPhoneInputHandler(onEvent) }
        )
        
        // Valid only if phoneNumber and its number are non-null, the number is non-empty and
        // isValidPhoneNumber accepts it for the shortName (a null shortName is passed as an empty
        // string). An empty number makes takeIf yield null, which ends as false.
        val isPhoneNumberValid = phoneNumber?.let { selected ->
            selected.number?.takeIf { it.isNotEmpty() }?.isValidPhoneNumber(selected.shortName.orEmpty())
        } ?: false
        CommonGradientButton(
            modifier = Modifier
                .height(40.sdp)
                .fillMaxWidth()
                .constrainAs(buttonRef) {
                    top.linkTo(inputRef.bottom, buttonTopMargin)
                    start.linkTo(inputRef.start)
                    end.linkTo(inputRef.end)
                },
                enabled = isPhoneNumberValid,
                text = "Continue",
                onClick = remember(focusManager, keyboardController, phoneNumber, onEvent, context) {
                    PhoneLoginSubmitAction(focusManager, keyboardController, phoneNumber, onEvent, context)
                },
                textStyle = TextStyle(
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFFFDFDFD),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Center,
                    lineHeight = 16.ssp
                )
        )

        val linkTextStyle = TextStyle(
            fontSize = 12.ssp,
            fontWeight = FontWeight.W400,
            color = Color(0xFFFDFDFD),
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            lineHeight = 16.ssp
        )
        
        // The link is pinned sectionVerticalSpacing above the parent bottom and has no horizontal
        // link. clickable is applied after constrainAs, and its back action is remembered per
        // onEvent.
        Text(
            modifier = Modifier
                .constrainAs(otherLoginRef) { bottom.linkTo(parent.bottom, sectionVerticalSpacing) }
                .clickable(onClick = remember(onEvent) { PhoneLoginBackAction(onEvent) }),
            style = linkTextStyle,
            text = "USE OTHER LOGIN METHOD"
        )
    }

    // Sends the new constraint set once both states are seeded; otherwise seeds them with it.
    SideEffect {
        // The container is cloned so that the next pass's reset and rebuild cannot change a set
        // that was already stored or sent.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (startConstraintSet.value != null && endConstraintSet.value != null) {
            // trySend does not suspend inside the SideEffect, and its result is ignored.
            channel.trySend(set)
        } else {
            startConstraintSet.value = set
            // Both states end up holding the same set object, so start and end are identical until
            // a later set arrives through the channel.
            endConstraintSet.value = startConstraintSet.value
        }
    }
}
