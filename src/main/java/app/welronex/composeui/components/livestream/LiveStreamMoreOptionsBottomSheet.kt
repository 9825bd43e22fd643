/*
 * Shows a modal bottom sheet of actions for a live stream participant: view profile, follow,
 * private chat, block and report. The caller owns visibility through show and onDismiss, while the
 * sheet state and coroutine scope are remembered here and shared by every row. Each row first
 * animates the sheet closed with sheetState.hide in the shared scope. Only if the sheet ended up
 * hidden does it call onDismiss and then its own action callback. The following flag changes only
 * the follow row's icon and label, not which callback runs.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import kotlinx.coroutines.launch

/**
 * Visibility is driven entirely by show, and nothing here sets it. Closing the sheet from a row
 * hides it visually, and onDismiss is how the caller learns it should update show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveStreamMoreBottomSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    following: Boolean = false,
    onViewProfileClick: () -> Unit = {},
    onFollowClick: () -> Unit = {},
    onPrivateChatClick: () -> Unit = {},
    onBlockClick: () -> Unit = {},
    onReportClick: () -> Unit = {},
    onExtraClick: () -> Unit = {},
    extra: Boolean? = null
) {
    // Created outside the show check, so the same sheet state object survives while show is false
    // instead of being dropped with the sheet content.
    val sheetState = rememberModalBottomSheetState()
    // Hide animations launched in this scope are cancelled if this composable leaves composition,
    // which also triggers their completion handlers.
    val scope = rememberCoroutineScope()

    // When show is false none of the rows are composed, so their remembered interaction sources
    // are discarded and recreated on the next opening.
    if (show) {
        CommonBottomSheet(
            show = show,
            sheetState = sheetState,
            onDismissRequest = { onDismiss() }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Remembered so press and ripple state survives recomposition. It is paired with
                // the current LocalIndication to give the ambient press feedback, and the same
                // pattern repeats for the follow and chat rows.
                val viewInteractionSource = remember { MutableInteractionSource() }
                val viewIndication = LocalIndication.current

                // heightIn keeps a fixed 48.dp minimum touch height, while the inner padding
                // scales through getSdp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .combinedClickable(
                            interactionSource = viewInteractionSource,
                            indication = viewIndication,
                            role = Role.Button,
                            onLongClick = { },
                            onClick = {
                                // Hide the sheet first, then dismiss and run the action once it is gone
                                scope.launch { sheetState.hide() }.invokeOnCompletion {
                                    // invokeOnCompletion also fires when the hide coroutine is
                                    // cancelled or fails. If the sheet is still visible at that
                                    // point, neither onDismiss nor the action runs, so the tap has
                                    // no effect beyond the interrupted animation.
                                    if (!sheetState.isVisible) {
                                        // onDismiss runs before the action so the caller can clear
                                        // show before acting on the choice.
                                        onDismiss()
                                        onViewProfileClick()
                                    }
                                }
                            }
                        )
                        .padding(horizontal = getSdp(20), vertical = getSdp(5)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No content description, because the Text beside it supplies the row's
                    // readable label.
                    Icon(
                        painter = painterResource(app.welronex.core.designsystem.R.drawable.ic_profile_unselected),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(16)),
                        tint = Color.White
                    )
                    Text(
                        text = "View Profile",
                        style = subtitleTextStyle(),
                        modifier = Modifier.padding(start = getSdp(6))
                    )
                }

                val followInteractionSource = remember { MutableInteractionSource() }
                val followIndication = LocalIndication.current

                // Follow row with the same hide-then-act flow. It calls onFollowClick whatever
                // following is, so the caller decides whether the tap means follow or unfollow.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .combinedClickable(
                            interactionSource = followInteractionSource,
                            indication = followIndication,
                            role = Role.Button,
                            onLongClick = { },
                            onClick = {
                                scope.launch { sheetState.hide() }.invokeOnCompletion {
                                    // Same guard as the view profile row: nothing runs unless the
                                    // sheet actually finished hiding.
                                    if (!sheetState.isVisible) {
                                        onDismiss()
                                        onFollowClick()
                                    }
                                }
                            }
                        )
                        .padding(horizontal = getSdp(20), vertical = getSdp(5)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // following true shows ic_unfollow with the label Following, and false shows
                    // ic_follow with the label Follow.
                    Icon(
                        painter = if (following) painterResource(R.drawable.ic_unfollow) else painterResource(
                            R.drawable.ic_follow
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(16)),
                        tint = Color.White
                    )
                    Text(
                        text = if (following) "Following" else "Follow",
                        style = subtitleTextStyle(),
                        modifier = Modifier.padding(start = getSdp(6))
                    )
                }

                val chatInteractionSource = remember { MutableInteractionSource() }
                val chatIndication = LocalIndication.current

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .combinedClickable(
                            interactionSource = chatInteractionSource,
                            indication = chatIndication,
                            role = Role.Button,
                            onLongClick = { },
                            onClick = {
                                scope.launch { sheetState.hide() }.invokeOnCompletion {
                                    // Dismissal and the private chat action happen only after a
                                    // completed hide, in the same order as the other rows.
                                    if (!sheetState.isVisible) {
                                        onDismiss()
                                        onPrivateChatClick()
                                    }
                                }
                            }
                        )
                        .padding(horizontal = getSdp(20), vertical = getSdp(5)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This icon is drawn at getSdp(14) while the other rows use getSdp(16).
                    Icon(
                        painter = painterResource(R.drawable.ic_chat),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(14)),
                        tint = Color.White
                    )
                    Text(
                        text = "Start Private Chat",
                        style = subtitleTextStyle(),
                        modifier = Modifier.padding(start = getSdp(6))
                    )
                }

                // Block row uses plain clickable, which creates its own interaction source with
                // default indication and passes no Role. The three rows above instead pass
                // Role.Button to combinedClickable.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable {
                            // Hide is launched in the shared scope, and its completion handler
                            // decides whether the block action runs.
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    // onBlockClick is invoked after onDismiss, so the caller sees
                                    // the sheet dismissed before handling the block.
                                    onBlockClick()
                                }
                            }
                        }
                        .padding(horizontal = getSdp(20), vertical = getSdp(5)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Block and Report apply the same color literal to both the icon tint and the
                    // text. The text copies subtitleTextStyle so that only its color differs from
                    // the other rows.
                    Icon(
                        painter = painterResource(R.drawable.ic_block),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(16)),
                        tint = Color(0xFFFF4444)
                    )
                    Text(
                        text = "Block",
                        style = subtitleTextStyle().copy(color = Color(0xFFFF4444)),
                        modifier = Modifier.padding(start = getSdp(6))
                    )
                }

                // Report row mirrors the Block row: plain clickable, then the same hide-then-act
                // sequence.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable {
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                // Checking isVisible after completion keeps onReportClick from
                                // running when the hide was interrupted and the sheet is still
                                // showing.
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    onReportClick()
                                }
                            }
                        }
                        .padding(horizontal = getSdp(20), vertical = getSdp(5)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_report),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(16)),
                        tint = Color(0xFFFF4444)
                    )
                    Text(
                        text = "Report",
                        style = subtitleTextStyle().copy(color = Color(0xFFFF4444)),
                        modifier = Modifier.padding(start = getSdp(6))
                    )
                }

                // Adds scaled empty space below the last row, inside the sheet content.
                Spacer(modifier = Modifier.height(getSdp(20)))
            }
        }
    }
}
