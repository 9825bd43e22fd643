/*
 * Shows a full-screen overlay with a dark backdrop and a sheet pinned to the bottom edge. The
 * sheet shows a title, a description, the per-minute coin rate and two buttons, and each button
 * click goes straight to a caller callback. The composable holds no state of its own. The caller
 * owns visibility and must set visible to false when it handles a callback, because neither button
 * hides the sheet.
 */
package com.mivoza.privatecall.a.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/**
 * ratePerMin is placed into the label with no check, so 5 shows as "5 coins / minute", and zero or
 * negative values appear as they are.
 */
@Composable
fun PaywallBottomSheet(
    visible: Boolean,
    ratePerMin: Int,
    onRechargeClick: () -> Unit = {},
    onEndCallClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    title: String = "Free time finished",
    description: String = "Recharge now to continue the private call without interruption.",
    dismissButtonText: String = "End Call"
) {
    // fillMaxSize and zIndex(50f) are chained after the caller's modifier. The overlay then covers
    // its parent and draws above siblings in that parent that have a lower zIndex.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .fillMaxSize()
            .zIndex(50f)
    ) {
        // The empty tap detector consumes taps on the backdrop. Tapping outside the sheet neither
        // closes it nor reaches the content beneath, so the buttons are the only way out. The Unit
        // key installs the detector once. The gradient runs from 0.85 alpha at the top to 0.65 at
        // the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) { detectTapGestures { } }
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Black.copy(alpha = 0.85f), Color.Black.copy(alpha = 0.65f))
                    )
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The same top-rounded shape is used for clip and border, so the 1dp outline follows
            // the curved corners. Padding comes after background, so the gradient also fills the
            // padded margin.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 24.sdp, topEnd = 24.sdp))
                    .background(
                        Brush.verticalGradient(
                            listOf(Color(0xFF1C1C28), Color(0xFF111118))
                        )
                    )
                    .border(
                        1.dp,
                        Color.White.copy(alpha = 0.08f),
                        RoundedCornerShape(topStart = 24.sdp, topEnd = 24.sdp)
                    )
                    .padding(horizontal = 20.sdp, vertical = 22.sdp)
            ) {

                // RoundedCornerShape(50) means 50 percent corners, which turns the 36 by 4 bar
                // into a pill. The handle is only decorative and has no drag gesture.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(36.sdp)
                        .height(4.sdp)
                        .clip(RoundedCornerShape(50))
                        .background(Color.White.copy(alpha = 0.25f))
                )

                Spacer(Modifier.height(18.sdp))


                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 20.ssp
                )

                Spacer(Modifier.height(6.sdp))

                Text(
                    text = description,
                    color = Color.LightGray,
                    fontSize = 14.ssp
                )

                Spacer(Modifier.height(14.sdp))

                // The pill has no width modifier, so it wraps the icon and text. It sits at the
                // start edge, which is the Column's default alignment.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(Color(0xFF2A2A36))
                        .padding(horizontal = 12.sdp, vertical = 8.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Color.Unspecified keeps the drawable's own colors instead of tinting it. The
                    // null description makes accessibility skip the icon, and the rate text beside
                    // it carries the meaning.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_new_coin_icon),
                        contentDescription = null,
                        modifier = Modifier.size(16.sdp),
                        tint = Color.Unspecified
                    )

                    Spacer(Modifier.width(6.sdp))

                    Text(
                        text = "$ratePerMin coins / minute",
                        color = Color.White,
                        fontSize = 12.ssp
                    )
                }

                Spacer(Modifier.height(20.sdp))


                // clip comes before clickable, so the press ripple stays inside the rounded
                // corners. Padding comes after clickable, so the whole 16-unit-tall padded area
                // takes the tap. Unlike the dismiss button, this label is fixed and cannot be set.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.sdp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFFFA726),
                                    Color(0xFFFF6A00)
                                )
                            )
                        )
                        .clickable { onRechargeClick() }
                        .padding(vertical = 16.sdp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Recharge & Continue",
                        color = Color.White,
                        fontSize = 15.ssp
                    )
                }

                Spacer(Modifier.height(12.sdp))


                // This secondary button uses only an outline, with no fill. It keeps the same
                // clip, clickable, then padding order, so its full padded area takes the tap.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.sdp))
                        .border(
                            1.dp,
                            Color.White.copy(alpha = 0.15f),
                            RoundedCornerShape(14.sdp)
                        )
                        .clickable { onEndCallClick() }
                        .padding(vertical = 14.sdp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = dismissButtonText,
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 14.ssp
                    )
                }

                // This spacer adds a small gap below the last button, on top of the column's own
                // vertical padding.
                Spacer(Modifier.height(6.sdp))
            }
        }
    }
}
