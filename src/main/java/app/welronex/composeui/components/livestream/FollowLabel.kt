/*
 * Composable row content that renders the follow button's label. It picks its wording from the
 * follow flag and reads its colour from a state holder, so colour changes redraw it.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.ssp
import app.welronex.core.designsystem.theme.getSsp

private class FollowLabel(
    private val isFollowing: Boolean,
    private val textColor: State<Color>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        with(scope) {
            // A true flag shows the settled wording, and false shows the call to action.
            val text = if (isFollowing) "Following" else "Follow"
            Text(
                text = text,
                style = TextStyle(
                    color = textColor.value,
                    fontSize = 12.ssp,
                    fontWeight = FontWeight(300),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Center,
                    lineHeight = 14.ssp
                )
            )
        }
    }
}
