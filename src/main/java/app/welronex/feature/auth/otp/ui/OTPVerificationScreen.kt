/*
 * Renders a four-box OTP entry screen and submits the code as soon as all four digits are present.
 * OTPVerificationScreen supplies the scaffold and back button, while OTPVerificationScreenContent
 * keeps the entered code, the wrong-code flag and the resend countdown as local Compose state.
 * Each box edits one position of a single otp string, and every change to that string relaunches
 * an effect. When the string holds four digits, that effect sends the phone number and code
 * through PriraDorUtils.priraDorPhoneLogin. Its callback either forwards a token to the caller as
 * PerformPriraDorLogin or flags the code as wrong, which locks the boxes until resend is tapped.
 */
package app.welronex.feature.auth.otp.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout

import app.welronex.composeui.R
import app.welronex.composeui.components.CommonTopBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.feature.auth.otp.state.OTPVerificationEvent
import app.welronex.feature.auth.otp.state.OTPVerificationState
import app.welronex.feature.auth.utils.PriraDorUtils

import com.google.gson.Gson
import com.prirador.dto.HeadlessRequest

import kotlinx.coroutines.delay

import org.json.JSONObject

/**
 * Wraps the content in the app scaffold and routes the top bar's back press to the caller as
 * NavigateBack; this function holds no state of its own.
 */
@Composable
fun OTPVerificationScreen(
    state: OTPVerificationState,
    onEvent: (OTPVerificationEvent) -> Unit
) {
    WelroNexScaffold(
        topBar = {
            CommonTopBar(
                onBackClick = { onEvent(OTPVerificationEvent.NavigateBack) }
            )
        },
        content = { innerPadding ->
            OTPVerificationScreenContent(
                state = state,
                onEvent = onEvent,
                innerPadding = innerPadding
            )
        }
    )
}

/**
 * Owns the entry state and side effects; it reads only phoneNumber from state and sends results
 * back out only through onEvent.
 */
