/*
 * Renders one suggested-user card for the For You grid. The user's avatar fills a rounded box of
 * the given width and aspect ratio, a bottom gradient darkens the lower edge, and the name and
 * diamondsEarned sit in a row anchored bottom-left. The whole card is clickable, but it reports
 * only that it was tapped, so the caller's onClick must bind the user itself, as ForYouScreenGrid
 * does.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.RectangleShimmer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.UserEntity

private val fakeProfileCardShimmer: @Composable () -> Unit = {
    RectangleShimmer(modifier = Modifier.fillMaxSize())
}

/**
 * width fixes the card's width and aspectRatio derives its height; for example, width 180dp with
 * 0.75 gives 240dp. The caller's modifier comes first in the chain, so it wraps the sizing,
 * clipping and click handling applied after it.
 */
@Composable
fun FakeProfileCard(
    user: UserEntity,
    width: Dp,
    aspectRatio: Float,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The clip sits before clickable, so the press feedback also keeps the 5-dp rounded corners.
    Box(
        modifier = modifier
            .width(width)
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(5.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {

        // The avatar URL may be null or empty, and the third argument is an empty composable
        // lambda.
        WelroNexAsyncImage(
            url = user.userSetting.avatar,
            modifier = Modifier.fillMaxSize(),
            { }
        )

        // Bottom gradient overlay
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(60.sdp)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.5f)
                        )
                    )
                )
        )
        // Drawn after the gradient, so the text lies on top of it, padded 8 sdp in from the
        // bottom-left corner.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(8.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (user.userSetting.avatar?.isNotEmpty() == true) {
            } else {
            }

            Column {

                // A null name shows as empty text, and maxLines = 1 keeps long names to a single
                // line.
                Text(
                    text = user.name ?: "",
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 11.ssp,
                        fontWeight = FontWeight(300),
                        fontFamily = FontFamily(Font(R.font.roboto_regular))
                    ),
                )
                Spacer(modifier = Modifier.height(3.sdp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Color.Unspecified as the tint draws the diamond drawable in its own colours.
                    Icon(
                        painter = painterResource(R.drawable.ic_diamond),
                        contentDescription = "Diamond Icon",
                        modifier = Modifier.size(12.sdp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(3.sdp))
                    // diamondsEarned is shown as given, with null as empty text. The fixed 32-sdp
                    // width matches the diamond count width on ForYouGridItem, so both card types
                    // line up.
                    Text(
                        modifier = Modifier.width(32.sdp),
                        text = user.diamondsEarned ?: "",
                        style = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontSize = 10.ssp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        ),
                    )
                }
            }
        }
    }
}
