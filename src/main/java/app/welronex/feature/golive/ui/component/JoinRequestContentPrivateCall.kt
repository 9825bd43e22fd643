/*
 * Renders an incoming private-call invitation card: a dark panel, rounded only at the bottom, with
 * the host's avatar across the top, a "Private call" label, and a bottom row with the host's name
 * on the left and decline and accept buttons on the right. Each button gives a short haptic pulse
 * and then calls its callback, so the caller decides what accepting or declining does. The preview
 * passes a sample invite with a blank avatar to show the fallback image.
 */
package app.welronex.feature.golive.ui.component

import android.os.VibrationEffect
import android.os.Vibrator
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.golive.R
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import coil.compose.AsyncImage

@Composable
fun JoinRequestContentPrivateCall(
    modifier: Modifier = Modifier,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
    hostData: FirebaseInviteReceived? = null
) {
    val context = LocalContext.current
    // The lookup is nullable, so both click handlers use a safe call; without a vibrator the
    // buttons still work, just without haptics. The service is looked up again on every
    // recomposition.
    val vibrator = context.getSystemService(Vibrator::class.java)
    // Null or blank avatar values become null, so no request is made with an empty string and the
    // bundled female drawable stays in place.
    val avatar = hostData?.hostAvatar?.takeIf { it.isNotBlank() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Color(0xFF1C1C1E),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 16.dp
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The height is fixed at 160.sdp and the scaling fills the width, so images of different
        // aspect ratios all take the same card height. This image is clipped with 10.dp corners,
        // which differ from the panel's 16.dp bottom corners.
        AsyncImage(
            model = avatar,
            contentDescription = "Avatar",
            contentScale = ContentScale.FillWidth,
            placeholder = painterResource(id = app.welronex.composeui.R.drawable.female),
            error = painterResource(id = app.welronex.composeui.R.drawable.female),
            modifier = Modifier
                .fillMaxWidth()
                .height(160.sdp)
                .clip(shape = RoundedCornerShape(10.dp))
        )

        // A Box draws its children in declaration order, so this label sits on top of the avatar
        // at the top-left.
        Text(
            "Private call",
            modifier = Modifier.padding(start = 8.dp, top = 6.dp),
            style = subtitleTextStyle().copy(
                color = Color(0xFFF8F6F6),
                fontSize = 10.ssp
            )
        )

        // Aligned to the bottom of the Box, this row overlays the lower part of the avatar instead
        // of stacking below it.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            val (nameHostRef, buttonsRef, extraRef) = createRefs()

            // The name links only to the parent's start and is centred vertically, so it lines up
            // with the buttons, which are centred on the same axis from the parent's end.
            Column(
                modifier = Modifier.padding(start = 12.dp, end = 12.dp).constrainAs(nameHostRef) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The placeholder name shows when no invite is passed, which is the default for
                // hostData. Together with maxLines = 1, this keeps the name to a single line.
                val hostName: String = hostData?.hostName ?: "Name of user"

                Text(hostName, maxLines = 1, style = titleTextStyle().copy(
                    color = Color.White,
                    fontSize = 14.ssp
                ))
            }

            Row(
                modifier = Modifier.constrainAs(buttonsRef) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top ,
            ) {
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(CircleShape)
                        .background(Color(0xB2FDFDFD))
                        .clickable {
                            // The 50 ms one-shot at default amplitude fires before onDecline, so
                            // the feedback starts even if the callback removes this card.
                            vibrator?.vibrate(
                                VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE)
                            )
                            onDecline()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.cut_call_icon),
                        contentDescription = "Decline",
                        tint = Color.Unspecified,
                        modifier = Modifier.size(20.dp)
                    )
                }

                Spacer(modifier = Modifier.width(15.dp))

                // Both gradient stops use the same colour, so the accept button is painted a solid
                // green.
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(CircleShape)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFF64DE9C),
                                    Color(0xFF64DE9C)
                                )
                            )
                        )
                        .clickable {
                            vibrator?.vibrate(
                                VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE)
                            )
                            onAccept()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.call_pick_icon),
                        contentDescription = "Accept",
                        tint = Color.Unspecified,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
    }
}


@Preview(
    name = "Private Call Invitation",
    showBackground = false
)
@Composable
fun JoinRequestContentPrivateCallPreview() {
        // Positional arguments build the invite. Only the host name and the empty avatar string
        // are read here, and the empty string goes through the blank check to the fallback
        // drawable.
        JoinRequestContentPrivateCall(
            onDecline = {},
            onAccept = { },
            hostData = FirebaseInviteReceived("stream123", 0L, "Salsa Host", "", 1500L, 50)
        )
}
