/*
 * Shows a horizontally scrolling strip of circular avatars, one for each UserEntity in the given
 * list, and reports taps back to the caller. FakeProfilesLazyRow lays out the strip and hands each
 * entry to FakeProfileRowItem. It wraps the caller's onClick so that the tapped profile is passed
 * back. Each item loads its avatar asynchronously with coil and crops it to a circle over a grey
 * fill.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.model.local.feature.profile.UserEntity
import coil.compose.rememberAsyncImagePainter

@Composable
fun FakeProfilesLazyRow(
    modifier: Modifier = Modifier,
    fakeProfiles: List<UserEntity> = emptyList(),
    onClick: (UserEntity) -> Unit = {}
) {
    LazyRow(
        modifier = modifier
            .background(colorResource(R.color.compose_ui_background))
            .height(getSdp(70))
            .fillMaxWidth(),
        contentPadding = PaddingValues(getSdp(2)),
        horizontalArrangement = Arrangement.spacedBy(getSdp(2)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are created by index count with no keys, so they are identified by position. An
        // empty list renders an empty 70 sdp strip.
        items(fakeProfiles.size) { index ->
            val profile = fakeProfiles[index]
            // This lambda ignores its argument and calls onClick with the captured profile, so the
            // caller always gets the entry at this index.
            FakeProfileRowItem(
                user = profile,
                onClick = { onClick(profile) }
            )
        }
    }

}

@Composable
fun FakeProfileRowItem(
    user: UserEntity,
    onClick: (UserEntity) -> Unit
) {
    // The whole 32 sdp cell is tappable, and the row centres it vertically within its 70 sdp
    // height.
    Column(
        modifier = Modifier
            .size(getSdp(32))
            .clickable { onClick(user) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null setting or avatar falls back to a String, so the painter always receives a
        // non-null model.
        val avatar = user.userSetting?.avatar ?: ""
        Image(
            painter = rememberAsyncImagePainter(avatar),
            contentDescription = user.name,
            modifier = Modifier
                .size(getSdp(32))
                .clip(CircleShape)
                .background(Color.LightGray),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(getSdp(4)))
    }
}
