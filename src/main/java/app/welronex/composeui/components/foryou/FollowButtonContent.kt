/*
 * Lays out the inside of a follow button as an 18dp icon, an 8dp gap and a semibold label, with
 * all three driven by one isFollowing flag. As a RowScope extension, it must be called inside a
 * Row so its children sit side by side.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R

@Composable
fun RowScope.FollowButtonContent(isFollowing: Boolean) {
    // No content description is given, so accessibility services rely on the label text that
    // follows.
    Icon(
        painter = painterResource(
            id = if (isFollowing) R.drawable.ic_followed_new else R.drawable.ic_following_new
        ),
        contentDescription = null,
        modifier = androidx.compose.ui.Modifier.size(18.dp)
    )
    androidx.compose.foundation.layout.Spacer(
        modifier = androidx.compose.ui.Modifier.width(8.dp)
    )
    // True shows "Following" and false shows "Follow".
    Text(
        text = if (isFollowing) "Following" else "Follow",
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
    )
}
