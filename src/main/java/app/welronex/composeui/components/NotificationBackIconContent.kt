/*
 * Composable function object that draws a back icon from a drawable resource id, tinted with a
 * color resource id, at the fixed size getSdp(20).
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.welronex.core.designsystem.theme.getSdp

internal class NotificationBackIconContent(
    private val backIcon: Int,
    private val iconTint: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = backIcon),
            contentDescription = null,
            modifier = Modifier.size(getSdp(20)),
            tint = colorResource(iconTint)
        )
    }
}
