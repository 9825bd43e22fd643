package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/**
 * Full-width column that stacks a sheet's title, tabs and pages from the top.
 */
@Composable
fun ModalBottomSheetColumnContainer(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 10.sdp), content = content)
}

/**
 * Sheet title drawn just above the first item, inset like the tabs below it.
 */
@Composable
fun BottomSheetNearItemTitleText(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 10.sdp, end = 10.sdp, bottom = 8.sdp),
        style = titleTextStyle(fontSize = 16.ssp)
    )
}

/**
 * Full-width gradient button at the bottom of a sheet, kept above the navigation bar.
 */
@Composable
fun DetailsBottomButton(title: String, onClick: () -> Unit) {
    CommonGradientButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.sdp, end = 15.sdp, bottom = 16.sdp)
            .navigationBarsPadding(),
        text = title,
        onClick = onClick
    )
}
