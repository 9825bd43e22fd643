/*
 * Renders the top of a profile screen: a header row with the avatar, name, username and a copy
 * button, then a rounded stats bar with earned diamonds, followers and following. `isOwnProfile`
 * switches between two layouts: another user's profile gets a back arrow, while your own gets a
 * camera badge on the avatar and a settings button. `isLoading` swaps the avatar for a shimmer
 * placeholder. The composable keeps no state of its own; it only shows what it is given and passes
 * every tap to the caller's lambdas. `DividerItem` draws the separators between stats, and the
 * preview renders the layout with default arguments.
 */
package app.welronex.composeui.components.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import app.welronex.composeui.R
import app.welronex.composeui.components.CircleShimmer
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import com.example.logger.SalsaLogger

/**
 * Every value arrives as a parameter and every tap goes to a lambda, so the caller owns all state.
 * A null count is shown as "0" rather than hiding that stat.
 */
@Composable
fun ProfileInfoTop(
    modifier: Modifier = Modifier,
    isOwnProfile: Boolean = true,
    name: String,
    username: String,
    diamonds: Double? = null,
    followers: Long? = null,
    following: Long? = null,
    onCameraClick: () -> Unit = {},
    onDiamondsClick: () -> Unit = {},
    onFollowersClick: () -> Unit = {},
    onFollowingClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    imageUrl: String? = null,
    isLoading: Boolean = false,
) {
    // The context is read here, during composition, because the copy icon's click lambda is not
    // composable and cannot read `LocalContext` itself; it needs the context for the clipboard
    // service and the toast.
    val context = LocalContext.current
    Column(modifier = modifier) {

        Row(
            modifier = Modifier.height(48.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back arrow appears only when viewing someone else's profile; your own profile
            // instead gets the camera badge and the settings button further down.
            if (!isOwnProfile) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "Back Arrow",
                    modifier = Modifier
                        .clickable { onBackClick() }
                        .size(24.sdp).padding(end = 10.sdp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(10.sdp))
            }
            // The box has the same fixed 48 sdp size as the image and the shimmer, so the layout
            // does not shift when `isLoading` flips, and the badge aligned to `BottomEnd` overlaps
            // the avatar's corner.
            Box(modifier = Modifier.size(48.sdp)) {
                if (isLoading) {
                    CircleShimmer(size = 48.sdp)
                } else {
                    // `imageUrl` may be null; the third argument supplies a composable that draws
                    // the bundled default profile drawable.
                    WelroNexAsyncImage(
                        imageUrl, modifier = Modifier.size(48.sdp).clip(CircleShape),
                        {
                            Image(
                                painter = painterResource(id = R.drawable.img_profile),
                                contentDescription = null,
                            )
                        }
                    )
                }

                // The badge is declared after the avatar in the same `Box`, so it draws on top of
                // it. Its 14 sdp circle around a 10 sdp icon leaves a 2 sdp ring on each side.
                if (isOwnProfile) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(14.sdp)
                            .background(Color.Black, CircleShape)
                            .border(1.sdp, Color.White, CircleShape)
                    ) {
                        // The `clickable` is on the icon itself, so the tap target is only the 10
                        // sdp icon, not the whole badge. A tap calls `onCameraClick` and then
                        // writes a debug log line.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_camera),
                            contentDescription = "Camera icon",
                            modifier = Modifier
                                .clickable { onCameraClick();SalsaLogger.d("TAG","ProfileInfoTop: here in line no 92 ") }
                                .align(Alignment.Center)
                                .size(10.sdp),
                            tint = Color.White
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(10.sdp))

            Column {
                // This top spacer pushes the name down inside the 48 sdp header row, which centres
                // the text column vertically.
                Spacer(modifier = Modifier.height(5.sdp))
                Text(
                    text = name, style = TextStyle(
                        fontSize = 14.ssp, fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                        fontWeight = FontWeight(400), color = Color(0xFFFFFFFF),
                        lineHeight = 16.ssp
                    )
                )
                Spacer(modifier = Modifier.height(5.sdp))
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = username, style = TextStyle(
                            fontSize = 10.ssp, fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                            fontWeight = FontWeight(400), color = Color(0xFFFFFFFF),
                            lineHeight = 16.ssp
                        )
                    )
                    Spacer(modifier = Modifier.width(5.sdp))

                    Icon(
                        imageVector = Icons.Default.ContentCopy,
                        contentDescription = "Copy username",
                        tint = Color.Gray,
                        modifier = Modifier
                            .size(10.sdp)
                            .clickable {
                                // The clip holds `username` exactly as passed, including any
                                // prefix the caller put in it.
                                val clip = ClipData.newPlainText("username", username)
                                val clipManager =
                                    ContextCompat.getSystemService(context, ClipboardManager::class.java)
                                clipManager?.setPrimaryClip(clip)
                                Toast.makeText(
                                    context,
                                    "Copied!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                    )
                }
            }

            // The weighted spacer takes all leftover width, which pins the settings button to the
            // right edge; for other users' profiles it simply fills the row.
            Spacer(modifier = Modifier.weight(1f))

            if (isOwnProfile) {
                Spacer(modifier = Modifier.height(5.sdp))
                IconButton(onClick = { onSettingsClick() }) {
                    Icon(
                        imageVector = Icons.Default.Settings, contentDescription = "Settings",
                        tint = Color.White, modifier = Modifier.size(16.sdp)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(10.sdp))

        // `SpaceEvenly` spreads the free space among every child, including the fixed spacers and
        // dividers, so the three stats stay evenly spaced at any width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF1A1A1A), RoundedCornerShape(20.sdp))
                .padding(vertical = 14.sdp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {

            Spacer(modifier = Modifier.width(10.sdp))

            // `toInt` drops the fraction toward zero, so 12.9 diamonds shows as "12" and null
            // shows as "0". Only this item passes an icon.
            ProfileScoreItem(
                (diamonds?.toInt() ?: 0).toString(), "Earned",
                R.drawable.ic_diamond, { onDiamondsClick() }
            )

            Spacer(modifier = Modifier.width(10.sdp))

            DividerItem()

            Spacer(modifier = Modifier.width(10.sdp))

            // The count is printed in full with no abbreviation, so 15300 followers shows as
            // "15300".
            ProfileScoreItem(
                followers?.toString() ?: "0", "Followers",
                onClick = { onFollowersClick() }
            )

            Spacer(modifier = Modifier.width(10.sdp))

            DividerItem()

            Spacer(modifier = Modifier.width(10.sdp))

            ProfileScoreItem(
                following?.toString() ?: "0", "Following",
                onClick = { onFollowingClick() }
            )

            Spacer(modifier = Modifier.width(10.sdp))
        }
    }
}

@Composable
fun DividerItem() {
    // This is a 1 sdp by 25 sdp vertical bar, slightly lighter than the stats bar behind it, so it
    // reads as a separator.
    Box(
        modifier = Modifier
            .height(25.sdp)
            .width(1.sdp)
            .background(Color(0xFF2B2B2B))
    )
}

/**
 * The preview passes only the two required strings, so it shows the default state: own profile,
 * not loading, no image, and all three counts as "0".
 */
@Preview(showBackground = true, backgroundColor = 0xFF262731)
@Composable
fun ProfileTopPreview() {
    ProfileInfoTop(
        name = "John Doe",
        username = "@johndoe",
    )
}
