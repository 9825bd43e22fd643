/*
 * Shows a modal bottom sheet where the user picks one of two gender options and confirms the
 * choice. The composable keeps a local draft seeded from selectedGender, and tapping a row or its
 * radio button changes only that draft. Confirm animates the sheet closed, then reports the draft
 * through onGenderSelected and calls onDismiss. Dismissing any other way calls only onDismiss, so
 * the draft is dropped. Visibility is owned by the caller through visible.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.colorResource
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
fun ChangeGenderBottomSheet(visible : Boolean ,onDismiss :()->Unit,selectedGender: String,onGenderSelected: (String)->Unit) {
    // The labels are also the values passed to onGenderSelected, so a selectedGender outside this
    // list leaves no radio checked until the user taps a row.
    val genders = listOf("Male", "Female")

    // Shared by the sheet and the Confirm handler, so the handler can animate this same sheet
    // closed and then check whether it really ended hidden.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // Reseeded from selectedGender whenever visible changes; other changes to the parameter do not
    // reset it. Keyed on visible, so a discarded pick does not survive the sheet being hidden.
    var currentSelectedGender by remember(visible) { mutableStateOf(selectedGender) }
    // Nothing is composed while hidden, so the sheet and its content leave the composition; the
    // keyed draft above is still evaluated first.
    if (!visible) return

    // A swipe down or an outside tap reaches onDismissRequest, which calls only onDismiss and
    // never reports the draft.
    CommonBottomSheet(show = visible, sheetState = sheetState, content = {
        Column(modifier = Modifier
            .padding(vertical = getSdp(15), horizontal = getSdp(15)),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "Gender",
                modifier = Modifier
                    .width(getSdp(173))
                    .height(getSdp(44)),
                style = TextStyle(
                    fontSize = getSsp(20),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontWeight = FontWeight(600),
                    color = Color(0xFFFDFDFD),
                    textAlign = TextAlign.Center,
                    lineHeight = getSsp(16),

                    ),

                )

            // The whole row is clickable, so tapping the label selects an option just as the radio
            // does, and both write the same draft.
            genders.forEach { gender ->
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable { currentSelectedGender = gender }
                    .padding(start = getSdp(5)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checked state comes only from the draft; for example, a draft of
                    // "Female" checks the second row and unchecks the first.
                    RadioButton(selected = currentSelectedGender == gender ,
                        onClick = { currentSelectedGender = gender},
                        colors = RadioButtonDefaults.colors(selectedColor = colorResource(R.color.compose_ui_button_gradients_2), unselectedColor = Color.White))

                    Text(text = gender, style = TextStyle(
                        fontSize = getSsp(12),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400),
                        color = Color(0xFF8A8A8A),
                        lineHeight = getSsp(16),

                        ),
                        modifier = Modifier.padding(start = getSdp(8)),
                        )
                }
            }

            Spacer(modifier= Modifier.height(getSdp(20)))
            ButtonWithBorder(
                text = "Confirm", onClick = {
                    scope.launch{
                        // hide() suspends until the hide animation ends; invokeOnCompletion runs
                        // afterwards whether the animation finished or was cancelled.
                        sheetState.hide()
                    }.invokeOnCompletion {
                        // The pick is reported only if the sheet actually ended hidden; if the
                        // hide was interrupted, neither callback runs and the user can press
                        // Confirm again.
                        if(!sheetState.isVisible){
                            // Reported before onDismiss, so the caller has the new value by the
                            // time it is told to close.
                            onGenderSelected(currentSelectedGender)
                            onDismiss()
                        }
                    }

                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = getSdp(8), end = getSdp(8))
            )

            Spacer(modifier= Modifier.height(getSdp(20)))

        }

    }, onDismissRequest = { onDismiss() })

}
