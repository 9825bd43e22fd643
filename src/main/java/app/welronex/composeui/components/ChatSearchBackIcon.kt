/*
 * Draws a back icon as a fixed 20-sdp square, tinted from a colour resource; both constructor ints
 * are resource ids.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.welronex.core.designsystem.theme.sdp

private class ChatSearchBackIcon(private val backIcon: Int, private val iconTint: Int) {
	/**
	 * Composable because painterResource and colorResource read the current Android resources.
	 */
	@Composable
	operator fun invoke() {
		Icon(
			painter = painterResource(id = backIcon),
			tint = colorResource(id = iconTint),
			modifier = Modifier.size(20.sdp),
			contentDescription = null
		)
	}
}
