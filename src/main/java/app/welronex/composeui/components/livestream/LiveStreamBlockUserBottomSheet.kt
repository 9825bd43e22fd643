/*
 * Shows a modal bottom sheet that asks the user to confirm blocking a creator, with a confirm
 * button and a cancel button. The caller decides whether it appears through the visible flag and
 * closes it through onDismiss. Both buttons share one sheet state and one coroutine scope: each
 * button first animates the sheet hidden and reports back only once the sheet is really gone. The
 * confirm button then calls onDismiss followed by onBlockUser.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.welronex.composeui.R
import app.welronex.composeui.components.ButtonWithBorder
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import kotlinx.coroutines.launch

/**
 * Stateless with respect to visibility: the sheet shows only while the caller passes visible =
 * true, and creatorName is inserted on its own line in the prompt.
 */
@Composable
fun LiveStreamBlockUserBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    creatorName: String,
    onBlockUser: () -> Unit
) {
    // Created outside the visible check so the same state survives recompositions while the sheet
    // is toggled, and both buttons drive this one instance.
    val sheetState = rememberModalBottomSheetState()
    // The scope is tied to this composable, so a running hide is cancelled if the composable
    // leaves composition.
    val scope = rememberCoroutineScope()
    // When visible is false nothing is composed, so show passed below is always true at that
    // point.
    if (visible) {
        CommonBottomSheet(show = visible, sheetState = sheetState, onDismissRequest = onDismiss) {
            Column(
                modifier = Modifier.padding(horizontal = 16.getSdp(), vertical = 4.getSdp()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(10.getSdp()))

                // Title
                Text(
                    text = "Block user",
                    style = TextStyle(
                        fontSize = 20.getSsp(),
                        lineHeight = 16.getSsp(),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(600),
                        color = Color(0xFFFDFDFD),
                        textAlign = TextAlign.Center
                    ),
                )
                Spacer(modifier = Modifier.height(10.getSdp()))

                // Info Text
                Text(
                    text = "Are you sure you want to block\n$creatorName",
                    style = TextStyle(
                        fontSize = 12.getSsp(),
                        lineHeight = 16.getSsp(),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFDFDFD),
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .width(163.getSdp())
                        .height(50.getSdp())
                )

                Spacer(modifier = Modifier.height(20.getSdp()))
                // The click lambda is remembered with these four keys, so a new lambda is built
                // only when one of them changes.
                ButtonWithBorder(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 8.getSdp(), end = 8.getSdp()),
                    "Block user",
                    onClick = remember(scope, sheetState, onDismiss, onBlockUser) {
                        {
                            // hide suspends until the hide animation ends. invokeOnCompletion also
                            // runs when the job is cancelled, which is why the completion handler
                            // checks visibility.
                            scope.launch {
                                sheetState.hide()
                            }.invokeOnCompletion {
                                // This check ensures the callbacks fire only if the sheet actually
                                // ended up hidden, not after an interrupted or cancelled hide.
                                if (!sheetState.isVisible) {
                                    // onDismiss runs before onBlockUser, so the caller can clear
                                    // its visible flag before the block action starts.
                                    onDismiss()
                                    onBlockUser()
                                }
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(5.getSdp()))

                // Cancel passes an empty gradientColor list, while the confirm button keeps that
                // parameter's default.
                ButtonWithBorder(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 8.getSdp(), end = 8.getSdp()),
                    "Cancel",
                    gradientColor = emptyList(),
                    onClick = remember(scope, sheetState, onDismiss) {
                        {
                            // Same hide-then-dismiss sequence as the confirm button, but it never
                            // calls onBlockUser.
                            scope.launch {
                                sheetState.hide()
                            }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
