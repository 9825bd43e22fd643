/*
 * Builds the creator preview sheet from values the caller has already formatted: name, avatar,
 * diamonds and followers arrive as strings, and follow and chat taps go straight back through
 * callbacks. The photos flow is collected into lazy paging items whenever a user is present, but
 * the items are laid out in a three-column grid only when isPublic is true. Tapping a photo stores
 * it in local state, and that state composes FullScreenImagePreview over the sheet until the
 * preview is dismissed. The sheet closes through onDismiss, called from either the back arrow or
 * the sheet's own dismiss request.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.components.profile.FullScreenImagePreview
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.local.feature.profile.UserEntity
import kotlinx.coroutines.flow.Flow

/**
 * Button content is a RowScope lambda, so the icon, the 8-dp gap and the label sit side by side.
 * As a top-level val, it is one lambda instance shared by every composition.
 */
private val chatLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.chat_icon),
        contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = "Chat",
        style = MaterialTheme.typography.titleMedium.copy(
            fontWeight = FontWeight.SemiBold
        )
    )
}

/**
 * White arrow for the dismiss button, with "Back" as its accessibility description.
 */
private val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back",
        tint = Color.White
    )
}

/**
 * Preview of a creator opened from the For You grid: avatar, name, diamonds and followers, a
 * follow toggle, a chat button and, for a public profile, the creator's photos (tap to enlarge).
 * Nothing is composed without a user.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatorPreviewBottomSheet(
    user: UserEntity?,
    isPublic: Boolean,
    onDismiss: () -> Unit,
    name: String,
    avatar: String?,
    diamonds: String,
    followers: String,
    onFollowClick: () -> Unit,
    isFollowing: Boolean,
    onMessageClick: () -> Unit,
    photos: Flow<PagingData<MediaEntity>>,
) {
    // Returning before any remember call has a consequence: when user turns null, the sheet, its
    // paging collection and any opened photo leave composition, and their state is dropped.
    if (user == null) return
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val photoItems = photos.collectAsLazyPagingItems()
    val openedPhoto = remember { mutableStateOf<MediaEntity?>(null) }
    // Width of each of the three photo cells: the screen width less 32dp, split three ways. For
    // example, a 360-dp wide screen gives (360 - 32) / 3 ≈ 109.3dp.
    val cellSize = (LocalConfiguration.current.screenWidthDp.dp - 32.dp) / 3
    // dragHandle = null removes the default handle, which leaves the back arrow below as the
    // in-sheet control that closes it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color(0xFF0F0F10),
        dragHandle = null
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
            IconButton(onClick = onDismiss, content = backIcon)
            Row(verticalAlignment = Alignment.CenterVertically) {
                WelroNexAsyncImage(avatar, Modifier.size(64.dp).clip(CircleShape).background(Color.DarkGray))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(name, color = Color.White, style = MaterialTheme.typography.titleLarge)
                    // diamonds and followers are inserted as given, so any shortening of the
                    // numbers has to be done by the caller.
                    Text("$diamonds Diamonds  •  $followers Followers", color = Color(0xCCFFFFFF))
                }
            }
            Spacer(Modifier.height(16.dp))
            // Both buttons take weight 1f, so they split the row's width equally after the 10-dp
            // gap.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Button(
                    onClick = onFollowClick,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE0331A), contentColor = Color.White)
                ) { FollowButtonContent(isFollowing) }
                Button(
                    onClick = onMessageClick,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF4A300), contentColor = Color.White),
                    content = chatLabel
                )
            }
            Spacer(Modifier.height(16.dp))
            // A private profile shows only a notice. The paging items are still collected above,
            // but they are not displayed.
            if (isPublic) {
                // heightIn caps the grid at 400dp, so a long photo list scrolls inside the sheet.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.heightIn(max = 400.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The click lambda stores whatever MediaEntity it receives in openedPhoto, and
                    // that composes the full-screen preview below.
                    ForYouFakeProfilePhotoGrid(photoItems, cellSize) { openedPhoto.value = it }
                }
            } else {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    Text("This account is private", color = Color(0xCCFFFFFF))
                }
            }
        }
    }
    // Composed after ModalBottomSheet rather than inside it. Closing the preview sets openedPhoto
    // back to null. The delete callback is an empty lambda, so this sheet takes no action on
    // delete.
    openedPhoto.value?.let { media ->
        FullScreenImagePreview(media = media, onDismiss = { openedPhoto.value = null }, onDelete = {})
    }
}
