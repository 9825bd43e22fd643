/*
 * Shows one full-screen story image with a timed progress bar that moves to the next story when it
 * fills, plus gestures, gifting, a locked-content overlay and a delete button for the owner. One
 * isPaused flag is written by the keyboard, external-pause, dialog and index effects, by the
 * image-load callbacks, and by the press and drag handlers. A polling loop reads that flag to
 * advance progress. Changing currentIndex resets the per-story state, and the timer starts again
 * each time loading finishes. The caller owns the story list and reacts through onNext, onPrev,
 * onBack and the other callbacks.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.composeui.R
import app.welronex.composeui.components.livestream.GiftLazyRow
import app.welronex.model.local.feature.gift.GiftEntity

import coil.compose.AsyncImage

import com.example.logger.SalsaLogger

import kotlinx.coroutines.delay

/**
 * Blur and PremiumOverlay apply only when isLocked is true and isOwner is false. entity is the
 * gift the overlay asks for, and postedAt is passed straight to StoryTopHeader.
 */
@Composable
fun StoryViewerScreen(
    storyId: String,
    storyImage: String,
    creatorName: String,
    avatar: String,
    totalStories: Int,
    currentIndex: Int,
    gifts: List<GiftEntity>,
    isLocked: Boolean,
    isOwner: Boolean,
    isExternalPaused: Boolean,
    onDelete: (String) -> Unit,
    onBack: () -> Unit,
    onSendMessage: (String) -> Unit,
    onGiftClick: (GiftEntity) -> Unit,
    onLike: () -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    onReportClick: () -> Unit,
    onGiftBoxClick: () -> Unit,
    postedAt: Int,
    entity: GiftEntity?,
    showDialog: Boolean,
) {
    // Fraction of the current story's 5000 ms that has elapsed, from 0 to 1. It drives the segment
    // for currentIndex in the progress bar.
    var progress by remember { mutableStateOf(0f) }
    // Starts paused so no time passes before the image reports success or error.
    var isPaused by remember { mutableStateOf(true) }
    var isHolding by remember { mutableStateOf(false) }
    var isImageLoading by remember { mutableStateOf(true) }
    var isSpinnerVisible by remember { mutableStateOf(true) }
    // Ensures onNext fires at most once per index, even if the timer loop finishes more than once.
    var hasViewedOnce by remember { mutableStateOf(false) }

    // Treated as visible whenever the keyboard's bottom inset is above zero pixels.
    val imeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // The timer loop and the pointerInput(Unit) handlers are never restarted for these values, so
    // they read the updated-state holders instead of stale captured parameters.
    val currentImeVisible by rememberUpdatedState(imeVisible)
    val currentExternalPaused by rememberUpdatedState(isExternalPaused)
    // Opening the keyboard always pauses. Closing it resumes only if the caller is not pausing and
    // the image has loaded.
    LaunchedEffect(imeVisible) {
        if (imeVisible) {
            isPaused = true
        } else {
            if (!isExternalPaused && !isImageLoading) {
                isPaused = false
            }
        }
    }
    LaunchedEffect(isExternalPaused) {
        if (isExternalPaused) {
            isPaused = true
        } else {
            if (!isImageLoading) {
                isPaused = false
            }
        }
    }
    // Only closing the dialog acts here, and then only if no external pause and no keyboard apply.
    // A value of true changes nothing in this effect.
    LaunchedEffect(showDialog) {
        if (!showDialog && !isExternalPaused && !imeVisible) {
            isPaused = false
        }
    }

    // New story: clears the once-only guard, empties the bar and pauses until the image loop takes
    // over.
    LaunchedEffect(currentIndex) {
        hasViewedOnce = false
        progress = 0f
        isPaused = true
    }

    // isImageLoading is a key, so a load finishing cancels any running loop and starts a fresh one
    // from zero for the same index.
    LaunchedEffect(currentIndex, isImageLoading) {
        if (isImageLoading) {
            progress = 0f
            isPaused = true
            return@LaunchedEffect
        }

        // Image ready - start from the beginning once
        progress = 0f
        // Reads the updated-state holders because the external flag and keyboard state are not
        // keys of this effect.
        isPaused = currentExternalPaused || currentImeVisible

        // With 18 ms ticks, the bar reaches 1 after 278 ticks. At that point elapsed is 5004 and
        // coerceIn clamps the value. After 100 ticks, progress is 1800 / 5000 = 0.36.
        val duration = 5000L
        val tick = 18L
        var elapsed = 0L

        while (elapsed < duration) {
            if (!isPaused && !isImageLoading) {
                delay(tick)
                elapsed += tick
                progress = (elapsed.toFloat() / duration).coerceIn(0f, 1f)
            } else {
                // While paused, the loop polls every 40 ms without adding to elapsed, so resuming
                // continues from the same point.
                delay(40)
            }
        }

        // Reached only when the full duration has run. A cancelled loop, from a new index or a
        // reload, never gets here.
        if (!hasViewedOnce) {
            hasViewedOnce = true
            onNext()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(Unit) {
                // Reset on each drag start so one downward drag calls onBack at most once.
                // dragAmount is the delta of a single move event, so one event must move more than
                // 25 px down.
                var backSent = false
                detectDragGestures(
                    onDragStart = {
                        isPaused = true
                        backSent = false
                    },
                    onDragEnd = { isPaused = currentExternalPaused || currentImeVisible },
                    onDragCancel = { isPaused = currentExternalPaused || currentImeVisible }) { change, dragAmount ->
                    if (!backSent && dragAmount.y > 25f) {
                        backSent = true
                        onBack()
                    }
                    // Consumes every drag move, whether or not it triggered onBack.
                    change.consume()
                }
            }
            .pointerInput(Unit) {
                // Pressing pauses until release. Play then resumes only if the image has loaded
                // and neither the external flag nor the keyboard holds it paused.
                detectTapGestures(onPress = {
                    // Hold to pause the story
                    isPaused = true
                    tryAwaitRelease()
                    if (!isImageLoading && !currentExternalPaused && !currentImeVisible) {
                        isPaused = false
                    }
                }, onTap = { offset ->
                    if (offset.x < size.width * 0.33f) {
                        onPrev()
                    } else if (offset.x > size.width * 0.66f) {
                        onNext()
                    }
                })
            }) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (isLocked && !isOwner) {
                        Modifier
                            .blur(40.dp)
                            .graphicsLayer { alpha = 0.55f }
                    } else Modifier
                )
        ) {
            // Black cover behind the image while it loads.
            if (isImageLoading) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black)
                )
            }
            // The load callbacks are the only places that set isImageLoading. onError clears
            // loading just like onSuccess, so a failed image still runs the timer and advances.
            AsyncImage(
                model = storyImage,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                onLoading = {
                    isImageLoading = true
                    isSpinnerVisible = true
                    isPaused = true
                },
                onSuccess = {
                    // Image is ready -> stop spinner and allow progress to run unless paused
                    isImageLoading = false
                    isSpinnerVisible = false
                    isPaused = currentExternalPaused || currentImeVisible
                },
                onError = {
                    isImageLoading = false
                    isSpinnerVisible = false
                    isPaused = currentExternalPaused || currentImeVisible
                },
                contentScale = ContentScale.Fit
            )
        }
        // Hidden by the first onSuccess or onError. Only onLoading shows it again.
        if (isSpinnerVisible) {
            Box(
                modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color.White, strokeWidth = 3.dp)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 10.dp)
        ) {
            StoryProgressBarAdvanced(
                totalStories = totalStories,
                currentIndex = currentIndex,
                animatedProgress = progress
            )
            Spacer(Modifier.height(12.dp))
            StoryTopHeader(avatar, creatorName, postedAt, isOwner, onBack, { onReportClick() })
        }

        // Dark gradient at the bottom to keep the overlaid controls readable.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(260.dp)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent, Color.Black.copy(alpha = 0.7f), Color.Black
                        )
                    )
                )
        )

        // Gift row for viewers who are not the owner and have gifts. It is hidden only when the
        // story is locked and a specific gift entity is supplied, since the overlay then offers
        // that gift.
        if (!isOwner && gifts.isNotEmpty() && (!isLocked || entity == null)) {
            GiftLazyRow(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 140.dp)
                    .fillMaxWidth(),
                giftList = gifts,
                onGiftSelect = { onGiftClick(it) },
                isFollow = true,
            )
        }
        // StoryBottomBar receives imeVisible so it can react to the keyboard.
        if (!isOwner) {
            StoryBottomBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 35.dp), gifts, onGiftClick, onSendMessage, { onLike() }, onGiftBoxClick, imeVisible
            )
        }

        if (isLocked && !isOwner) {
            PremiumOverlay(entity, onGiftClick)
        }
        if (isOwner) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp)
                    .size(60.dp)
                    .background(Color.Black.copy(alpha = 0.6f), CircleShape)
                    .clickable {
                        isPaused = true
                        onDelete(storyId)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = "Delete",
                    modifier = Modifier.size(28.dp), tint = Color.White
                )
            }
        }
    }
}

