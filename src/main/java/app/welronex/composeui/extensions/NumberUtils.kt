/*
 * Formats a Long as a compact English-locale count with a K, M or B suffix, showing one decimal
 * place unless the quotient is whole.
 */
package app.welronex.composeui.extensions

import android.annotation.SuppressLint
import java.util.Locale

@SuppressLint("DefaultLocale")
fun Long.toShortenedString(): String {
    return when {
        // The threshold sits just below one billion so that values which would round up to 1000.0M
        // are printed in billions instead; for example, 1_500_000_000 gives 1.5B.
        this >= 999_950_000 -> {
            val billions = this / 1_000_000_000.0
            if (billions % 1 == 0.0) {
                String.format(Locale.ENGLISH, "%.0fB", billions)
            } else {
                String.format(Locale.ENGLISH, "%.1fB", billions)
            }
        }
        this >= 999_950 -> {
            val millions = this / 1_000_000.0
            if (millions % 1 == 0.0) {
                String.format(Locale.ENGLISH, "%.0fM", millions)
            } else {
                String.format(Locale.ENGLISH, "%.1fM", millions)
            }
        }
        this >= 1_000 -> {
            val thousands = this / 1_000.0
            // A whole quotient drops the decimal, so 2_000 gives 2K, while 1_250 gives 1.3K.
            if (thousands % 1 == 0.0) {
                String.format(Locale.ENGLISH, "%.0fK", thousands)
            } else {
                // %.1f rounds; values that would round up to "1000.0K" are handled by the millions branch.
                String.format(Locale.ENGLISH, "%.1fK", thousands)
            }
        }
        else -> this.toString()
    }
}
