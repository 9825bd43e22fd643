/*
 * Draws one tappable bottom-bar option: an icon stacked over a white label, centered horizontally,
 * with the whole column calling the supplied callback on tap.
 */
package app.welronex.feature.golive.ui.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp

@Composable
fun BottomOptionItem(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.clickable {
            onClick.invoke()
        }
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(getSdp(20))
                .padding(getSdp(2))
        )
        Spacer(modifier = Modifier.height(getSdp(3)))
        Text(
            text = stringResource(textRes),
            style = subtitleTextStyle().copy(
                color = Color.White
            )
        )
    }
}
