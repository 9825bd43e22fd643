package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.ssp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import kotlinx.coroutines.delay
import kotlin.math.absoluteValue

/** Launcher */
@Composable
fun LiveUsersDialogLauncher(
    users: List<UserLiveItem>,
    isOpen: Boolean,
    onOpenChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onChatUser: (UserLiveItem) -> Unit,
    onVideoUser: (UserLiveItem) -> Unit,
    currentUserId: Long?,
    currentUserName: String?,
    isAutoRefreshEnabled: Boolean = false,
    onLoadMore: () -> Unit = {}
) {
    if (isOpen) {
        LiveUsersDialog(
            users = users,
            onDismiss = { onOpenChange(false) },
            onFollow = { },
            onChat = { item -> onChatUser(item); onOpenChange(false) },
            onVideo = { item -> onVideoUser(item); onOpenChange(false) },
            currentUserId = currentUserId,
            isAutoRefreshEnabled = isAutoRefreshEnabled,
            currentUserName = currentUserName,
            onLoadMore = onLoadMore
        )
    }
}

@Composable
fun LiveUsersDialog(
    users: List<UserLiveItem>,
    onDismiss: () -> Unit,
    onFollow: (UserLiveItem) -> Unit,
    onChat: (UserLiveItem) -> Unit,
    onVideo: (UserLiveItem) -> Unit,
    currentUserId: Long?,
    isAutoRefreshEnabled: Boolean,
    currentUserName: String?,
    onLoadMore: () -> Unit
) {
    val timeLeft = remember { mutableIntStateOf(10) }
    val refreshTrigger = remember { mutableIntStateOf(0) }

    // Counts down from 10 seconds, then bumps the trigger, which restarts the effect
    if (isAutoRefreshEnabled) {
        // Bumping refreshTrigger changes this key, which cancels this run and starts a new one
        // that resets the countdown to 10. Turning auto refresh off removes the effect, and
        // timeLeft keeps whatever value it had.
        LaunchedEffect(refreshTrigger.intValue) {
            timeLeft.intValue = 10
            while (timeLeft.intValue > 0) {
                delay(1000); timeLeft.intValue -= 1
            }
            // This also invalidates the filteredUsers cache below, so the list is rebuilt every 10
            // seconds even when users is unchanged.
            refreshTrigger.intValue += 1
        }
    }

    // Everyone except the current user, sorted by name; rebuilt on each refresh
    val filteredUsers = remember(users, currentUserId, refreshTrigger.intValue) {
        // A null currentUserId keeps everyone. The sort ignores case and is stable, so equal names
        // keep their incoming order.
        users.asSequence()
            .filter { currentUserId == null || it.id != currentUserId }
            .sortedBy { it.name.lowercase() }
            .toList()
    }

    val listState = rememberLazyListState()
    // True once the last visible item is within two items of the end
    val isAtBottom by remember {
        // For 20 items, this turns true once the last visible index reaches 18. An empty list
        // never counts as the bottom, so onLoadMore is not called for it.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val total = layoutInfo.totalItemsCount
            if (total == 0) false
            else {
                val last = layoutInfo.visibleItemsInfo.lastOrNull()
                last != null && last.index >= total - 2
            }
        }
    }

    // Keyed on the boolean, so onLoadMore runs once per transition into the bottom zone. Staying
    // at the bottom does not repeat the call; the list has to scroll away and come back.
    LaunchedEffect(isAtBottom) {
        if (isAtBottom && users.isNotEmpty()) onLoadMore()
    }

    // Turning off the platform width lets the scrim Box cover the whole window instead of a
    // default-width dialog.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        val dialogInteraction = remember { MutableInteractionSource() }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.15f))
                .clickable(indication = null, interactionSource = dialogInteraction, onClick = onDismiss)
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.96f)
                    .fillMaxHeight(0.78f)
            ) {
                Surface(
                    modifier = Modifier.matchParentSize(),
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0xFF262626)
                ) {
                    Column(Modifier.fillMaxSize()) {
                        if (isAutoRefreshEnabled) {
                            AutoRefreshTimer(timeLeft.intValue)
                        }
                        // The weight lets the timer keep its natural height while the list fills
                        // the rest of the panel.
                        LazyColumn(
                            state = listState,
                            modifier = Modifier.weight(1f)
                        ) {
                            items(filteredUsers) { user ->
                                LiveUserRow(
                                    item = user,
                                    onClick = { onFollow(user) },
                                    onChat = { onChat(user) },
                                    onVideo = { onVideo(user) }
                                )
                            }
                        }
                    }
                }

                // This is declared after the Surface so it draws on top. The negative y offset
                // moves it partly above the panel's top edge.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 1.dp, y = (-30).dp)
                        .size(38.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF3A3A3A))
                        .border(2.dp, Color(0x44FFFFFF), CircleShape),
                ) { Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White) }
            }
        }
    }
}

