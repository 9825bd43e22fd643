/*
 * Limits a native EditText to digits and caps the amount at diamondCount, passing accepted text to
 * onValueChange. Every edit runs through afterTextChanged. Input above the balance is replaced
 * with the value the watcher was built with. Otherwise the text is rewritten as digits only,
 * reported, and the withdraw-all flag is cleared when it no longer equals the full balance. The
 * editing flag stops the nested callback that setText fires.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast

import androidx.compose.runtime.MutableState

import app.welronex.feature.withdrawal.R

class NativeEditTextWatcher(
    private val editText: EditText,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val diamondCount: Int,
    private val withdrawAll: Boolean,
    private val onToggleWithdrawAll: (Boolean) -> Unit,
    private val lastToastTime: MutableState<Long>,
    private val context: Context
) : TextWatcher {
    // Guards against re-entry while the text is rewritten programmatically
    var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (editing) return
        editing = true

        val rawText = s.toString()
        val filtered = rawText.filter { it.isDigit() }
        // Empty input counts as 0, and a digit string too long for Long counts as above any balance.
        val enteredValue = filtered.toLongOrNull() ?: if (filtered.isEmpty()) 0L else Long.MAX_VALUE

        // Example: with a balance of 500, typing 600 restores value, and lastToastTime keeps
        // toasts at least 2000 ms apart.
        if (enteredValue > diamondCount) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastToastTime.value > 2000) {
                Toast.makeText(context, context.getString(R.string.feature_withdrawal_error_amount_exceeds_balance), Toast.LENGTH_SHORT).show()
                lastToastTime.value = currentTime
            }
            editText.setText(value)
            editText.setSelection(value.length)
            // Reset before the early return, or every later edit would be ignored.
            editing = false
            return
        }

        if (filtered != rawText) {
            editText.setText(filtered)
            editText.setSelection(filtered.length)
        }
        onValueChange(filtered)

        if (withdrawAll && filtered != diamondCount.toString()) {
            onToggleWithdrawAll(false)
        }
        editing = false
    }
}
