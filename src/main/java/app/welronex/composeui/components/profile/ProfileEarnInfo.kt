/*
 * Draws a one-row banner with an earnings message, a go-live button and a small close control,
 * inside a rounded, bordered box. The caller supplies the text and both click handlers, and the
 * banner keeps no state of its own. Whether the go-live button is enabled comes from the shared
 * StreamUtils.isOnLive flag.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.components.GoLiveButton
import app.welronex.composeui.extensions.StreamUtils
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

/**
 * Both callbacks default to no-ops, so a caller can show the banner without handling either tap.
 */
@Composable
fun ProfileEarnInfo(
    modifier: Modifier = Modifier,
    earnInfoText: String,
    onGoLiveClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    // The border is applied before the background, with the same 8sdp corner shape, so the outline
    // sits outside the fill. Padding comes last, so it insets the children inside the fixed 40sdp
    // height.
    Row(
        modifier = modifier
            .border(
                width = getSdp(1),
                color = colorResource(R.color.compose_ui_button_background),
                shape = RoundedCornerShape(getSdp(8))
            )
            .fillMaxWidth()
            .height(getSdp(40))
            .background(
                color = colorResource(R.color.compose_ui_foreground),
                shape = RoundedCornerShape(getSdp(8))
            )
            .padding(
                horizontal = getSdp(10),
                vertical = getSdp(4)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text whatever width the button, spacers and close control leave, and
        // with maxLines 1 a long message is cut off instead of growing the row.
        Text(
            text = earnInfoText,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            style = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = getSsp(10),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(
                    Font(R.font.roboto_regular)
                ),
                lineHeight = getSsp(14)
            )
        )

        Spacer(modifier = Modifier.width(getSdp(5)))

        // The label has a space added on each side to widen the button. The button is disabled
        // whenever StreamUtils.isOnLive is true.
        GoLiveButton(
            modifier = Modifier.wrapContentSize(),
            text = " ${stringResource(R.string.compose_ui_go_live)} ",
            corner = getSdp(8),
            enabled = !StreamUtils.isOnLive,
            onClick = { onGoLiveClick() },
            hideIcon = true,
            textStyle = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = getSsp(12),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(
                    Font(R.font.roboto_regular)
                ),
                textAlign = TextAlign.Center,
                lineHeight = getSsp(16)
            )
        )

        Spacer(modifier = Modifier.width(getSdp(10)))

        // The clip comes first so the grey fill and the click ripple stay circular. Alpha 0.5
        // fades the whole box, icon included, and the tap area is only the 14sdp circle.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .alpha(0.5f)
                .size(getSdp(14))
                .background(Color(0xFF727272))
                .clickable {
                    onCloseClick()
                }
        ) {
            // The 8sdp icon is centred in the 14sdp circle, leaving 3sdp on each side, and it has
            // no content description.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(getSdp(8))
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * The preview supplies only sample text, so both callbacks keep their no-op defaults.
 */
@Composable
@Preview
fun ProfileInfoPreview() {
    ProfileEarnInfo(earnInfoText = "Earn \uD83D\uDC8E 500 more to redeem $15")
}
