/*
 * Renders one fixed-size user card for a horizontal search results row, switching between a
 * shimmer placeholder and the user's avatar with name text. The shimmer shows while loading or
 * when no user is given. Otherwise the card stacks the avatar, two darkening gradients and a text
 * column in one Box, with later children drawn on top. The click handler is remembered and reads
 * the caller's latest onClick through a State holder, and clicking is disabled while loading. A
 * preview builds a sample user to render the card in the IDE.
 */
package app.welronex.composeui.components.search

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ImageShimmer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.feature.profile.UserMetaEntity
import app.welronex.model.local.feature.profile.UserSettingEntity
import unnamed.LiveCardShimmerItem

/**
 * Private composable lambda that draws an ImageShimmer filling the space it is given.
 */
private val lambda1: @Composable () -> Unit = {
    ImageShimmer(Modifier.fillMaxSize())
}

@Composable
fun SearchScreenUserResultLazyRowListItem(
    modifier: Modifier = Modifier,
    entity: UserEntity? = null,
    onClick: (UserEntity) -> Unit = {},
    isLoading: Boolean = false
) {
    ShimmerUtils.createShimmerBrush()
    // The by delegate reads the derived state's value on each access, so showShimmer behaves like
    // a plain Boolean that is true while loading or when entity is null.
    val showShimmer by remember(isLoading, entity) { derivedStateOf { isLoading || entity == null } }
    // Holds the newest onClick in a State object that keeps the same identity across
    // recompositions. Listing it as a remember key therefore does not force the handler to be
    // rebuilt.
    val latestOnClick = rememberUpdatedState(onClick)
    val currentEntity = remember(entity) { entity }
    // The handler is rebuilt when isLoading or the remembered user changes. A click while loading,
    // or with no user, does nothing.
    val onClickHandler = remember(isLoading, currentEntity, latestOnClick) {
        {
            if (!isLoading) currentEntity?.let { latestOnClick.value(it) }
        }
    }

    // The card is a fixed 140 by 110 in sdp units, with the caller's modifier applied first.
    // Because clickable comes before the size, the whole card is the touch area.
    val cardModifier = modifier
        .clickable(enabled = !isLoading, onClick = onClickHandler)
        .background(colorResource(id = R.color.compose_ui_background))
        .height((140.sdp))
        .width((110.sdp))
        .padding((0.sdp))


    Box(modifier = cardModifier) {
        // Chooses between the portrait shimmer, whose 0.75 ratio gives three units of width per
        // four of height, and the user content.
        if (showShimmer) {
            val shimmerModifier = Modifier
                .aspectRatio(0.75f)
                .padding(0.dp)
            LiveCardShimmerItem(modifier = shimmerModifier)
        } else {
            //User Image
            val imageModifier = Modifier.fillMaxSize()
            // The avatar URL comes from the user's settings and is null when either the settings
            // or the avatar is missing. DefaultAvatar is passed as the placeholder slot.
            val imageUrl = currentEntity?.userSetting?.avatar
            WelroNexAsyncImage(
                url = imageUrl,
                modifier = imageModifier,
                placeholder = {
                    DefaultAvatar(modifier = Modifier.fillMaxSize())
                }
            )
            //Top overlay
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.sdp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF000000).copy(alpha = 0.3f),
                                Color.Transparent
                            )
                        )
                    )
                    .align(Alignment.TopCenter)
            )
            //Bottom overlay
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.sdp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color(0xFF000000).copy(alpha = 0.3f)
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
            )

            val contentModifier = Modifier.fillMaxSize()
            // SpaceBetween pins the top row to the top edge and the name row to the bottom edge.
            Column(
                modifier = contentModifier,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                //Top Content Region
                Row(
                    modifier = Modifier.padding(end = 5.sdp, top = 5.sdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With only spacers in it, this row's height is just its top padding of 5
                    // units.
                    Spacer(modifier = Modifier.weight(1f))
                    Spacer(modifier = Modifier.width(4.sdp))

                }

                // Uses username first, then name, then an empty string. The result is recomputed
                // only when the remembered user changes.
                val displayUsername = remember(currentEntity) {
                    currentEntity?.username ?: currentEntity?.name ?: ""
                }
                //Name and Price Region
                Row(
                    modifier = Modifier.padding(start = 5.sdp, bottom = 5.sdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(verticalArrangement = Arrangement.Top) {
                        val nameStyle = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontSize = 10.ssp,
                            fontWeight = FontWeight(300),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        )
                        // A name over 13 characters is cut to 13 characters plus an ellipsis. The
                        // preview's "samplealex" has 10 characters, so it is shown whole.
                        val clippedUsername =
                            if (displayUsername.length > 13)
                                displayUsername.take(13) + "..."
                            else displayUsername

                        Text(
                            text = clippedUsername,
                            modifier = Modifier.fillMaxWidth(0.9f),
                            style = nameStyle
                        )

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,

                            ) {
                            // Color.Unspecified leaves the diamond drawable in its own colors.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_diamond),
                                contentDescription = "Diamond Icon",
                                modifier = Modifier.size(10.sdp),
                                tint = Color.Unspecified
                            )

                            Spacer(modifier = Modifier.width(2.sdp))

                            val priceStyle = TextStyle(
                                color = Color(0xFFFDFDFD),
                                fontSize = 10.ssp,
                                fontWeight = FontWeight(300),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )

                            // The value is the literal "0" for every user, whatever the entity
                            // holds.
                            Text(
                                text = "0",
                                modifier = Modifier.fillMaxWidth(0.9f),
                                style = priceStyle
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * IDE preview that renders the card for a sample user with an avatar URL, using the default
 * onClick and isLoading values.
 */
@Preview(showBackground = true)
@Composable
fun PreviewSearchScreenUserResultLazyRowListItem() {
    val modifier: Modifier = Modifier
    // The constructor is called positionally, so each value's meaning depends on UserEntity's
    // parameter order. The avatar is set through the named UserSettingEntity arguments.
    val entity: UserEntity? = UserEntity(
        28L,
        "samplealex",
        null,
        "alex.sample@mail.example",
        null,
        "Alex Sample",
        null,
        null,
        null,
        null,
        true,
        "2024-12-30T09:30:22.225Z",
        "2025-02-04T13:48:23.983Z",
        0L,
        0L,
        UserMetaEntity(null, null, false, false, false, false, null, false),
        UserSettingEntity(
            theme = null,
            avatar = "https://cdn.example/sample-avatar.jpg",
            tagLine = null
        ),
        listOf("user"),
        "0",
        null,
        null,
        null,
        null,
        false,
        0
    )
    // Render the composable
    SearchScreenUserResultLazyRowListItem(modifier = modifier, entity, )
}
