/*
 * Builds a modal bottom sheet of six private-chat actions: media, profile, mute, delete, block and
 * report. The caller owns visibility through isVisible and must clear it from onDismiss. A tap on
 * any row starts a coroutine that animates the sheet closed. When that job ends and the sheet is
 * really hidden, the row calls onDismiss and then its own action callback. The sheet state and the
 * coroutine scope are remembered once and shared by every row, and the last two rows use their own
 * colour for both icon and label.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.welronex.composeui.R
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp

import kotlinx.coroutines.launch

/**
 * All action callbacks default to no-ops, so a caller can wire only the rows it needs.
 */
@Composable
fun PrivateChatMoreOptionsBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onViewMediaClick: () -> Unit = {},
    onViewProfileClick: () -> Unit = {},
    onUnusedClick: () -> Unit = {},
    onMuteChatClick: () -> Unit = {},
    onDeleteChatClick: () -> Unit = {},
    onBlockClick: () -> Unit = {},
    onReportClick: () -> Unit = {}
) {
    // With skipPartiallyExpanded set to false the sheet may rest half open. The state is
    // remembered so the same object survives recomposition, and each row's hide call drives it.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // hide() is a suspend call, but clickable lambdas are not, so taps launch into this scope. The
    // scope is cancelled when the composable leaves composition, which also cancels a hide that is
    // still running.
    val coroutineScope = rememberCoroutineScope()

    // When isVisible is false nothing is composed, so the sheet disappears at once without the
    // hide animation.
    if (isVisible) {
        // A swipe-down or an outside tap goes through onDismissRequest and calls only onDismiss,
        // so no action callback fires in that case.
        CommonBottomSheet(
            show = isVisible,
            sheetState = sheetState,
            onDismissRequest = { onDismiss() },
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Top spacing uses sdp, the same unit as the row padding and icon sizes, while the
                // row height floor below uses plain dp.
                Spacer(modifier = Modifier.height(20.sdp))

                // heightIn(min = 48.dp) keeps a minimum touch height. clickable comes before
                // padding, so the 24.sdp start inset is also part of the tappable area.
                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The sheet is hidden first and the callbacks run only after that job
                            // completes, so the closing animation is not cut short by the caller
                            // removing the sheet.
                            coroutineScope
                                .launch { sheetState.hide() }
                                .invokeOnCompletion {
                                    // invokeOnCompletion also runs when the hide job is cancelled.
                                    // If a drag or a leaving composition interrupts the hide and
                                    // the sheet is still visible, this check skips both callbacks,
                                    // so the action does not fire.
                                    if (!sheetState.isVisible) {
                                        // onDismiss runs before the action, so the caller clears
                                        // isVisible before the action opens whatever comes next.
                                        onDismiss()
                                        onViewMediaClick()
                                    }
                                }
                        }
                        .padding(start = 24.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null because the Text beside the icon already carries
                    // the row's label.
                    Icon(
                        painter = painterResource(R.drawable.ic_media),
                        contentDescription = null,
                        modifier = Modifier.size(20.sdp),
                        tint = Color.White
                    )
                    Text(
                        text = "Media",
                        modifier = Modifier.padding(start = 6.sdp),
                        style = subtitleTextStyle()
                    )
                }

                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth()
                        .clickable {
                            // This row follows the same hide-then-dispatch path as the media row
                            // and ends by calling onViewProfileClick.
                            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    onViewProfileClick()
                                }
                            }
                        }
                        .padding(start = 24.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_profile),
                        contentDescription = null,
                        modifier = Modifier.size(20.sdp),
                        tint = Color.White
                    )
                    Text(
                        text = "View Profile",
                        modifier = Modifier.padding(start = 6.sdp),
                        style = subtitleTextStyle()
                    )
                }

                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth()
                        .clickable {
                            // This row uses the same hide, check and dismiss order, and its action
                            // is onMuteChatClick.
                            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    onMuteChatClick()
                                }
                            }
                        }
                        .padding(start = 24.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_mute),
                        contentDescription = null,
                        modifier = Modifier.size(20.sdp),
                        tint = Color.White
                    )
                    Text(
                        text = "Mute chat",
                        modifier = Modifier.padding(start = 6.sdp),
                        style = subtitleTextStyle()
                    )
                }

                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth()
                        .clickable {
                            // This row also runs onDismiss first and then onDeleteChatClick, only
                            // when the sheet has fully hidden.
                            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    onDeleteChatClick()
                                }
                            }
                        }
                        .padding(start = 24.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_delete),
                        contentDescription = null,
                        modifier = Modifier.size(20.sdp),
                        tint = Color.White
                    )
                    Text(
                        text = "Delete chat",
                        modifier = Modifier.padding(start = 6.sdp),
                        style = subtitleTextStyle()
                    )
                }

                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth()
                        .clickable {
                            // This row uses the same completion guard as the others, and its
                            // action is onBlockClick.
                            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    onBlockClick()
                                }
                            }
                        }
                        .padding(start = 24.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The block and report rows replace the white tint of the other rows with one
                    // shared colour literal, used for both the icon and the text.
                    Icon(
                        painter = painterResource(R.drawable.ic_block),
                        contentDescription = null,
                        modifier = Modifier.size(20.sdp),
                        tint = Color(0xFFFF4444)
                    )
                    Text(
                        text = "Block",
                        modifier = Modifier.padding(start = 6.sdp),
                        style = subtitleTextStyle().copy(color = Color(0xFFFF4444))
                    )
                }

                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The report row closes the sheet the same way, and onReportClick runs
                            // last.
                            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    onReportClick()
                                }
                            }
                        }
                        .padding(start = 24.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_report),
                        contentDescription = null,
                        modifier = Modifier.size(20.sdp),
                        tint = Color(0xFFFF4444)
                    )
                    Text(
                        text = "Report",
                        modifier = Modifier.padding(start = 6.sdp),
                        style = subtitleTextStyle().copy(color = Color(0xFFFF4444))
                    )
                }

                // Bottom spacing matches the top Spacer, so the list sits evenly inside the sheet.
                Spacer(modifier = Modifier.height(20.sdp))
            }
        }
    }
}
