/*
 * Draws one row of a followers list: a round avatar, the username, a follow-state button and an
 * overflow icon. When loading, or when no entity is given, it draws shimmer boxes of matching
 * sizes instead. The entity is remembered, and a local isFollowing flag is seeded from it. That
 * flag sets the button's label and both of its colours. The button's click handler reads the same
 * flag to choose between the message and follow callbacks. Every tap reaches the caller only
 * through the three callbacks, each of which gets the remembered entity.
 */
package app.welronex.composeui.components.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.FollowerFollowingEntity

/**
 * Every parameter has a default, so a call with no arguments draws the placeholder row. A null
 * entity takes the shimmer branch even when isLoading is false, and the callbacks do nothing
 * unless given.
 */
@Composable
fun FollowersItem(
    entity: FollowerFollowingEntity? = null,
    onMessageClick: (FollowerFollowingEntity) -> Unit = {},
    onFollowClick: (FollowerFollowingEntity) -> Unit = {},
    onIconClick: (FollowerFollowingEntity) -> Unit = {},
    isLoading: Boolean = false,
) {
    // Keyed by the entity, so a later non-null entity, a changed isFollowing flag or another
    // follower at this list position replaces it.
    val rememberedEntity = remember(entity) {
        entity
    }
    var isFollowing by remember(rememberedEntity) {
        // The state is seeded from the remembered entity, again whenever it changes. A null entity
        // or a null flag counts as not following.
        mutableStateOf(rememberedEntity?.isFollowing == true)
    }

    // This is recomputed on each recomposition from the flag. When the click handler sets the flag
    // to true, the next frame shows "Message" instead of "Follow back".
    val followText = if (isFollowing) "Message" else "Follow back"

    // The brush is built before the branch, so it exists on every recomposition, but only the
    // placeholder boxes in the else branch paint with it.
    val shimmerBrush =  ShimmerUtils.createShimmerBrush()

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Both checks are needed. With isLoading true, an entity still shows placeholders. The
        // null check smart-casts rememberedEntity, so the content below can pass it to the
        // callbacks without further checks.
        if (isLoading.not() && rememberedEntity != null) {

            // Profile Image
            WelroNexAsyncImage(rememberedEntity.avatar, modifier = Modifier
                .size(28.sdp)
                .clip(CircleShape), {})

            Spacer(modifier = Modifier.width(10.sdp))

            // Username Text
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = rememberedEntity.username,
                    style = subtitleTextStyle()
                )
            }

            // Button
            val onFollowClickEvent = remember(onMessageClick, onFollowClick, rememberedEntity) {
                {
                    // The lambda reads the follow state each time it runs, so it is only
                    // re-created when a callback or the entity changes. A first tap switches to
                    // following before notifying the caller, so the label changes to "Message" at
                    // once. Only a new entity can set it back to false, so until then a later tap
                    // goes to onMessageClick.
                    if (isFollowing) {
                        onMessageClick(rememberedEntity)
                    } else {
                        isFollowing = true
                        onFollowClick(rememberedEntity)
                    }
                }
            }
            // animateContentSize animates the width change between the two labels. The 1.dp
            // minimum overrides Material's larger default minimum, so the button wraps its text
            // plus the 5.sdp padding.
            Button(
                onClick = onFollowClickEvent,
                modifier = Modifier
                    .animateContentSize()
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
                shape = RoundedCornerShape(5.sdp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(
                        id = if (isFollowing) R.color.compose_ui_foreground2
                        else R.color.compose_ui_white
                    )
                ),
                contentPadding = PaddingValues(5.sdp)
            ) {
                // The text colour is the inverse of the container. White text sits on the
                // foreground2 fill, and background-coloured text sits on the white fill, so each
                // label stays readable against its button.
                Text(
                    text = followText,
                    style = TextStyle(
                        color = colorResource(
                            id = if (isFollowing) R.color.compose_ui_white
                            else R.color.compose_ui_background
                        ),
                        fontSize = 12.ssp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        textAlign = TextAlign.Center,
                        lineHeight = 16.ssp,
                    )
                )
            }

            Spacer(modifier = Modifier.width(5.sdp))

            // Icon
            IconButton(
                onClick = { onIconClick(rememberedEntity) },
                modifier = Modifier.size(20.sdp)
            ) {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null
                )
            }


        } else {
            // Each placeholder mirrors a real element: a 28.sdp circle for the avatar, a weighted
            // 16.sdp bar for the name, a 70 by 20 sdp block for the button and a 20.sdp circle for
            // the icon.
            Box(
                modifier = Modifier
                    .size(28.sdp)
                    .clip(CircleShape)
                    .background(shimmerBrush)
            )

            Spacer(modifier = Modifier.width(10.sdp))

            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(16.sdp)
                    .background(shimmerBrush, RoundedCornerShape(4.sdp))
            )

            // The real row has no spacer between the name column and the button, so here the name
            // bar ends 10.sdp earlier than the name column does in the loaded row.
            Spacer(modifier = Modifier.width(10.sdp))

            Box(
                modifier = Modifier
                    .height(20.sdp)
                    .width(70.sdp)
                    .background(shimmerBrush, RoundedCornerShape(8.sdp))
            )

            Spacer(modifier = Modifier.width(5.sdp))

            Box(
                modifier = Modifier
                    .size(20.sdp)
                    .background(shimmerBrush, CircleShape)
            )
        }

    }
}
