/*
 * Lays out one row for a followed account: an avatar, the username filling the leftover width, a
 * "Following" button and an overflow icon that opens an options menu. The only local state is the
 * menuExpanded flag. The icon sets it, and the menu's dismiss request clears it. Each tap hands
 * entity0 to a caller callback. The unfollow, view-profile and mute actions go to onOption1Click,
 * onOption2Click and onOption3Click in that order. While loading, or with no entity, shimmer
 * blocks in the same slots take the row's place.
 */
package app.welronex.composeui.components.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.feature.profile.FollowerFollowingEntity

import unnamed.FollowingOptionDropdownMenu

/**
 * One row for a followed account. Every callback receives the entity of the latest
 * composition, and shimmer blocks take the row's place when loading or when there is no entity.
 */
@Composable
fun FollowingItem(
    entity: FollowerFollowingEntity? = null,
    onClick: (FollowerFollowingEntity) -> Unit = { },
    onOption1Click: (FollowerFollowingEntity) -> Unit = { },
    onOption2Click: (FollowerFollowingEntity) -> Unit = { },
    onOption3Click: (FollowerFollowingEntity) -> Unit = { },
    isLoading: Boolean = false,
) {
    // Read on every composition: a different entity passed later replaces the shown one, and a
    // value of null keeps the shimmer branch showing.
    val entity0 = entity
    // The remember call has no key, so the flag outlives a change of entity: an open menu stays
    // open when a different account is passed in.
    val menuExpanded = remember { mutableStateOf(false) }
    // The brush is built on every composition, but only the placeholder branch draws with it.
    val shimmerBrush = ShimmerUtils.createShimmerBrush()

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both conditions must hold for real content. For example, isLoading false with a null
        // entity still shows the shimmer.
        if (!isLoading && entity0 != null) {
            // The size modifier comes before clip, so the circle is cut from the 28 sdp square.
            WelroNexAsyncImage(
                url = entity0.avatar,
                modifier =
                    Modifier
                        .size(28.sdp)
                        .clip(CircleShape),
                placeholder = { },
            )
            Spacer(Modifier.width(10.sdp))
            // The weight of 1f gives the username whatever width the avatar, spacer, button and
            // icon leave. A long name therefore cannot push the button or the icon off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = entity0.username,
                    style = subtitleTextStyle(),
                )
            }
            // This button, not the row, is what calls onClick. The outer defaultMinSize of 1 dp
            // sets a nonzero minimum before Button applies its own default minimum, so the button
            // can shrink to its 5 sdp padding around the label. animateContentSize animates any
            // change in that size.
            Button(
                onClick = { onClick(entity0) },
                modifier =
                    Modifier
                        .animateContentSize()
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
                shape = RoundedCornerShape(5.sdp),
                colors =
                    ButtonDefaults.buttonColors(
                        colorResource(R.color.compose_ui_foreground2),
                    ),
                contentPadding = PaddingValues(5.sdp),
            ) {
                Text(
                    text = "Following",
                )
            }
            Spacer(Modifier.width(5.sdp))
            // The Box holds both the icon and the menu in one parent.
            Box(
                modifier = Modifier,
            ) {
                IconButton(
                    onClick = { menuExpanded.value = true },
                    modifier = Modifier.size(25.sdp),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_more),
                        contentDescription = "More",
                    )
                }
                // Only onDismissRequest resets menuExpanded here. The option lambdas forward
                // entity0 and leave the flag alone.
                FollowingOptionDropdownMenu(
                    expanded = menuExpanded.value,
                    onDismissRequest = { menuExpanded.value = false },
                    onUnfollowClick = { onOption1Click(entity0) },
                    onViewProfileClick = { onOption2Click(entity0) },
                    onMuteClick = { onOption3Click(entity0) },
                )
            }
        } else {
            // Shimmer placeholders while loading or when there is no entity
            Box(
                modifier =
                    Modifier
                        .size(28.sdp)
                        .clip(CircleShape)
                        .background(shimmerBrush),
            )
            Spacer(Modifier.width(10.sdp))
            // The weighted block takes the row width minus the fixed parts. Those are 28 + 10 + 10
            // + 80 + 5 + 20 = 153 sdp, so a 360 sdp row leaves 207 sdp for it.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .height(16.sdp)
                        .background(shimmerBrush, RoundedCornerShape(4.sdp)),
            )
            Spacer(Modifier.width(10.sdp))
            // The 80 sdp width is fixed here, unlike the real button, whose width follows its
            // label.
            Box(
                modifier =
                    Modifier
                        .height(25.sdp)
                        .width(80.sdp)
                        .background(shimmerBrush, RoundedCornerShape(8.sdp)),
            )
            Spacer(Modifier.width(5.sdp))
            // This block is 20 sdp, smaller than the 25 sdp icon button it stands in for.
            Box(
                modifier =
                    Modifier
                        .size(20.sdp)
                        .background(shimmerBrush, CircleShape),
            )
        }
    }
}
