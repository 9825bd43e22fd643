/*
 * Edits one position of the shared OTP string as its digit box changes, clearing the wrong-OTP
 * flag and moving focus forward or back.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class OtpDigitInputChange(
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
    private val isWrongOTP: MutableState<Boolean>,
    private val code: MutableState<String>
) : (String) -> Unit {
    override fun invoke(digit: String) {
        isWrongOTP.value = false
        if (digit.length == 1) {
            // For code "12" at index 2, digit "3" gives "12" + "3" + "" = "123". Input longer than
            // one character changes nothing but the flag.
            code.value = code.value.take(index) + digit + code.value.drop(index + 1)
            if (index < 3) focusRequesters[index + 1].requestFocus()
        } else if (digit.isEmpty()) {
            code.value = code.value.take(index) + code.value.drop(index + 1)
            if (index > 0) focusRequesters[index - 1].requestFocus()
        }
    }
}
