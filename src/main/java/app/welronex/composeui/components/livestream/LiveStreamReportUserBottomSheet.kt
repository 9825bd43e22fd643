/*
 * Shows a modal bottom sheet, while isVisible is true, where the user picks one of a fixed list of
 * report reasons and then confirms or cancels. The chosen reason is held in remembered string
 * state that starts empty, so no radio button is checked at first. Both buttons start an animated
 * hide on the shared sheet state. Only after that coroutine completes and the sheet is no longer
 * visible do they call onDismiss, and the report button then also calls onReportUser. The sheet is
 * composed only while isVisible is true, so whether it goes away after onDismiss depends on the
 * caller turning that flag off.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.components.ButtonWithBorder
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import kotlinx.coroutines.launch

/**
 * onReportUser gets the reason text exactly as listed, or an empty string if Report is pressed
 * before any reason is picked.
 */
@Composable
fun LiveStreamReportUserBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onReportUser: (String) -> Unit
) {
    // The same state is passed to CommonBottomSheet and hidden by both buttons, so a button press
    // animates this sheet rather than some other one.
    val sheetState = rememberModalBottomSheetState()
    // hide() suspends, so it must run in a coroutine, and this scope is tied to the composable's
    // lifetime. invokeOnCompletion runs whether the job finishes or is cancelled, which is why
    // each callback checks isVisible again.
    val coroutineScope = rememberCoroutineScope()
    // selectedReason as a String
    var selectedReason by remember { mutableStateOf("") }
    // The list is rebuilt on every recomposition, and its order is the display order. Rows match
    // the selection by string equality, so the text here is also the value passed to onReportUser.
    val reportReasons = listOf(
        "Sexual content",
        "Harassment or threats",
        "Illegal goods and services",
        "Underage presence",
        "Terrorist offenses",
        "Animal cruelty",
        "Child abuse"
    )

    // selectedReason is remembered outside this branch, so a chosen reason survives hiding and
    // reshowing the sheet as long as this composable stays composed.
    if (isVisible) {
        CommonBottomSheet(
            show = isVisible,
            sheetState = sheetState,
            onDismissRequest = { onDismiss() }
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = getSdp(0),
                    vertical = getSdp(16)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                        Text(
                            text = "Report user",
                            modifier = Modifier
                                .width(getSdp(173))
                                .height(getSdp(40)),
                            style = TextStyle(
                                fontSize = getSsp(20),
                                fontWeight = FontWeight(600),
                                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                color = Color(0xFFFDFDFD),
                                textAlign = TextAlign.Center,
                                lineHeight = getSsp(16),
                            )
                        )
                Spacer(Modifier.height(getSdp(2)))
                LazyColumn(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The row and its radio button both set the same state, so a tap anywhere on
                    // the row selects it. Tapping a row that is already selected keeps it
                    // selected; there is no way to clear the choice.
                    items(reportReasons) { reason ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 48.dp)
                                .padding(horizontal = getSdp(16))
                                .clickable { selectedReason = reason },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each row checks itself against the single selected string. For
                            // example, after a tap on "Harassment or threats", that row compares
                            // true and all six others compare false, so exactly one button shows
                            // the orange selected color.
                            RadioButton(
                                selected = (selectedReason == reason),
                                onClick = { selectedReason = reason },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = Color(0xFFFF5722),
                                    unselectedColor = Color(0xFFFFFFFF)
                                )
                            )
                            Spacer(Modifier.width(getSdp(3)))
                            Text(
                                text = reason,
                                style = TextStyle(
                                    fontSize = getSsp(12),
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF8A8A8A),
                                    lineHeight = getSsp(16),
                                )
                            )
                        }
                    }
                }
                Spacer(Modifier.height(getSdp(30)))
                ButtonWithBorder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = getSdp(8),
                            end = getSdp(8)
                        ),
                    text = "Report user",
                    onClick = {
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            // This guard skips the callbacks if the hide was cancelled and left
                            // the sheet showing.
                            if (!sheetState.isVisible) {
                                onDismiss()
                                // onDismiss runs before the report callback, so the caller sees
                                // the close before it receives the reason.
                                onReportUser(selectedReason)
                            }
                        }
                    }
                )
                Spacer(Modifier.height(getSdp(8)))
                ButtonWithBorder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = getSdp(8),
                            end = getSdp(8)
                        ),
                    text = "Cancel",
                    gradientColor = emptyList(),
                    onClick = {
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            // Cancel does not reset selectedReason, so the last choice is still
                            // checked the next time the sheet opens.
                            if (!sheetState.isVisible) onDismiss()
                        }
                    }
                )
            }
        }
    }
}
