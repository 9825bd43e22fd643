/*
 * Shows one avatar at a time from a list of live users, surrounded by an animated halo of fading
 * rings and a badge with the user count. The main composable filters the list, keeps the shown
 * index and a shuffle counter in remembered state, and a long-running effect swaps the index to a
 * different random user every 20 seconds. The avatar delegates to NameAvatar, which loads the
 * image URL through Coil and falls back to InitialsAvatar while loading, on error, or when there
 * is no URL.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.components.UserLiveItem
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import java.util.Locale
import kotlinx.coroutines.delay

@Composable
fun HaloAvatarShufflerVectors(
    users: List<UserLiveItem>,
    currentUserId: Long,
    modifier: Modifier = Modifier,
    // Sizing
    avatarSize: Dp = 50.dp,
    // Halo
    ringColor: Color = Color(0xFF00C853),
    ringCount: Int = 3,
    ringStrokeWidth: Dp = 2.dp,
    // Avatar chrome
    borderColor: Color = Color.White,
    borderWidth: Dp = 1.dp,
    // Badge
    badgeColor: Color = Color(0xFF00C853),
    // Events
    onClick: (index: Int, shuffleCount: Int) -> Unit = { _, _ -> }
) {
    // Exclude self (defensive) and cap to 100
    val visible = remember(users, currentUserId) {
        // Filtering runs before the cap, so the current user never takes up one of the 100 slots.
        users.filterNot { it.id == currentUserId }.take(100)
    }
    // Returning early guarantees that visible[index] below is never read from an empty list.
    if (visible.isEmpty()) return

    // Shuffling state
    var index by remember { mutableStateOf(0) }
    // If the list shrinks between recompositions, the remembered index can fall out of range;
    // resetting it to 0 here keeps the lookup below within bounds.
    if (index !in visible.indices) index = 0
    // The counter counts timed shuffles only and is passed to onClick together with the index.
    var shuffleCount by remember { mutableStateOf(0) }

    // Auto-shuffle every 20 seconds
    val shuffleDelaySeconds = 20
    // The effect is keyed on visible, so a new filtered list cancels the loop and starts a fresh
    // 20-second countdown.
    LaunchedEffect(visible) {
        while (true) {
            delay(shuffleDelaySeconds * 1_000L)
            if (visible.size > 1) {
                var next = index
                // Drawing again until the result differs guarantees the avatar changes on every
                // tick; the size check stops this from looping forever when only one user remains.
                while (next == index && visible.size > 1) next = visible.indices.random()
                index = next
                shuffleCount++
            }
        }
    }

    // --- Halo animation ---
    val durationMs = 1800
    // The transition drives progress linearly from 0 to 1 every 1800 ms, and each Canvas redraw
    // reads it to place the rings.
    val transition = rememberInfiniteTransition(label = "halo")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMs, easing = LinearEasing)
        ),
        label = "progress"
    )

    Box(
        modifier = modifier.size(avatarSize),
        contentAlignment = Alignment.Center
    ) {
        // At the default 50.dp, the avatar is 39.dp wide, which leaves a 5.5.dp margin for the
        // rings.
        val innerSize = avatarSize * 0.78f

        // Canvas behind avatar: rings expand from just outside the avatar to the outer edge and fade out
        Canvas(Modifier.matchParentSize()) {
            val innerRadiusPx = innerSize.toPx() / 2f
            val outerRadiusPx = avatarSize.toPx() / 2f
            val strokeWidthPx = ringStrokeWidth.toPx()

            // The rings start 2.dp outside the avatar edge, so they do not overlap its border.
            val startR = innerRadiusPx + 2.dp.toPx()
            // The half-stroke is subtracted so the outermost ring stays inside the Box. Example at
            // density 1: 25 − 1 − 21.5 gives a travel of 2.5 px.
            val dr = outerRadiusPx - strokeWidthPx / 2f - startR

            for (i in 0 until ringCount) {
                // Each ring is offset by i/ringCount of a cycle. With 3 rings at progress 0.5, the
                // phases are 0.5, 0.833 and 0.167, where 1.167 wraps to 0.167 through % 1.
                val local = ((progress + i / ringCount.toFloat()) % 1f)
                val r = startR + dr.coerceAtLeast(0f) * local
                // Alpha falls as the ring grows, so a ring at phase 0.5 is drawn at 0.5 × 0.35 =
                // 0.175 opacity.
                val a = (1f - local).coerceIn(0f, 1f)
                drawCircle(
                    color = ringColor.copy(alpha = a * 0.35f),
                    radius = r,
                    center = center,
                    style = Stroke(
                        width = strokeWidthPx,
                        cap = StrokeCap.Round
                    )
                )
            }
        }

        // Avatar (clickable)
        Box(
            modifier = Modifier
                .size(innerSize)
                .clip(CircleShape)
                .clickable { onClick(index, shuffleCount) }
                .border(borderWidth, borderColor, CircleShape)
                .border(1.dp, ringColor, CircleShape)
                .background(Color.Black.copy(alpha = 0.04f)),
            contentAlignment = Alignment.Center
        ) {
            // The index is read here, which makes the shown avatar recompose each time the effect
            // changes it.
            val u = visible[index]
            NameAvatar(u.name, u.avatar?.toString(), innerSize)
        }
        // Badge top-end with count (max 99+)
        CountBadge(
            count = visible.size,
            color = badgeColor,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

@Composable
private fun CountBadge(
    count: Int,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Because the list is capped at 100, the "99+" label appears only for exactly 100 visible
    // users.
    val text = if (count > 99) "99+" else count.toString()
    Box(
        modifier = modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(color)
            .border(1.dp, Color.White.copy(alpha = 0.9f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun InitialsAvatar(
    displayName: String,
    avatarSize: Dp = 48.dp
) {
    val initials = remember(displayName) {
        // Splitting on runs of whitespace after trimming means "  ada  lovelace king" becomes
        // three words, and a blank name becomes no words at all.
        val parts = displayName.trim().split("\\s+".toRegex()).filter { it.isNotEmpty() }
        // Only the first two words are used, so the example gives "AL". A blank name shows "?".
        if (parts.isEmpty()) "?" else parts.take(2).joinToString("") { it.first().uppercaseChar().toString() }
    }

    val palette = listOf(
        0xFFEF5350,
        0xFFAB47BC,
        0xFF5C6BC0,
        0xFF29B6F6,
        0xFF26A69A,
        0xFF66BB6A,
        0xFFFFCA28,
        0xFFFFA726,
        0xFF8D6E63,
        0xFF78909C,
    ).map { Color(it) }
    val bgColor = remember(displayName) {
        // Lowercasing first gives "Ada" and "ADA" the same hash, and so the same one of the ten
        // colors.
        val idx = displayName.lowercase(Locale.ROOT).hashCode().absoluteValue % palette.size
        palette[idx]
    }

    Box(
        modifier = Modifier
            .size(avatarSize)
            .clip(CircleShape)
            .background(bgColor),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = initials,
            color = Color.White,
            fontSize = (avatarSize.value * 0.42f).sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
fun NameAvatar(
    displayName: String,
    avatarUrl: String?,
    avatarSize: Dp = 48.dp
) {
    // A null, empty or whitespace-only URL skips the image request entirely.
    if (avatarUrl.isNullOrBlank()) {
        InitialsAvatar(displayName, avatarSize)
        return
    }

    SubcomposeAsyncImage(
        model = avatarUrl,
        contentDescription = displayName,
        modifier = Modifier
            .size(avatarSize)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
    ) {
        // Initials stand in as the placeholder while loading and when the image fails; any other
        // state draws the loaded image.
        when (painter.state) {
            is AsyncImagePainter.State.Loading,
            is AsyncImagePainter.State.Error -> {
                InitialsAvatar(displayName, avatarSize)
            }
            else -> {
                // Success or empty
                SubcomposeAsyncImageContent()
            }
        }
    }
}

/**
 * Negative values are negated and all other values are returned unchanged; this is used to turn a
 * string hash into a palette index.
 */
private val Int.absoluteValue: Int
    get() = if (this < 0) -this else this
