/*
 * Renders a horizontal strip of story avatars, with an optional add-story button at the start.
 * StoryRow keeps one piece of local state, the menu's open flag, and only the add-story circle
 * sets it to true. The dropdown then offers viewing the user's own stories or uploading a new one,
 * and each entry closes the menu before calling its callback. StoryItem draws the avatars inside a
 * LazyRow and reports taps upward through onStoryClick with the tapped item. Ring colour depends
 * on the viewed flag and on the item's position in the list.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.model.remote.story.StoryFeedItem
import coil.compose.AsyncImage

/**
 * Callbacks default to no-ops, so callers pass only the ones they need. The state parameter can be
 * hoisted to keep or control the list's scroll position from outside.
 */
@Composable
fun StoryRow(
    stories: List<StoryFeedItem>,
    showAddStory: Boolean, // $ 9. Añadir nuevo story for user
    currentUserStorySize: Int = 0,
    onOpenCamera: () -> Unit = {},
    onViewMyStory: () -> Unit = {},
    onStoryClick: (StoryFeedItem) -> Unit = {},
    onAddStory: () -> Unit = {},
    state: LazyListState = rememberLazyListState()
) {

    // Held with remember rather than rememberSaveable, so it resets to false when the activity is
    // recreated or StoryRow leaves the composition.
    var showMenu by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 10.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // ---------------------------------------------------------
        // $ 9. Añadir nuevo story for user
        // ---------------------------------------------------------

        if (showAddStory) {

            Box(
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF232323))
                    .clickable {
                        // One tap both opens the menu and fires onAddStory, so onAddStory runs
                        // before the user has picked either menu entry.
                        showMenu = true
                        onAddStory()
                    },
                contentAlignment = Alignment.Center
            ) {

                Icon(
                    painter = painterResource(
                        R.drawable.ic_upload_story
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color.White
                )

            }

            // The gap exists only when the add button is shown; otherwise the list starts right at
            // the row's padding.
            Spacer(Modifier.width(10.dp))

        }

        // ---------------------------------------------------------
        // $ 10. DropdownMenu
        // ---------------------------------------------------------

        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = {
                showMenu = false
            },

            modifier = Modifier
                .padding(horizontal = 8.dp)
                .shadow(
                    elevation = 12.dp,
                    shape = RoundedCornerShape(18.dp)
                ),

            shape = RoundedCornerShape(18.dp),

            containerColor = Color(0xFF111111)
        ) {

            // When the size is zero or negative, only the upload entry appears, though the add
            // button still opens the menu either way.
            if (currentUserStorySize > 0) {

                DropdownMenuItem(
                    text = {
                        Text("Ver mi story")
                    },
                    onClick = {
                        showMenu = false
                        onViewMyStory()
                    }
                )

            }

            DropdownMenuItem(
                text = {
                    Text("Subir story")
                },
                onClick = {
                    showMenu = false
                    onOpenCamera()
                }
            )

        }

        // ---------------------------------------------------------
        // $ 11. LazyRow
        // ---------------------------------------------------------

        LazyRow(
            state = state,
            contentPadding = PaddingValues(end = 12.dp),
            horizontalArrangement = Arrangement
                .spacedBy(12.dp)
        ) {

            // Items are keyed by story id, so LazyRow keeps each item's state with its story when
            // the list changes. Ids must be unique within the list, because LazyRow throws on
            // duplicate keys.
            itemsIndexed(
                stories,
                key = { _, story -> story.id }
            ) { index, story ->

                StoryItem(
                    index = index,
                    story = story,
                    imageUrl = story.avatarUrl,
                    onClick = { onStoryClick(story) }
                )

            }

        }

    }
}

/**
 * Draws one avatar as nested circles: a 68dp tappable box with 2dp padding, a 60dp ring with a 2dp
 * coloured border, a 56dp box with a dark 1dp border, and a 54dp cropped image, leaving a thin gap
 * between ring and picture.
 */
@Composable
fun StoryItem(index: Int, story: StoryFeedItem, imageUrl: String, onClick: () -> Unit) {

    // Palette cycled by list position for stories not yet viewed.
    val instagramColors = listOf(
        Color(0xFFFF5F6D),
        Color(0xFFFFC371),
        Color(0xFF47E9FF),
        Color(0xFF9B5CFF),
        Color(0xFFFF7AF5),
        Color(0xFF6BFFB8),
        Color(0xFFFFD93D),
        Color(0xFF00D1FF)
    )

    val viewedColor = Color(0xFF727272)

    // Unviewed stories pick a colour by index modulo the palette size, so index 9 gives 9 % 8 = 1,
    // the second entry. coerceAtLeast(0) stops a negative index from giving a negative Kotlin
    // remainder and an out-of-range lookup. Because colour follows position rather than the story,
    // inserting an item shifts the colours of every item after it.
    val targetRingColor =
        if (story.viewed) viewedColor
        else instagramColors[index.coerceAtLeast(0) % instagramColors.size]

    // The same source is handed to clickable below, so presses on the tap target drive isPressed
    // here.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource.collectIsPressedAsState()

    // Animates the elevation between 0dp and 16dp on press. Since clickable is given no
    // indication, this shadow is the only visual press feedback.
    val shadowElevation by animateDpAsState(
        targetValue = if (isPressed) 16.dp else 0.dp,
        label = ""
    )

    // The shadow tint fades to the ring colour at 55% alpha while pressed and back to transparent
    // on release, so a viewed story glows in its grey ring colour.
    val shadowAlpha by animateColorAsState(
        targetValue = if (isPressed)
            targetRingColor.copy(alpha = 0.55f)
        else Color.Transparent,
        label = ""
    )

    // ---------------------------------------------------------
    // ITEM
    // ---------------------------------------------------------

    Box(
        modifier = Modifier
            .padding(2.dp)
            .size(68.dp)
            .clip(CircleShape)
            .background(Color.Transparent)
            .shadow(
                elevation = shadowElevation,
                shape = CircleShape,
                ambientColor = shadowAlpha,
                spotColor = shadowAlpha
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onClick()
            },

        contentAlignment = Alignment.Center
    ) {

        // Ring real
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(CircleShape)
                .border(
                    width = 2.dp,
                    color = targetRingColor,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {

            // Avatar
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .border(
                        width = 1.dp,
                        color = Color.Black.copy(alpha = 0.65f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Coil loads the URL asynchronously and crops it to fill the circle. No
                // placeholder or error image is given, so only the borders show until the image
                // arrives.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(54.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