/**
 * Draws one segment per story, with weight(1f) splitting the width evenly. Segments before
 * currentIndex are full, the current one uses animatedProgress and later ones are empty. A
 * totalStories of 0 draws nothing.
 */
@Composable
fun StoryProgressBarAdvanced(
    totalStories: Int, currentIndex: Int, animatedProgress: Float
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        repeat(totalStories) { index ->
            val progress: Float = when {
                index < currentIndex -> 1f
                index == currentIndex -> animatedProgress
                else -> 0f
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(
                        Color.White.copy(alpha = 0.30f), shape = RoundedCornerShape(50)
                    )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress)
                        .background(Color.White, shape = RoundedCornerShape(50))
                )
            }
        }
    }
}

/**
 * Full-screen dim layer asking the viewer to send the given gift to unlock. When entity is null,
 * there is no image and the price shows as "--".
 */
@Composable
fun PremiumOverlay(entity: GiftEntity?, onGiftClick: (GiftEntity) -> Unit) {
    SalsaLogger.d("matchedGift", entity.toString())
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Spicy content alert!",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "Send gift to unlock story.",
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier.height(26.dp))
            AsyncImage(
                model = entity?.giftImage,
                contentDescription = "Gift image",
                modifier = Modifier.size(72.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_coin),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Yellow
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = entity?.giftPrice?.toString() ?: "--",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
            Box(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(40))
                    .clickable { entity?.let { onGiftClick(it) } }
                    .padding(horizontal = 42.dp, vertical = 14.dp)
            ) {
                Text(
                    text = "Send gift",
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
