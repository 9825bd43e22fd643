/*
 * Shows a confirmation bottom sheet asking whether to remove a named follower, and composes it
 * only while show is true. The Remove and Cancel buttons share one sheet state and one remembered
 * coroutine scope. Each button animates the sheet closed and then calls onDismiss once the sheet
 * is no longer visible. Remove also calls onRemoveUser, always after onDismiss.
 */
package app.welronex.composeui.components.profile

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

@Composable
fun RemoveFollowerBottomSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    creatorName: String,
    onRemoveUser: () -> Unit
) {
    // The state and scope are remembered outside the show check, so they stay in composition while
    // show toggles, and both button handlers act on the same instances.
    val state = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // When show is false nothing from this sheet is composed, so the caller's flag alone decides
    // whether it exists.
    if (show) {
        CommonBottomSheet(
            onDismissRequest = remember(onDismiss) { { onDismiss() } }, // Memoizar para evitar re-creaciones
            show = show,
            sheetState = state
        ) {
            Column(
                modifier = Modifier.padding(horizontal = getSdp(16), vertical = getSdp(24)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(getSdp(14)))
                Text(
                    text = "Remove follower?",
                    style = TextStyle(
                        fontSize = getSsp(20),
                        lineHeight = getSsp(16),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(600),
                        color = Color(0xFFFDFDFD),
                        textAlign = TextAlign.Center,
                    ),
                    modifier = Modifier
                        .width(getSdp(173))
                        .height(getSdp(44))
                )

                Spacer(modifier = Modifier.height(getSdp(2)))

                // The name sits on its own line between curly single quotes; two lines at a 16
                // line height fill the fixed 32 height exactly, so a name that wraps to a third
                // line has no room.
                Text(
                    text = "Are you sure you want to remove\n\u2018$creatorName\u2019",
                    style = TextStyle(
                        fontSize = getSsp(12),
                        lineHeight = getSsp(16),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFDFDFD),
                        textAlign = TextAlign.Center,
                    ),
                    modifier = Modifier
                        .width(getSdp(163))
                        .height(getSdp(32))
                )

                Spacer(modifier = Modifier.height(getSdp(40)))

                // Every captured value is a remember key, so the lambda is rebuilt only when one
                // of them changes. invokeOnCompletion runs whether hide finished or was cancelled,
                // and the isVisible check lets the callbacks run only if the sheet really closed.
                // onDismiss runs before onRemoveUser.
                val onRemove: () -> Unit = remember(scope, state, onDismiss, onRemoveUser) {
                    {
                        scope.launch { state.hide() }.invokeOnCompletion {
                            if (!state.isVisible) {
                                onDismiss()
                                onRemoveUser()
                            }
                        }
                    }
                }

                ButtonWithBorder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = getSdp(8), end = getSdp(8)),
                    text = "Remove",
                    onClick = onRemove,
                )

                Spacer(modifier = Modifier.height(getSdp(5)))

                // This handler follows the same hide-then-check pattern without the removal.
                // onRemoveUser is left out of the keys because this lambda never captures it.
                val onCancel: () -> Unit = remember(scope, state, onDismiss) {
                    {
                        scope.launch { state.hide() }.invokeOnCompletion {
                            if (!state.isVisible) {
                                onDismiss()
                            }
                        }
                    }
                }

                // Remove omits gradientColor and takes the button's default, while Cancel passes
                // an empty list.
                ButtonWithBorder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = getSdp(8), end = getSdp(8)),
                    text = "Cancel",
                    onClick = onCancel,
                    gradientColor = emptyList(),
                )
            }
        }
    }
}
