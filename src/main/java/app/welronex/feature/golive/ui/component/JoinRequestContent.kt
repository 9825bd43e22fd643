/*
 * Renders a card for an incoming join request from a FirebaseInviteReceived value and passes the
 * user's choice back through two callbacks. JoinRequestContent places a thumbnail, a header row, a
 * host-details column with diamond and viewer counts, and decline and accept buttons inside one
 * ConstraintLayout, anchoring each group to the thumbnail or to its neighbour. It keeps no state
 * of its own, so every dynamic value is read from hostData again on each recomposition. The
 * preview builds one sample invite with a blank avatar.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import coil.compose.AsyncImage

@Composable
fun JoinRequestContent(
    modifier: Modifier = Modifier,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
    hostData: FirebaseInviteReceived
) {
    // Only the bottom corners are rounded, since both top radii are 0. The 30.sdp top padding,
    // against 12.sdp on the other sides, sets the header row lower than the side and bottom
    // insets.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFF2A2A2A),
                shape = RoundedCornerShape(
                    topStart = 0.sdp,
                    topEnd = 0.sdp,
                    bottomStart = 12.sdp,
                    bottomEnd = 12.sdp
                )
            )
            .padding(start = 12.sdp, top = 30.sdp, end = 12.sdp, bottom = 12.sdp)
    ) {
        // These references let the constrainAs blocks below point at each other. A reference can
        // be linked before its composable is declared, as hostInfo does with actions.
        val (image, channelName, channel, hostName, hostInfo, actions) = createRefs()

        // The avatar string is logged, then a blank or whitespace-only value becomes null. For
        // example, "" or " " gives null, so Coil has no data to load and shows the thumbnail
        // drawable instead of requesting an empty address.
        val img = hostData.hostAvatar.also {
            println(
                """<top>.JoinRequestContent... $it"""
            )
        }.ifBlank { null }
        AsyncImage(
            model = img,
            contentDescription = null,
            placeholder = painterResource(R.drawable.thumbnail),
            modifier = Modifier
                .constrainAs(image) {
                    // Linking both top and bottom to the parent centres the image vertically in
                    // the card, while the start link pins it to the left edge.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .size(width = 80.sdp, height = 112.sdp)
                .clip(RoundedCornerShape(4.sdp)),
            error = painterResource(R.drawable.thumbnail),
            contentScale = ContentScale.Crop
        )
        // Resolved here since constrainAs blocks cannot read composable values
        val actionsMargin = 4.sdp
        // topMargin is used for two different edges: the header's offset from the card top and the
        // details column's offset above the image bottom. Changing it moves both.
        val topMargin = 10.sdp
        val startMargin = 14.sdp
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.constrainAs(channelName) {
                // The header sits between the image's end and the parent's end, with the same
                // 14.sdp margin on each side.
                top.linkTo(parent.top, margin = topMargin)
                start.linkTo(image.end, margin = startMargin)
                end.linkTo(parent.end, margin = startMargin)
            }
        ) {
            // The host name appears here in grey, followed by a fixed white suffix, and appears
            // again in larger type in the details column.
            Text(
                text = hostData.hostName,
                style = subtitleTextStyle().copy(
                    fontSize = 10.ssp,
                    color = Color(0xFF727272)
                )
            )
            Text(
                text = " + Bonus diamonds",
                style = subtitleTextStyle().copy(
                    fontSize = 10.ssp,
                    color = Color.White
                )
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.constrainAs(hostInfo) {
                start.linkTo(image.end, margin = startMargin)
                // The column's bottom is held 10.sdp above the image bottom, so extra lines of
                // content make it grow upward, not downward.
                bottom.linkTo(image.bottom, margin = topMargin)
                // hostInfo ends at actions.start while actions starts at hostInfo.end. This mutual
                // link forms a horizontal chain from the image to the parent's end, with 4.sdp
                // between the two groups.
                end.linkTo(actions.start, margin = actionsMargin)
            }
        ) {
            Text(
                text = hostData.hostName,
                style = titleTextStyle().copy(
                    fontSize = 15.ssp
                )
            )
            Spacer(modifier = Modifier.height(4.sdp))
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painterResource(id = R.drawable.ic_diamond),
                        null, modifier = Modifier.size(12.sdp),
                        tint = Color.Unspecified
                    )
                    // Only positive counts are printed as they are. For example, 100L shows "100",
                    // while 0L or -5L both show "0".
                    Text(
                        if (hostData.hostDiamondCount > 0L) "${hostData.hostDiamondCount}" else "0",
                        modifier = Modifier.padding(
                            horizontal = 4.sdp,
                            vertical = 0.sdp
                        ),
                        style = titleTextStyle().copy(
                            fontSize = 11.ssp
                        )
                    )
                }
                Spacer(modifier = Modifier.width(6.sdp))
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painterResource(id = R.drawable.ic_eye),
                        null, modifier = Modifier.size(12.sdp),
                        tint = Color.Unspecified
                    )
                    // This is the same clamp for the Int viewer count: 50 shows "50", and any
                    // value of zero or below shows "0".
                    Text(
                        if (hostData.hostViewerCount > 0) "${hostData.hostViewerCount}" else "0",
                        modifier = Modifier.padding(
                            horizontal = 4.sdp,
                            vertical = 0.sdp
                        ),
                        style = titleTextStyle().copy(
                            fontSize = 11.ssp
                        )
                    )
                }
            }
        }
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.constrainAs(actions) {
                // The buttons are centred vertically against the details column, not the whole
                // card. A verticalBias of 0.5f keeps them at the midpoint between hostInfo's top
                // and bottom.
                top.linkTo(hostInfo.top)
                bottom.linkTo(hostInfo.bottom)
                start.linkTo(hostInfo.end)
                end.linkTo(parent.end)
                verticalBias = 0.5f
            }
        ) {
            // Each tap calls onDecline directly. This composable neither changes nor hides itself
            // afterwards, so the caller decides what happens next.
            Icon(
                painterResource(id = R.drawable.ic_decline_call),
                contentDescription = null,
                modifier = Modifier
                    .size(40.sdp)
                    .clickable { onDecline() },
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.width(10.sdp))
            // The accept button mirrors decline: it is the same 40.sdp size, and tint is
            // Unspecified so the drawable keeps its own colours.
            Icon(
                painterResource(id = R.drawable.ic_accept_call),
                contentDescription = null,
                modifier = Modifier
                    .size(40.sdp)
                    .clickable { onAccept() },
                tint = Color.Unspecified,
            )
        }
    }


}

@Preview
@Composable
fun JoinRequestPreview() {
    // With a blank hostAvatar, the preview takes the null-model path and renders the thumbnail
    // drawable. The counts of 100 and 50 show the non-clamped branch of both labels.
    JoinRequestContent(
        onDecline = {}, onAccept = {}, hostData = FirebaseInviteReceived(
            "123",
            hostName = "John Doe",
            hostAvatar = "",
            hostDiamondCount = 100L,
            hostViewerCount = 50
        )
    )
}
