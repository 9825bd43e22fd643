/*
 * Draws the back icon as a Material3 Icon, sized by getSdp(20), from a drawable resource id and a
 * color resource id.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.welronex.core.designsystem.theme.getSdp

internal class HelpTopBarBackIcon(
    private val backIcon: Int,
    private val iconTint: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both ids are resolved at composition, so the icon follows theme or configuration
        // changes; a null contentDescription marks it as decorative for accessibility.
        Icon(
            painterResource(id = backIcon),
            contentDescription = null,
            Modifier.size(getSdp(20)),
            tint = colorResource(id = iconTint)
        )
    }
}
