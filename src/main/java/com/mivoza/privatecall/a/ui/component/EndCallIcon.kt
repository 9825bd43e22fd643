/*
 * Draws a fixed-size hang-up glyph with no click handling of its own.
 */
package com.mivoza.privatecall.a.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The white hang-up icon of the dialing screen's red end-call button.
 */
@Composable
fun EndCallIcon() {
    // Sized in plain dp, unlike the sdp sizes of the neighbouring private-call composables.
    Icon(
        imageVector = Icons.Default.CallEnd,
        contentDescription = "End Call",
        modifier = Modifier.size(40.dp),
        tint = Color.White
    )
}
