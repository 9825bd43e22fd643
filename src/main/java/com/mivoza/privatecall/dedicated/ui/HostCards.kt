/*
 * Draws the host-list rows and their loading placeholders. ConnectoStyleHostCard lays out an
 * avatar, a text column and two round call buttons in one row. ShimmerHostCard repeats the same
 * outer padding, corner radius, background and 56 sdp avatar circle, so the placeholder takes the
 * row's shape before data arrives. The cards hold no state. Affordability is decided by the caller
 * and passed in, and both click callbacks belong to the caller.
 */
package com.mivoza.privatecall.dedicated.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import app.welronex.composeui.R
import app.welronex.composeui.components.UserLiveItem
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

import coil.compose.AsyncImage

/**
 * Shared by both cards so the placeholder matches the real row.
 */
private val CardColor = Color(0xFF1C1C28)
/**
 * Also fills the avatar circle behind the image until the image draws.
 */
private val PlaceholderColor = Color(0xFF2C2C38)

/**
 * One online host: avatar, name, country and rate per minute, with an audio and a video call
 * button. Without [canAffordVideo] the video button is dimmed and does nothing.
 */
@Composable
fun ConnectoStyleHostCard(
    user: UserLiveItem,
    canAffordVideo: Boolean,
    onAudioClick: () -> Unit,
    onVideoClick: () -> Unit
) {
    // The padding before clip makes the gap between cards, outside the rounded shape. The padding
    // after background is the inner spacing within the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.sdp, vertical = 6.sdp)
            .clip(RoundedCornerShape(12.sdp))
            .background(CardColor)
            .padding(10.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = user.avatar,
            contentDescription = user.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(56.sdp)
                .clip(CircleShape)
                .background(PlaceholderColor)
        )
        Spacer(modifier = Modifier.width(10.sdp))
        // weight(1f) gives the text column only the width left after the avatar and both buttons.
        // Long names are cut to one line instead of pushing the buttons off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = user.name, style = titleTextStyle(), maxLines = 1)
            // The country line appears only when it is non-null and not blank. Otherwise the block
            // shows just the name and the rate.
            user.country?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, style = subtitleTextStyle(), maxLines = 1)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Unspecified tint keeps the coin drawable's own colours.
                Icon(
                    painter = painterResource(id = R.drawable.ic_coin),
                    contentDescription = null,
                    modifier = Modifier.size(14.sdp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(4.sdp))
                // ratePerMin is printed as is: 30 gives "30/min".
                Text(text = "${user.ratePerMin}/min", style = subtitleTextStyle())
            }
        }
        // The audio button is always enabled. Only the video button depends on canAffordVideo.
        CallButton(iconRes = R.drawable.ic_call, description = "Audio call", enabled = true, onClick = onAudioClick)
        Spacer(modifier = Modifier.width(8.sdp))
        CallButton(iconRes = R.drawable.ic_video_call, description = "Video call", enabled = canAffordVideo, onClick = onVideoClick)
    }
}

@Composable
private fun CallButton(iconRes: Int, description: String, enabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(40.sdp)
            .clip(CircleShape)
            .background(Color(0xFF26A414))
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = description,
            modifier = Modifier.size(20.sdp),
            tint = Color.White
        )
    }
}

/** Placeholder of [ConnectoStyleHostCard] while the host list loads. */
@Composable
fun ShimmerHostCard() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.sdp, vertical = 6.sdp)
            .clip(RoundedCornerShape(12.sdp))
            .background(CardColor)
            .padding(10.sdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .size(56.sdp)
                .clip(CircleShape)
                .background(PlaceholderColor)
        )
        Spacer(modifier = Modifier.width(10.sdp))
        Column(modifier = Modifier.weight(1f)) {
            // Two bars, at 60% and 35% of the column width, stand in for the card's text lines.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .height(12.sdp)
                    .clip(RoundedCornerShape(4.sdp))
                    .background(PlaceholderColor)
            )
            Spacer(modifier = Modifier.height(8.sdp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.35f)
                    .height(10.sdp)
                    .clip(RoundedCornerShape(4.sdp))
                    .background(PlaceholderColor)
            )
        }
    }
}
