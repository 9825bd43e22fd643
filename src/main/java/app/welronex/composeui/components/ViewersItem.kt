/*
 * Draws one row of a live-stream viewer list: a gradient circle with the 1-based rank, then the
 * viewer's avatar, name and gifted amount, then a follow toggle. The follow state is kept locally
 * and starts false. Each tap flips it, swaps the icon between add and tick, and passes the viewer
 * with the new state to onClick.
 */
package app.welronex.composeui.components

import androidx.compose.runtime.Composable
import app.welronex.core.designsystem.theme.getSdp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer

/**
 * Circular shimmer of 30 units.
 */
private val lambda1: @Composable () -> Unit = @Composable { CircleShimmer(getSdp(30)) }

/**
 * index is 0-based and shown plus one, so index 0 reads "1". onClick gets the viewer and the
 * follow state as it stands after the tap.
 */
@Composable
fun ViewersItem(
    index: Int = 0,
    item: FirebaseLiveStreamViewer,
    onClick: (FirebaseLiveStreamViewer, Boolean) -> Unit = { _, _ ->
    },
) {
    // Holds the item itself, replaced whenever a non-equal item arrives.
    val viewer = remember(item) { item }
    // Starts false and is not keyed by item, so at the same call site the value stays as it is
    // when a different viewer is passed in.
    var isFollowed by remember { mutableStateOf(false) }
    // Recomputed only when isFollowed flips: the tick drawable when followed, the add drawable
    // otherwise.
    val buttonIcon = remember(key1 = isFollowed) {
        if (isFollowed) R.drawable.ic_tick else R.drawable.ic_add
    }


    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 16-unit circle filled with a vertical two-colour gradient, behind the rank number.
        Box(
            modifier = Modifier
                .size(getSdp(16))
                .clip(CircleShape)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0xFFE0331A),
                            Color(0xFFE45F0F)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "${(index + 1)}",
                style = TextStyle(
                    fontSize = getSsp(12),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFDFDFD),
                    textAlign = TextAlign.Center,
                    lineHeight = getSsp(16),
                )
            )
        }
        Spacer(modifier = Modifier.width(getSdp(10)))
        WelroNexAsyncImage(
            viewer.avatar, modifier = Modifier
                .size(getSdp(30))
                .clip(CircleShape),
            {}
        )
        Spacer(modifier = Modifier.width(getSdp(10)))
        // weight(1f) gives the name and amount the width left between the avatar and the follow
        // button.
        Column(
            modifier = Modifier
                .weight(1F),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = viewer.name,
                style = subtitleTextStyle()
            )

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_coin),
                    contentDescription = null,
                    modifier = Modifier.size(getSdp(12)),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(getSdp(5)))
                // giftedAmount is shown as it is, at font size 10.
                Text(
                    text = "${viewer.giftedAmount}",
                    style = subtitleTextStyle().copy(
                        fontSize = getSsp(10),
                    )
                )
            }
        }

        // The handler is remembered per viewer and onClick, and reads isFollowed through its
        // state, so it sees the current value. Example: the first tap sets true, calls
        // onClick(viewer, true) and shows the tick; the second sets false and calls
        // onClick(viewer, false).
        IconButton(onClick = remember(viewer, onClick) {
            {
                isFollowed = !isFollowed
                onClick(viewer, isFollowed)
            }
        }) {
            Icon(
                painter = painterResource(buttonIcon),
                contentDescription = null,
                modifier = Modifier.size(getSdp(20)),
                tint = Color.Unspecified
            )
        }

    }

}

@Preview(showBackground = true)
@Composable
fun PreviewViewersItem() {
}