/** Row */
@Composable
internal fun LiveUserRow(
    item: UserLiveItem,
    onClick: () -> Unit,
    onChat: () -> Unit,
    onVideo: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(44.dp), contentAlignment = Alignment.BottomEnd) {
            UserAvatarFast(avatar = item.avatar, name = item.name, size = 44.dp)
            // Drawn second, so this dot sits over the avatar at the bottom-end corner. Its border
            // matches the panel colour to separate it from the image.
            Box(
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF1BD96A))
                    .border(2.dp, Color(0xFF262626), CircleShape)
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = item.name, color = Color.White,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                style = subtitleTextStyle().copy(fontSize = 12.ssp)
            )
            Spacer(Modifier.height(4.dp))
            BalanceChip(item.balance)
        }
        Spacer(Modifier.width(10.dp))
        RoundedIconTextButton("Chat", R.drawable.chat_icon, Color(0xFFF4A300), Color.White, onClick = onChat)
        Spacer(Modifier.width(10.dp))
        RoundedIconTextButton(
            "Private call",
            R.drawable.ic_private_call_video,
            Color(0xFFE45F0F),
            Color.White,
            onClick = onVideo
        )
    }
}

@Composable
fun RoundedIconTextButton(
    text: String,
    icon: Int,
    containerColor: Color,
    contentColor: Color = Color.White,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(36.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
    ) {
        Icon(painterResource(icon), null, Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text(text, style = subtitleTextStyle().copy(fontSize = 10.ssp))
    }
}

/** Avatar helpers */
@Composable
private fun UserAvatarFast(avatar: Any?, name: String, size: Dp) {
    val initials = remember(name) { initialsFrom(name) }
    val color = remember(name) { avatarBgFor(name) }
    val model = remember(avatar) { avatar }

    SubcomposeAsyncImage(
        model = model,
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(color),
        contentScale = ContentScale.Crop
    ) {
        // Loading shows the initials slightly dimmed; Error and Empty show them at full white. The
        // name-based background colour stays behind the image in every state.
        when (painter.state) {
            is AsyncImagePainter.State.Success -> SubcomposeAsyncImageContent()
            is AsyncImagePainter.State.Loading -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = initials,
                        color = Color.White.copy(alpha = 0.85f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            is AsyncImagePainter.State.Error, is AsyncImagePainter.State.Empty -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = initials,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}

/**
 * Builds up to two uppercase initials. "ana maria lopez" gives "AL", "bob" gives "BO" and "x"
 * gives "X". An empty or all-whitespace name splits to [""], which the filter removes, so it falls
 * through to "?".
 */
private fun initialsFrom(name: String): String {
    val p = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    return when {
        p.size >= 2 -> "${p.first()[0].uppercaseChar()}${p.last()[0].uppercaseChar()}"
        p.size == 1 && p[0].length >= 2 -> p[0].take(2).uppercase()
        p.size == 1 -> p[0].first().uppercaseChar().toString()
        else -> "?"
    }
}

/**
 * Picks a stable colour per key from an eight-entry palette. A null key uses index 0. For a hash
 * of -13 the index is 13 % 8 = 5. For Int.MIN_VALUE, absoluteValue stays negative, but -2147483648
 * % 8 is 0, so the index is still in range.
 */
private fun avatarBgFor(key: Any?): Color {
    val palette = listOf(
        0xFF6A5AE0, 0xFF5C7AEA, 0xFF25C2A0, 0xFFEF6C5B,
        0xFFFFB74D, 0xFF42A5F5, 0xFF26A69A, 0xFFAB47BC
    ).map { Color(it) }
    val h = key?.hashCode()?.absoluteValue ?: 0
    return palette[h % palette.size]
}

/** Chips & Timer */
@Composable
private fun BalanceChip(balance: String) {
    // A blank balance is shown as "0" rather than an empty chip.
    val safeBalance = remember(balance) { if (balance.isBlank()) "0" else balance }

    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0x22FFD54F))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(R.drawable.ic_coin), null, Modifier.size(12.dp), tint = Color(0xFFFFD54F))
        Spacer(Modifier.width(4.dp))
        Text(
            text = safeBalance,
            color = Color(0xFFFFD54F),
            fontSize = 10.ssp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
internal fun AutoRefreshTimer(seconds: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0x22FFFFFF))
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Auto refresh in ", color = Color(0xFFBDBDBD), fontSize = 11.ssp)
        Text("${seconds}s", color = Color(0xFFFFD54F), fontSize = 12.ssp, fontWeight = FontWeight.Bold)
    }
}
