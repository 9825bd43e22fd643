/*
 * Draws the card that offers a host's private-call invite, with the host's avatar and name on top
 * and a progress control below them. The caller supplies the host data and two callbacks. onAccept
 * goes only to the progress control. onDecline is reached either by tapping the close icon or when
 * the control's 30-second timeout ends. A ConstraintLayout places the pieces relative to each
 * other inside a padded column.
 */
package com.mivoza.privatecall.ui.Creator.live_stream_broadcast.component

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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import com.mivoza.privatecall.ui.receiver.ui.component.IncomingPrivateCallProgressBar
import com.example.logger.SalsaLogger

/**
 * A null hostData still renders: the name becomes an empty string and the avatar falls back to the
 * thumbnail drawable.
 */
@Composable
fun JoinRequestPrivateCall(
    modifier: Modifier = Modifier,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
    hostData: FirebaseInviteReceived? = null
) {
    // Only the bottom corners are rounded (12 sdp), so the card's top edge stays square. Padding
    // comes after background, so the dark fill also covers the padded area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFF2A2A2A),
                RoundedCornerShape(topStart = getSdp(0), bottomStart = getSdp(12), topEnd = getSdp(0), bottomEnd = getSdp(12))
            )
            .padding(getSdp(12)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // All references are created up front so a constraint can point at an element declared
            // later, as the info row does with closeButton.
            val (userImage, userInfo, progressBar, closeButton, joinButton) = createRefs()

            // Host image
            val avatarUrl = hostData?.hostAvatar?.takeIf { it.isNotBlank() }
            // A blank or missing URL becomes a null model. The thumbnail drawable is set as both
            // placeholder and error image, so a default picture stands in when no avatar loads.
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(getSdp(56))
                    .clip(RoundedCornerShape(6.dp))
                    .constrainAs(userImage) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                placeholder = painterResource(id = R.drawable.thumbnail),
                error = painterResource(id = R.drawable.thumbnail),
                contentScale = ContentScale.Crop
            )

            // Host info row
            Row(
                modifier = Modifier
                    .constrainAs(userInfo) {
                        // Together with the end link and fillToConstraints, this makes the row
                        // span from 12 dp past the image to 12 dp before the close icon.
                        start.linkTo(userImage.end, margin = 12.dp)
                        top.linkTo(userImage.top)
                        end.linkTo(closeButton.start, margin = 12.dp)
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = hostData?.hostName.orEmpty(),
                    style = titleTextStyle().copy(color = Color.White, fontSize = getSsp(14))
                )
                // The weighted spacer takes up the leftover width, pushing the "Private call"
                // label to the row's right end whatever the name's length.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "Private call",
                    style = subtitleTextStyle().copy(color = Color(0xFFAAAAAA), fontSize = getSsp(10))
                )
            }

            // Progress Bar
            IncomingPrivateCallProgressBar(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth(0.60f)
                    .clip(RoundedCornerShape(percent = 50))
                    .background(color = Color(0xFF444444))
                    .constrainAs(progressBar) {
                        // The bar uses the same horizontal span as the info row and sits 8 dp
                        // below it, so the bar and the name line up in one column.
                        start.linkTo(userImage.end, margin = 12.dp)
                        end.linkTo(closeButton.start, margin = 12.dp)
                        top.linkTo(userInfo.bottom, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    },
                timeoutSeconds = 30,
                onTimeout = onDecline,
                onAccept = onAccept
            )

            // Close button
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Tapping close calls the same decline callback that the progress bar
                        // calls on timeout.
                        onDecline()
                        SalsaLogger.d("Riley", "here in line np 137")
                    }
                    .padding(6.dp)
                    .constrainAs(closeButton) {
                        // Aligning the icon's top with the bar's top keeps the icon level with the
                        // progress control rather than with the name row.
                        top.linkTo(progressBar.top)
                        end.linkTo(parent.end)
                    },
                tint = Color.White
            )
        }

        // This adds 16 dp of empty space below the laid-out content, inside the card's padding.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Renders the card with sample invite data. The blank avatar string takes the thumbnail fallback
 * path.
 */
@Composable
fun JoinRequestConPreview() {
    JoinRequestPrivateCall(
        onDecline = {  },
        onAccept = {  },
        hostData = FirebaseInviteReceived(
            hostStreamId = "123",
            hostName = "John Doe",
            hostAvatar = "",
            hostUserId = 100L
        )
    )
}
