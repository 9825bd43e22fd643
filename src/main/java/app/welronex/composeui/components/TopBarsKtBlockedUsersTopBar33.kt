/*
 * Composable icon content that draws the backIcon drawable at 20 sdp, tinted with the iconTint
 * color. Both integers are resource IDs, resolved on each composition through painterResource and
 * colorResource. The null content description marks the icon as decorative for accessibility
 * services.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.welronex.core.designsystem.theme.sdp

internal class TopBarsKtBlockedUsersTopBar33(
    private val backIcon: Int,
    private val iconTint: Int,
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.size(20.sdp)
        Icon(
            painter = painterResource(backIcon),
            contentDescription = null,
            modifier = modifier,
            tint = colorResource(iconTint),
        )
    }
}
