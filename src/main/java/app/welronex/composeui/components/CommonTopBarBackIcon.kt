/*
 * Draws the top bar's back icon as a 20-sdp Material icon, taking the painter and the tint from
 * the two resource ids passed in.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.welronex.core.designsystem.theme.sdp

internal class CommonTopBarBackIcon(private val backIcon: Int, private val iconTint: Int) {
	/**
	 * Composable because the resource lookups need the current composition's resources.
	 */
	@Composable
	operator fun invoke() {
		Icon(
			modifier = Modifier.size(20.sdp),
			painter = painterResource(id = backIcon),
			tint = colorResource(id = iconTint),
			contentDescription = null
		)
	}
}
