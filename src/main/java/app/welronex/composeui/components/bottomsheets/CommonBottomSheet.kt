/*
 * Wraps a Material3 modal bottom sheet with only the top corners rounded, a background color taken
 * from a color resource, no drag handle, and a content box whose height limits come from the
 * screen height. The sheet is composed whatever the value of show, and that flag only animates the
 * inner content in and out. Dismissal is passed to onDismissRequest.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.annotation.ColorRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

@Composable
fun CommonBottomSheet(
    modifier: Modifier = Modifier,
    show: Boolean = true,
    sheetState: SheetState,
    cornerRadius: Dp = getSdp(12),
    @ColorRes backgroundColorRes: Int = R.color.compose_ui_bottom_sheet_background,
    onDismissRequest: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val configuration = LocalConfiguration.current

    val minHeightRatio = 0.07f
    val maxHeightRatio = 0.85f

    // The ratios are applied to the screen height in dp and truncated, then passed through getSdp.
    // For example, an 800 dp screen gives 56 and 680.
    val minHeightDp = (configuration.screenHeightDp * minHeightRatio).toInt()
    val maxHeightDp = (configuration.screenHeightDp * maxHeightRatio).toInt()

    val backgroundColor = colorResource(id = backgroundColorRes)
    // Square bottom corners let the sheet sit flush against the bottom edge of the screen.
    val shape = RoundedCornerShape(
        topStart = cornerRadius,
        topEnd = cornerRadius,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    // An empty dragHandle lambda means no handle is drawn above the content.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = backgroundColor,
        dragHandle = {}
    ) {
        // Offsets equal to the full height start and end the content just below its resting place.
        // The 300 ms fade finishes before the 500 ms slide does.
        AnimatedVisibility(
            visible = show,
            enter = slideInVertically(
                animationSpec = tween(500),
                initialOffsetY = { fullHeight -> fullHeight }
            ) + fadeIn(animationSpec = tween(300)),
            exit = slideOutVertically(
                animationSpec = tween(500),
                targetOffsetY = { fullHeight -> fullHeight }
            ) + fadeOut(animationSpec = tween(300))
        ) {
            // With propagateMinConstraints false, the box's minimum height is not forced onto the
            // content, which stays aligned top-start.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = getSdp(minHeightDp), max = getSdp(maxHeightDp)),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                content()
            }
        }
    }
}
