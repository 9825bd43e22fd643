/*
 * Renders the OTP entry section: a title, the phone number the code was sent to, four single-digit
 * boxes, an optional error line, and either a countdown or a tappable resend prompt, all placed in
 * one ConstraintLayout. The caller owns all the mutable state passed in. Here code, isWrongOTP,
 * timeLeft and resendEnabled are read to decide what to draw, and they are handed to
 * OtpDigitInputChange and ResendOtpAction, whose returned functions run on typing and on tapping.
 * Because these are Compose state holders, any write to them recomposes this layout.
 * focusRequesters needs at least four entries, because each box indexes it directly.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.feature.auth.otp.state.OTPVerificationState

/**
 * Takes state holders rather than plain values so that the handlers built below can change them in
 * place and drive recomposition here.
 */
@Composable
fun OTPVerificationScreenContentConstraintLayout(
    state: OTPVerificationState,
    focusRequesters: List<FocusRequester>,
    code: MutableState<String>,
    isWrongOTP: MutableState<Boolean>,
    timeLeft: MutableIntState,
    resendEnabled: MutableState<Boolean>
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // All six references are created on every composition, even though wrongOtpRef, resendRef
        // and resendTapRef are only attached to a composable in some states.
        val (
            titleRef,
            phoneRef,
            otpBoxesRef,
            wrongOtpRef,
            resendRef,
            resendTapRef
        ) = createRefs()

        Text(
            text = "Enter verification code",
            modifier = Modifier.constrainAs(titleRef) {
                // This helper is called with the constrain scope as its argument, while the later
                // helpers are factories whose returned function is then applied to this.
                StartAlignedBiasConstraint(this)
            },
            style = TextStyle(
                color = Color.White,
                fontSize = getSsp(16),
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_regular
                    )
                ),
                lineHeight = getSsp(16)
            )
        )

        // One gap is shared by the phone line under the title, the error line under the boxes and
        // the resend helpers, so changing it moves all of them.
        val spacing = getSdp(8)

        // The country code and number are joined with no separator, so +91 and 98765 render as
        // +9198765.
        Text(
            text = "Sent verification code to ${state.phoneNumber?.countryCode}${state.phoneNumber?.number}",
            modifier = Modifier.constrainAs(phoneRef) {
                BelowTitleConstraint(titleRef, spacing)(this)
            },
            style = TextStyle(
                color = Color(0xFF727272),
                fontSize = getSsp(10),
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_regular
                    )
                ),
                lineHeight = getSsp(16)
            )
        )

        val rowTopMargin = getSdp(32)

        Row(
            modifier = Modifier
                .constrainAs(otpBoxesRef) {
                    // Anchors the row under the phone line with a margin of getSdp(32). The row's
                    // height is fixed separately at getSdp(56), matching each box.
                    BelowSubtitleConstraint(phoneRef, rowTopMargin)(this)
                }
                .height(getSdp(56)),
            horizontalArrangement = Arrangement.spacedBy(getSdp(8)),
            verticalAlignment = Alignment.Top
        ) {
            // Each box shows the character of code at its own index, so code "12" fills boxes 0
            // and 1, while boxes 2 and 3 get null from getOrNull and show an empty string. With
            // weight 0.25 each, the four boxes split whatever width is left after the getSdp(8)
            // gaps.
            repeat(4) { index ->
                val digit = code.value.getOrNull(index)?.toString() ?: ""
                // The box value is always derived from code. Whatever OtpDigitInputChange writes into
                // code, rather than the raw typed text, decides what each box shows.
                OutlinedTextField(
                    value = digit,
                    onValueChange = {
                        OtpDigitInputChange(
                            index,
                            focusRequesters,
                            isWrongOTP,
                            code
                        )(it)
                    },
                    modifier = Modifier
                        .height(getSdp(56))
                        .weight(0.25f)
                        .focusRequester(focusRequesters[index]),
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = getSsp(24),
                        fontWeight = FontWeight.W400,
                        fontFamily = FontFamily(
                            Font(
                                R.font.roboto_regular
                            )
                        ),
                        textAlign = TextAlign.Center,
                        lineHeight = getSsp(16)
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    maxLines = 1,
                    shape = RoundedCornerShape(getSdp(8)),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        cursorColor = Color.White,
                        focusedIndicatorColor = if (isWrongOTP.value) Color.Red else Color.White,
                        unfocusedIndicatorColor = if (isWrongOTP.value) Color.Red else Color.White,
                        disabledIndicatorColor = Color.White,
                    )
                )
            }
        }

        // The error line is composed only while isWrongOTP is true, the same flag that turns every
        // box's indicator red.
        if (isWrongOTP.value) {
            Text(
                text = "Please recheck OTP, try again",
                modifier = Modifier.constrainAs(wrongOtpRef) {
                    // Positions the error text under the digit row using the shared spacing.
                    BelowOtpInputConstraint(otpBoxesRef, spacing)(this)
                },
                style = TextStyle(
                    color = Color(0xFFFF4444),
                    fontSize = getSsp(12),
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily(
                        Font(
                            R.font.roboto_regular
                        )
                    ),
                    lineHeight = getSsp(16)
                )
            )
        }
        // Top margin for the resend area. Both resend helpers receive it along with wrongOtpRef,
        // otpBoxesRef, spacing and isWrongOTP, since wrongOtpRef is only attached to a composable
        // while that flag is true.
        val resendTopMargin = getSdp(10)

        // Exactly one of the two resend texts exists in any composition. The countdown is shown
        // while resend is disabled, and the tappable prompt is shown otherwise.
        if (!resendEnabled.value) {
            // timeLeft is split by 60, so a value of 75 gives minutes 1 and seconds 15, rendered
            // as 1:15.
            val minutes = timeLeft.intValue / 60
            // The remainder is left-padded to two digits, so 65 gives seconds 5 and the text reads
            // 1:05 instead of 1:5.
            val seconds = timeLeft.intValue % 60
            Text(
                text = "Resend in $minutes:${seconds.toString().padStart(2, '0')}",
                modifier = Modifier.constrainAs(resendRef) {
                    WrongOtpAwareConstraint(wrongOtpRef, resendTopMargin, otpBoxesRef, spacing, isWrongOTP)(this)
                },
                color = Color.White,
                fontSize = getSsp(14),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = getSsp(10),
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily(
                        Font(
                            R.font.roboto_regular
                        )
                    ),
                    lineHeight = getSsp(16)
                )
            )
        } else {
            // Composed only once resendEnabled is true. The clickable modifier covers the whole
            // text, not just the cyan span.
            Text(
                text = buildAnnotatedString {
                    append("Didn't receive OTP? ")
                    // Only the "Resend code" span is recolored; the leading question keeps the
                    // 0xFFFDFDFD color from the style.
                    withStyle(style = SpanStyle(color = Color.Cyan)) {
                        append("Resend code")
                    }
                },
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = getSsp(12),
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily(
                        Font(
                            R.font.roboto_regular
                        )
                    ),
                    lineHeight = getSsp(16)
                ),
                modifier = Modifier.constrainAs(resendTapRef) {
                    // On each tap, ResendOtpAction is built from the focus requesters,
                    // resendEnabled, timeLeft, code, isWrongOTP and state, and the function it
                    // returns is invoked at once.
                    WrongOtpAwareConstraintAlt(wrongOtpRef, resendTopMargin, otpBoxesRef, spacing, isWrongOTP)(this)
                }.clickable(
                    enabled = resendEnabled.value,
                    onClick = {
                        ResendOtpAction(
                            focusRequesters,
                            resendEnabled,
                            timeLeft,
                            code,
                            isWrongOTP,
                            state
                        )()
                    }
                )
            )
        }
    }
}
