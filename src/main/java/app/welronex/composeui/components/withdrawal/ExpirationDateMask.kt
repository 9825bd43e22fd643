/*
 * Shows typed expiry digits as MM/YY by adding a slash after the second character, while the
 * field's stored text stays unchanged. The offset mapping accounts for that one extra character,
 * so cursor and selection positions line up between the two strings.
 */
package app.welronex.composeui.components.withdrawal

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ExpirationDateMask : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return makeExpirationFilter(text)
    }

    // Shows at most the first four characters as MM/YY, e.g. 1230 -> 12/30, 08 -> 08
    private fun makeExpirationFilter(text: AnnotatedString): TransformedText {

        // Characters past the fourth are never shown, and both mappings clamp to match: 5
        // displayed and 4 stored.
        val trimmed = if (text.text.length >= 4) text.text.substring(0..3) else text.text

        var out = ""

        for (i in trimmed.indices) {
            out += trimmed[i]
            // Two digits already show a trailing slash, for example 08 becomes 08/.
            if (i == 1) out += "/"
        }

        val expirationOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (offset <= 1) return offset
                // For stored 123, shown as 12/3, the end offset 3 maps to 4.
                if (offset <= 4) return offset + 1
                return 5
            }

            override fun transformedToOriginal(offset: Int): Int {
                if (offset <= 2) return offset
                if (offset <= 5) return offset - 1
                return 4
            }
        }

        return TransformedText(AnnotatedString(out), expirationOffsetTranslator)
    }

}
