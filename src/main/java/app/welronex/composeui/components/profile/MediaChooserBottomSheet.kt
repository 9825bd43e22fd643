/*
 * Shows a modal bottom sheet that asks for media access and offers Gallery and Camera buttons. The
 * caller decides whether it is shown through isVisible and gets its choices through callbacks.
 * Each button runs the same sequence: it animates the sheet closed in a coroutine, and only once
 * the sheet is hidden does it call onDismiss and then that button's own callback. Any other
 * dismissal goes to onDismiss alone.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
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
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

import kotlinx.coroutines.launch

@OptIn(
    ExperimentalMaterial3Api::class
)
@Composable
fun MediaChooserBottomSheet(
    isVisible: Boolean = true,
    onDismiss: () -> Unit = {},
    onGalleryClick: () -> Unit = {},
    onCameraClick: () -> Unit = {}
) {
    // Both values are remembered across recompositions, so the button handlers hide the same sheet
    // state that is passed to CommonBottomSheet. The scope is needed because hide() is a suspend
    // function.
    val modalBottomSheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // When isVisible is false, nothing is composed, so the show argument below is always true
    // inside this branch.
    if (isVisible) {
        CommonBottomSheet(
            show = isVisible,
            sheetState = modalBottomSheetState,
            onDismissRequest = { onDismiss() }
        ) {
            // The column centres its children horizontally, and the fixed widths on the two texts
            // keep them narrow within the padded sheet.
            Column (
                modifier = Modifier
                    .padding(horizontal = 16.sdp, vertical = 24.sdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(14.sdp))
                Text(
                    modifier = Modifier
                        .width(173.sdp)
                        .height(44.sdp),
                    text = "Media Access",
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 20.ssp,
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center,
                        lineHeight = 16.ssp
                    )
                )
                Spacer(Modifier.height(10.sdp))
                Text(
                    modifier = Modifier
                        .width(163.sdp)
                        .height(32.sdp),
                    text = "To add or send photos, Salsa needs access to your media library",
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 12.ssp,
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        lineHeight = 16.ssp
                    )
                )

                Spacer(Modifier.height(40.sdp))
                ButtonWithBorder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.sdp, end = 8.sdp),
                    text = "Gallery",
                    onClick = {
                        scope.launch { modalBottomSheetState.hide() }.invokeOnCompletion {
                            // invokeOnCompletion also runs when the hide coroutine ends by
                            // cancellation, for example when the composable leaves composition.
                            // Checking isVisible means the callbacks fire only if the sheet really
                            // reached its hidden state. onDismiss runs before onGalleryClick.
                            if (!modalBottomSheetState.isVisible) {
                                onDismiss()
                                onGalleryClick()
                            }
                        }
                    }
                )
                Spacer(Modifier.height(5.sdp))
                // This button differs from Gallery only in its text, its callback and the empty
                // gradientColor list it passes.
                ButtonWithBorder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.sdp, end = 8.sdp),
                    text = "Camera",
                    gradientColor = emptyList(),
                    onClick = {
                        scope.launch { modalBottomSheetState.hide() }.invokeOnCompletion {
                            // This is the same hidden-state check as the Gallery button, and it
                            // keeps the same order: onDismiss first, then onCameraClick.
                            if (!modalBottomSheetState.isVisible) {
                                onDismiss()
                                onCameraClick()
                            }
                        }
                    }
                )

            }
        }
    }
}
