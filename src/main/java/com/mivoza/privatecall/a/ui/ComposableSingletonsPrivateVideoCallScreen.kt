/*
 * Holds one composable lambda in a singleton object; it draws the close drawable as a white icon,
 * sized by getSdp(20), with no content description.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

@Suppress("unused")
object ComposableSingletonsPrivateVideoCallScreen {
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(getSdp(20)),
            tint = Color.White
        )
    }
}
