/*
 * Shows an error string through an object that acts as a composable lambda, cut to one line with
 * an ellipsis.
 */
package com.welronex.reel.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

class ReelErrorMessage(
    private val err: String,
) : @Composable
() -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = err,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