@Composable
private fun OTPVerificationScreenContent(
    state: OTPVerificationState,
    onEvent: (OTPVerificationEvent) -> Unit,
    innerPadding: PaddingValues,
) {
    // Single string of up to four digits; each box shows the character at its own index, so this
    // string is the only record of the entered code.
    var otp by remember { mutableStateOf("") }
    // Recomputed from otp in the effect below; true only for exactly four characters that are all
    // digits.
    var isValidOtp by remember { mutableStateOf(false) }
    // Set when the login callback reports the wrong-code error. While it is true, the boxes turn
    // red, edits are ignored and the error text shows; only the resend click clears it.
    var isWrongOTP by remember { mutableStateOf(false) }
    // Switches the timer text into the tappable resend link.
    var resendEnable by remember { mutableStateOf(false) }
    // Seconds left before resend is allowed; starts at 10 and is set back to 10 by the resend
    // click.
    var timeLeft by remember { mutableIntStateOf(10) }
    // One requester per box, used to move focus forward on input and back on deletion.
    val focusRequesters = List(4) { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val phoneNumber = state.phoneNumber

    // Puts focus in the first box once, when the content first enters composition.
    LaunchedEffect(Unit) {
        focusRequesters[0].requestFocus()
    }

    // Counts down one second per run; enables resend once the time is up
    LaunchedEffect(timeLeft) {
        if (timeLeft <= 0) {
            resendEnable = true
        } else {
            delay(1000L)
            // Changing the key relaunches this effect, so each decrement schedules the next one:
            // 10 reaches 0 after about ten runs, and the chain then stops until resend sets it
            // back to 10.
            timeLeft -= 1
        }
    }

    // Keyed on otp, so it restarts on every edit but acts only when the code is complete.
    LaunchedEffect(otp) {
        isValidOtp = otp.length == 4 && otp.all { it.isDigit() }

        if (isValidOtp) {
            keyboardController?.hide()

            // The request carries the country code and the number separately (both null when
            // phoneNumber is null), plus the four-digit code.
            val request = HeadlessRequest()
            request.setPhoneNumber(phoneNumber?.countryCode, phoneNumber?.number)
            request.setOtp(otp)

            // Results arrive in this callback; only a 200 response of type ONETAP continues the
            // login, and other types are only logged.
            PriraDorUtils.priraDorPhoneLogin(request) { response ->
                if (response.statusCode == 200) {
                    when (response.responseType) {
                        "ONETAP" -> {
                            Log.e("OTP_LESS_PHONE_ONETAP :", "${response.responseType}")
                            // The response is parsed as JSON, and its token field is handed to the
                            // caller together with the Android context.
                            val token = JSONObject("${response.response}").getString("token")
                            onEvent(OTPVerificationEvent.PerformPriraDorLogin(token, context))
                        }
                        "INITIATE" -> {
                            Log.e("OTP_LESS_PHONE_INITIATE :", Gson().toJson(response))
                        }
                        "VERIFY" -> {
                            Log.e("OTP_LESS_PHONE_VERIFY :", Gson().toJson(response))
                        }
                        else -> {
                            Log.e("OTP_LESS_PHONE :", Gson().toJson(response))
                        }
                    }
                } else {
                    // Failure bodies are read as JSON with an integer errorCode field.
                    val errorCode = JSONObject("${response.response}").getInt("errorCode")
                    Log.e("OTP_LESS_PHONE", "Error: ${response.statusCode}, Message: ${response.response}")
                    // 7118 marks the entered OTP as wrong
                    if (errorCode == 7118) {
                        isWrongOTP = true
                    }
                }
            }
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .padding(innerPadding)
            .padding(horizontal = getSdp(10))
            .fillMaxSize()
            .background(colorResource(id = R.color.compose_ui_background))
    ) {
        // wrongOtpMsg is placed only while isWrongOTP is true, which is why the timer and the link
        // attach to it only under that same condition.
        val (title, subTitle, otpRow, wrongOtpMsg, resendTimer, otpLink) = createRefs()

        Text(
            text = "Enter verification code",
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            style = TextStyle(
                color = Color.White,
                fontSize = getSsp(16),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = getSsp(16),
            )
        )

        val smallMargin = getSdp(8)
        val verificationCodeMessage =
            "Sent verification code to ${phoneNumber?.countryCode}${phoneNumber?.number}"
        Text(
            text = verificationCodeMessage,
            modifier = Modifier
                .constrainAs(subTitle) {
                    top.linkTo(title.bottom, margin = smallMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            style = TextStyle(
                color = Color(0xFF727272),
                fontSize = getSsp(10),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = getSsp(16)
            )
        )

        val rowTopMargin = getSdp(32)
        Row(
            modifier = Modifier
                .constrainAs(otpRow) {
                    top.linkTo(subTitle.bottom, margin = rowTopMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(getSdp(56)),
            horizontalArrangement = Arrangement.spacedBy(getSdp(8)),
            verticalAlignment = Alignment.Top
        ) {
            // One border color is shared by all four boxes and turns red while the entered code is
            // marked wrong.
            val borderColor = if (isWrongOTP) Color.Red else Color.White

            repeat(4) { index ->
                val digit = if (otp.length > index) otp[index].toString() else ""
                OutlinedTextField(
                    value = digit,
                    onValueChange = { newValue ->
                        if (newValue.length <= 1 && newValue.all { it.isDigit() } && !isWrongOTP) {
                            // Accepts at most one digit or an empty value, and nothing while the
                            // code is marked wrong. The edit replaces only this box's position:
                            // with otp "123", typing 4 in box 3 gives "123" + "4" + "" = "1234",
                            // which completes the code and triggers submission; clearing box 3 of
                            // "1234" gives "123".
                            otp = otp.take(index) + newValue + otp.drop(index + 1)
                            // Focus moves right after a digit and left after a deletion, and stays
                            // put at the ends (box 3 on input, box 0 on deletion).
                            if (newValue.isNotEmpty() && index < 3) {
                                focusRequesters[index + 1].requestFocus()
                            } else if (newValue.isEmpty() && index > 0) {
                                focusRequesters[index - 1].requestFocus()
                            }
                        }
                    },
                    modifier = Modifier
                        .height(getSdp(56))
                        .weight(0.25f)
                        .focusRequester(focusRequesters[index]),
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = getSsp(24),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        lineHeight = getSsp(16),
                        textAlign = TextAlign.Center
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
                        focusedIndicatorColor = borderColor,
                        unfocusedIndicatorColor = borderColor,
                        disabledIndicatorColor = Color.White,
                    ),
                )
            }
        }

        if (isWrongOTP) {
            Text(
                text = "Please recheck OTP, try again",
                modifier = Modifier
                    .constrainAs(wrongOtpMsg) {
                        top.linkTo(otpRow.bottom, margin = smallMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                style = TextStyle(
                    color = Color(0xFFFF4444),
                    fontSize = getSsp(12),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = getSsp(16)
                )
            )
        }

        val resendTopMargin = getSdp(10)
        // Until the countdown ends this shows m:ss. For example, timeLeft 10 gives 10 / 60 = 0 and
        // 10 % 60 = 10, so "Resend in 0:10"; 75 would give "1:15".
        if (!resendEnable) {
            // The explicit color and fontSize arguments take precedence over the ones in style, so
            // this text renders white at 14ssp.
            Text(
                text = "Resend in ${timeLeft / 60}:${
                    (timeLeft % 60).toString().padStart(2, '0')
                }",
                modifier = Modifier.constrainAs(resendTimer) {
                    if (isWrongOTP) {
                        top.linkTo(wrongOtpMsg.bottom, margin = resendTopMargin)
                    } else {
                        top.linkTo(otpRow.bottom, margin = smallMargin)
                    }
                    start.linkTo(otpRow.start)
                    end.linkTo(otpRow.end)
                },
                color = Color.White,
                fontSize = getSsp(14),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = getSsp(10),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = getSsp(16)
                )
            )
        } else {
            // Shown once the countdown reaches 0. Tapping it refocuses the first box, clears the
            // code and the wrong-code flag, and sets timeLeft back to 10, which relaunches the
            // countdown effect and hides this link again.
            Text(
                text = buildAnnotatedString {
                    append("Didn't receive OTP? ")
                    // Only "Resend code" is styled cyan; the lead-in text keeps the color from
                    // style.
                    withStyle(style = androidx.compose.ui.text.SpanStyle(color = Color.Cyan)) {
                        append("Resend code")
                    }
                },
                modifier = Modifier
                    .constrainAs(otpLink) {
                        if (isWrongOTP) {
                            top.linkTo(wrongOtpMsg.bottom, margin = resendTopMargin)
                        } else {
                            top.linkTo(otpRow.bottom, margin = smallMargin)
                        }
                        start.linkTo(otpRow.start)
                        end.linkTo(otpRow.end)
                    }
                    .clickable(enabled = resendEnable, onClick = {
                        focusRequesters[0].requestFocus()
                        resendEnable = false
                        timeLeft = 10
                        otp = ""
                        isWrongOTP = false
                    }),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = getSsp(12),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = getSsp(16)
                )
            )
        }
    }
}

@Preview
@Composable
fun OTPVerificationScreenPreview() {
    WelroNexAppTheme {
    }
}
